/*
 * A drop-down popup that shows a calendar in range mode, spanning ten years before and after the
 * current date, and passes the chosen dates to a callback. Taps go through onDateSelected. A
 * second tap on the same day reports that day twice. Otherwise nothing is reported until the
 * calendar holds at least two selected dates. The reset button clears the selection, reports an
 * empty list and closes the popup. lastDate is the state these two handlers share.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.DragFloatActionButton;
import com.zenbetia.xinao.util.DeviceUtil;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.savvi.rangedatepicker.SubTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomDateWindow extends PopupWindow implements CustomerLocationAdapter.OnLocationSelectListener {

    private Context context;
    private View mainView;
    private CalendarPickerView calendar;
    private OnDateCallBackListener listener;
    /**
     * The last tap not yet reported. It is cleared whenever a list goes to the listener or reset
     * is pressed, so the next tap starts a new selection.
     */
    private Date lastDate;

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    private int windowType;
    private DragFloatActionButton reset;

    /**
     * initWindowView must run before initCalendarView, because the calendar setup uses the
     * calendar and reset views that initWindowView finds.
     */
    public CustomDateWindow(Context context, OnDateCallBackListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initWindowView();
        initCalendarView();
    }

    private void initWindowView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.item_customer_search_date_layout, null);
        setContentView(mainView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setWidth(DeviceUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        calendar = mainView.findViewById(R.id.calendar_view);
        reset = mainView.findViewById(R.id.reset);
    }

    public void initCalendarView() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 10);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -10);
        // Both bounds come from the current moment, so the selectable span is twenty years around
        // now. Month headers use the given pattern in the device locale.
        calendar.init(lastYear.getTime(), nextYear.getTime(), new SimpleDateFormat("yyyy年MM月", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSubTitles(getSubTitles());
        // Opens on the current month instead of the first month ten years back.
        calendar.scrollToDate(new Date());
        calendar.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                Log.d("", "");
            }
        });

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // 同一天点击两次，按单日区间回调
                if (lastDate!=null&&lastDate.equals(date))
                {
                    // For example, tapping the 5th and then the 5th again sends [5th, 5th], a
                    // one-day range.
                    List<Date> dateList=new ArrayList<>();
                    dateList.add(date);
                    dateList.add(date);
                    lastDate = null;
                    listener.onDateCallBack(dateList);
                    return;
                }
                // Remembered so that an immediate repeat of this day can be detected on the next
                // tap.
                lastDate = date;
                List<Date> dateList = calendar.getSelectedDates();
                // After the first tap of a range the calendar holds one date, so nothing is sent
                // until a later tap completes the range.
                if (dateList.size() < 2) {
                    return;
                }
                // Cleared so that a tap after a completed range is not taken as a same-day repeat.
                lastDate = null;
                listener.onDateCallBack(dateList);

            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
        reset.setOnFloatClickListener(new DragFloatActionButton.OnFloatClickListener() {
            @Override
            public void onClick() {
                calendar.clearSelectedDates();
                lastDate = null;
                // An empty list tells the listener that no range is chosen.
                listener.onDateCallBack(new ArrayList<Date>());
                dismiss();
            }
        });
    }

    /**
     * Returns an empty list, so the calendar shows no subtitles.
     */
    private ArrayList<SubTitle> getSubTitles() {
        ArrayList<SubTitle> list = new ArrayList<>();

        return list;
    }

    //以下拉方式展示弹窗
    public void showDodnView(View view) {
        // On Android N and later the popup is offset horizontally by the anchor's on-screen x
        // position. Older versions show it flush under the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            showAsDropDown(view, location[0], 0);
            update();
        } else {
            showAsDropDown(view, 0, 0);
            update();
        }
    }

    @Override
    public void onLocationSelct(AreaConditionBean conditionBean) {

    }

    /**
     * Receives either the calendar's selected dates (two or more), the same day twice, or an empty
     * list after reset.
     */
    public interface OnDateCallBackListener {
        void onDateCallBack(List<Date> dateList);
    }


}
