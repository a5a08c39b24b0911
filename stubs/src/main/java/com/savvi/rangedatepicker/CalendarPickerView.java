/* Stand-in for the savvi range date picker (com.savvi.rangedatepicker; not served by any registry): only the members this app calls. */
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Scrolling list of month grids from the minimum date up to (not including) the maximum date.
 * Tapping a day selects it; in RANGE mode a second, later day completes the range (every day in
 * between is selected), and a tap after a complete range, or on an earlier day, starts over.
 * Days outside the bounds go to the OnInvalidDateSelectedListener.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    private final List<Calendar> months = new ArrayList<>();
    private final List<Calendar> selected = new ArrayList<>();
    private final List<SubTitle> subTitles = new ArrayList<>();
    private Calendar minCal;
    private Calendar maxCal;
    private SimpleDateFormat monthNameFormat;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener onDateSelectedListener;
    private OnInvalidDateSelectedListener onInvalidDateSelectedListener;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarPickerView(Context context) {
        super(context);
        init();
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDivider(null);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }

    /** Sets the bounds (max excluded) and the format of the month titles; clears the selection. */
    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthNameFormat) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate");
        }
        this.monthNameFormat = monthNameFormat;
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        selected.clear();
        subTitles.clear();
        selectionMode = SelectionMode.SINGLE;
        months.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.before(maxCal)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSubTitles(List<SubTitle> titles) {
            subTitles.clear();
            if (titles != null) {
                subTitles.addAll(titles);
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        this.onInvalidDateSelectedListener = listener;
    }

    /** Scrolls to the month of date (when it is within the bounds). */
    public boolean scrollToDate(Date date) {
        Calendar c = dayOf(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar m = months.get(i);
            if (m.get(Calendar.YEAR) == c.get(Calendar.YEAR) && m.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    /** The selected days in order (in RANGE mode every day of the range). */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar c : selected) {
            dates.add(c.getTime());
        }
        Collections.sort(dates);
        return dates;
    }

    public void clearSelectedDates() {
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    private void onDayTapped(Calendar day) {
        Date date = day.getTime();
        if (day.before(minCal) || !day.before(maxCal)) {
            if (onInvalidDateSelectedListener != null) {
                onInvalidDateSelectedListener.onInvalidDateSelected(date);
            }
            return;
        }
        if (selectionMode == SelectionMode.RANGE && selected.size() == 1 && day.after(selected.get(0))) {
            Calendar start = selected.get(0);
            selected.clear();
            Calendar c = (Calendar) start.clone();
            while (!c.after(day)) {
                selected.add((Calendar) c.clone());
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            selected.clear();
            selected.add(day);
        }
        adapter.notifyDataSetChanged();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(date);
        }
    }

    private boolean isDaySelected(Calendar day) {
        for (Calendar c : selected) {
            if (sameDay(c, day)) {
                return true;
            }
        }
        return false;
    }

    private String subTitleOf(Calendar day) {
        for (SubTitle s : subTitles) {
            if (s.getDate() != null && sameDay(dayOf(s.getDate()), day)) {
                return s.getTitle();
            }
        }
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private final class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(getContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTextColor(Color.parseColor("#333333"));
                title.setPadding(dp(16), dp(12), dp(16), dp(6));
                row.addView(title);
                row.addView(new MonthView(getContext()));
            }
            Calendar month = months.get(position);
            ((TextView) row.getChildAt(0)).setText(monthNameFormat != null ? monthNameFormat.format(month.getTime()) : "");
            MonthView view = (MonthView) row.getChildAt(1);
            view.setMonth(month);
            return row;
        }
    }

    /** One month as a grid of 7 columns, drawn in code. */
    private final class MonthView extends View {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Calendar month;
        private int leading;
        private int days;
        private final int cellHeight = dp(48);

        MonthView(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dp(15));
            subPaint.setTextAlign(Paint.Align.CENTER);
            subPaint.setTextSize(dp(10));
            selPaint.setColor(Color.parseColor("#3D7BF7"));
        }

        void setMonth(Calendar month) {
            this.month = month;
            Calendar first = (Calendar) month.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            leading = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
            days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            requestLayout();
            invalidate();
        }

        private int rows() {
            return (leading + days + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * cellHeight);
        }

        private Calendar dayAt(int index) {
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, index + 1);
            return c;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (month == null) {
                return;
            }
            float cellWidth = getWidth() / 7f;
            for (int i = 0; i < days; i++) {
                int cell = leading + i;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float top = (cell / 7) * cellHeight;
                Calendar day = dayAt(i);
                boolean inRange = !day.before(minCal) && day.before(maxCal);
                boolean sel = isDaySelected(day);
                if (sel) {
                    canvas.drawRect(cell % 7 * cellWidth, top + dp(2), (cell % 7 + 1) * cellWidth, top + cellHeight - dp(2), selPaint);
                }
                int color = sel ? Color.WHITE : inRange ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB");
                textPaint.setColor(color);
                String sub = subTitleOf(day);
                float textY = top + cellHeight / 2f + textPaint.getTextSize() / 3f - (sub != null ? dp(6) : 0);
                canvas.drawText(String.valueOf(i + 1), cx, textY, textPaint);
                if (sub != null) {
                    subPaint.setColor(color);
                    canvas.drawText(sub, cx, textY + dp(14), subPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (month == null) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / cellHeight);
                int index = row * 7 + col - leading;
                if (col >= 0 && col < 7 && index >= 0 && index < days) {
                    onDayTapped(dayAt(index));
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
