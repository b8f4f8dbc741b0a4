/*
 * Builds a date and time picker dialog in code and reports the chosen moment as a formatted
 * string. Callers chain the setters before showing it, because onCreate reads the start, end and
 * current values once when it builds the pickers. The start and end bound the date picker and
 * clamp the final result. Confirm reports through the listener and closes; cancel only closes.
 */
package com.elrebex.property.committee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框，时间格式 yyyy-MM-dd HH:mm:ss，可限定起止时间
 */
public class DateTimePickerDialog extends Dialog {
    /**
     * One formatter both parses the setter inputs and formats the result, so output uses the same
     * pattern as input. SimpleDateFormat is not thread-safe, so it should be used only from the
     * main thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final String title;
    /**
     * A null start, end or current date means no lower bound, no upper bound, or now.
     */
    private Date startDate;
    private Date endDate;
    private Date currentDate;
    private DateSelectListener listener;

    public interface DateSelectListener {
        void onDateSelected(String selectTime);
    }

    public DateTimePickerDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * Takes effect only if called before the dialog is first shown, since only onCreate reads it.
     */
    public DateTimePickerDialog setStartDate(String startDate) {
        this.startDate = parse(startDate);
        return this;
    }

    public DateTimePickerDialog setEndDate(String endDate) {
        this.endDate = parse(endDate);
        return this;
    }

    public DateTimePickerDialog setCurrentDate(String currentDate) {
        this.currentDate = parse(currentDate);
        return this;
    }

    public DateTimePickerDialog setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Empty or unparseable text becomes null, so a string in another pattern silently removes the
     * bound or falls back to now.
     */
    private Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        final DatePicker datePicker = new DatePicker(getContext());
        final TimePicker timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTime());
        }
        Calendar calendar = Calendar.getInstance();
        if (currentDate != null) {
            calendar.setTime(currentDate);
        }
        // Calendar and DatePicker both count months from zero, so the month passes straight
        // through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // These setters take the 24-hour value, matching the 24-hour view set above.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Calendar selected = Calendar.getInstance();
            // Seconds are always set to zero, so a reported time ends in ":00" unless it is
            // clamped to a bound.
            selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            Date date = selected.getTime();
            // The time part is not bounded by the pickers, so it is clamped here.
            if (startDate != null && date.before(startDate)) {
                // Clamping returns the bound itself, seconds included. For example, with start
                // 10:30:00 and a pick of 09:15 on that day, the start string is reported.
                date = startDate;
            } else if (endDate != null && date.after(endDate)) {
                date = endDate;
            }
            if (listener != null) {
                listener.onDateSelected(format.format(date));
            }
            dismiss();
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(confirm);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(datePicker);
        content.addView(timePicker);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The scroll container lets both pickers and the buttons stay reachable on short screens.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
