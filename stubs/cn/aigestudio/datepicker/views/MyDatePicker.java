// Stand-in for the AigeStudio DatePicker library (cn.aigestudio.datepicker), written for this
// project: only the members the app uses; the views are built in code.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.c.a_2;
import cn.aigestudio.datepicker.c.b_2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: a title with previous / next month buttons, the week-day names, and a grid of
 * six weeks. Each day can carry a short text of its own under its number (e.g. the number of
 * matches), given per month with {@link #setSelfDefineList(Map)}. Tapping a day of the month
 * reports it to the {@link b_2} listener; paging months reports the new month to the {@link a_2}
 * listener.
 */
public class MyDatePicker extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xffe84c3d;

    private final TextView titleView;
    private final TextView[][] dayViews = new TextView[6][7];
    /** Texts per day, keyed yyyy-MM-dd. */
    private final Map<String, String> dayTexts = new HashMap<>();

    private int year;
    /** 1..12 */
    private int month;
    /** The selected day, yyyy-MM-dd, or null. */
    private String selectedDate;

    private b_2 onDatePickedListener;
    private a_2 onDateMonthChangeListener;

    public MyDatePicker(Context context) {
        this(context, null);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView pre = cell(context, "<", 18);
        titleView = cell(context, "", 16);
        TextView next = cell(context, ">", 18);
        header.addView(pre, new LayoutParams(0, dp(44), 1f));
        header.addView(titleView, new LayoutParams(0, dp(44), 3f));
        header.addView(next, new LayoutParams(0, dp(44), 1f));
        addView(header);
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            TextView view = cell(context, name, 13);
            view.setTextColor(Color.GRAY);
            weekRow.addView(view, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekRow);

        for (int row = 0; row < 6; row++) {
            LinearLayout weekLine = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView view = cell(context, "", 14);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object date = v.getTag();
                        if (date != null) {
                            pick((String) date);
                        }
                    }
                });
                dayViews[row][col] = view;
                weekLine.addView(view, new LayoutParams(0, dp(52), 1f));
            }
            addView(weekLine);
        }
        render();
    }

    private TextView cell(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows the month of the given day (yyyy-MM-dd or yyyy-MM) and selects that day. */
    public void setDate(String date) {
        int[] parts = parse(date);
        if (parts == null) {
            return;
        }
        year = parts[0];
        month = parts[1];
        selectedDate = parts[2] > 0 ? format(year, month, parts[2]) : null;
        render();
    }

    public void setOnDatePickedListener(b_2 listener) {
        this.onDatePickedListener = listener;
    }

    public void setOnDateMonthChangeListener(a_2 listener) {
        this.onDateMonthChangeListener = listener;
    }

    /**
     * Sets the texts shown under day numbers. Each value holds entries "date,text" joined by ";";
     * the date is yyyy-MM-dd, or a day of the month that the key (yyyy-MM) names.
     */
    public void setSelfDefineList(Map<String, String> list) {
        if (list == null) {
            return;
        }
        for (Map.Entry<String, String> group : list.entrySet()) {
            if (group.getValue() == null) {
                continue;
            }
            int[] keyMonth = parse(group.getKey());
            for (String entry : group.getValue().split(";")) {
                int comma = entry.indexOf(',');
                if (comma <= 0) {
                    continue;
                }
                String day = entry.substring(0, comma).trim();
                String text = entry.substring(comma + 1).trim();
                int[] date = parse(day);
                if (date != null && date[2] > 0) {
                    dayTexts.put(format(date[0], date[1], date[2]), text);
                } else if (keyMonth != null && day.matches("\\d{1,2}")) {
                    dayTexts.put(format(keyMonth[0], keyMonth[1], Integer.parseInt(day)), text);
                }
            }
        }
        render();
    }

    private void changeMonth(int delta) {
        month += delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        render();
        if (onDateMonthChangeListener != null) {
            String shown = String.format(Locale.US, "%04d-%02d", year, month);
            if (delta < 0) {
                onDateMonthChangeListener.a(shown);
            } else {
                onDateMonthChangeListener.b(shown);
            }
        }
    }

    private void pick(String date) {
        selectedDate = date;
        render();
        if (onDatePickedListener != null) {
            onDatePickedListener.a(date);
        }
    }

    /** Lays the days of the shown month into the grid. */
    private void render() {
        titleView.setText(String.format(Locale.US, "%d年%d月", year, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                TextView view = dayViews[row][col];
                int day = row * 7 + col - firstColumn + 1;
                if (day < 1 || day > days) {
                    view.setText("");
                    view.setTag(null);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    continue;
                }
                String date = format(year, month, day);
                String text = dayTexts.get(date);
                view.setText(text == null ? String.valueOf(day) : day + "\n" + text);
                view.setTag(date);
                boolean selected = date.equals(selectedDate);
                view.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
                view.setTextColor(selected ? Color.WHITE : Color.BLACK);
            }
        }
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** Parses yyyy-MM-dd or yyyy-MM into {year, month, day (0 when absent)}, or null. */
    private static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        try {
            if (parts.length >= 2) {
                int y = Integer.parseInt(parts[0]);
                int m = Integer.parseInt(parts[1]);
                int d = parts.length >= 3 ? Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]) : 0;
                if (m >= 1 && m <= 12) {
                    return new int[]{y, m, d};
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
