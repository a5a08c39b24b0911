/* Stand-in for SlideDateTimePicker (renamed local copy of jjobes' library, not served by any registry): only the members this app calls. */
package com.slidedatetimepicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/** The dialog behind SlideDateTimePicker, built in code. */
public class SlideDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_INITIAL = "initialDate";
    private static final String ARG_MIN = "minDate";
    private static final String ARG_MAX = "maxDate";
    private static final String ARG_24H = "is24HourTime";
    private static final String ARG_THEME = "theme";

    private SlideDateTimeListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView dateTab;
    private TextView timeTab;
    private boolean reported;

    public SlideDateTimeDialogFragment() {
    }

    static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initial, Date min, Date max,
                                                   boolean is24HourTime, int theme) {
        SlideDateTimeDialogFragment f = new SlideDateTimeDialogFragment();
        f.listener = listener;
        Bundle args = new Bundle();
        args.putLong(ARG_INITIAL, initial.getTime());
        if (min != null) {
            args.putLong(ARG_MIN, min.getTime());
        }
        if (max != null) {
            args.putLong(ARG_MAX, max.getTime());
        }
        args.putBoolean(ARG_24H, is24HourTime);
        args.putInt(ARG_THEME, theme);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // recreated without its listener (after the process was restored): nothing to report to
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        return dialog;
    }

    private View buildContent() {
        Bundle args = requireArguments();
        boolean dark = args.getInt(ARG_THEME) == 1;
        int bg = dark ? Color.parseColor("#303030") : Color.WHITE;
        int fg = dark ? Color.WHITE : Color.parseColor("#333333");
        int accent = Color.parseColor("#3D7BF7");

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bg);

        LinearLayout tabs = new LinearLayout(requireContext());
        dateTab = tab("日期", fg);
        timeTab = tab("时间", fg);
        tabs.addView(dateTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(timeTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(tabs);

        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(args.getLong(ARG_INITIAL));
        datePicker = new DatePicker(requireContext());
        if (args.containsKey(ARG_MIN)) {
            datePicker.setMinDate(startOfDay(args.getLong(ARG_MIN)));
        }
        if (args.containsKey(ARG_MAX)) {
            datePicker.setMaxDate(args.getLong(ARG_MAX));
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(args.getBoolean(ARG_24H, true));
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
        } else {
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        }
        FrameLayout pages = new FrameLayout(requireContext());
        pages.addView(datePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        pages.addView(timePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        timeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        showPage(true);

        LinearLayout buttons = new LinearLayout(requireContext());
        TextView cancel = tab("取消", fg);
        TextView ok = tab("确定", accent);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reported = true;
                Date date = chosenDate();
                dismiss();
                if (listener != null) {
                    listener.onDateTimeSet(date);
                }
            }
        });
        return root;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!reported && listener != null) {
            reported = true;
            listener.onDateTimeCancel();
        }
    }

    private void showPage(boolean date) {
        datePicker.setVisibility(date ? View.VISIBLE : View.INVISIBLE);
        timePicker.setVisibility(date ? View.INVISIBLE : View.VISIBLE);
        dateTab.setAlpha(date ? 1f : 0.5f);
        timeTab.setAlpha(date ? 0.5f : 1f);
    }

    private Date chosenDate() {
        Calendar c = Calendar.getInstance();
        int hour;
        int minute;
        if (Build.VERSION.SDK_INT >= 23) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
        long t = c.getTimeInMillis();
        Bundle args = requireArguments();
        if (args.containsKey(ARG_MIN)) {
            t = Math.max(t, args.getLong(ARG_MIN));
        }
        if (args.containsKey(ARG_MAX)) {
            t = Math.min(t, args.getLong(ARG_MAX));
        }
        return new Date(t);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private TextView tab(String text, int color) {
        TextView t = new TextView(requireContext());
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setGravity(Gravity.CENTER);
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        t.setPadding(p, p, p, p);
        return t;
    }
}
