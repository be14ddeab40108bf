// Stand-in for Android-PickerView 3.x (not served by any registry): a bottom dialog of date (and
// time) wheels, tags "year", "month", "day", "hour", "minute", each value followed by its label,
// kept within the range date; Submit reports the chosen Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private String[] labels = {"", "", "", "", "", ""};
        private String submitText = "确定";
        private String cancelText = "取消";
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** Either end may be null: no limit on that side. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[5];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        for (int i = 0; i < 5; i++) {
            final int index = i;
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            wheels[i] = addWheel(TAGS[i]);
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (index == 1 ? value + 1 : value) + label;
                }
            });
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(index, newVal);
                    refresh();
                }
            });
            if (i >= 3 && builder.type == Type.YEAR_MONTH_DAY) {
                wheels[i].setVisibility(View.GONE);
            }
        }
        refresh();
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refresh();
    }

    /** Sets one field, keeping the day within the new month. */
    private void set(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.DAY_OF_MONTH) {
            date.set(field, value);
            return;
        }
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Brings the date into range and gives each wheel the values the range allows. */
    private void refresh() {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        boolean atStart = startDate != null;
        boolean atEnd = endDate != null;
        for (int i = 0; i < 5; i++) {
            int field = FIELDS[i];
            int min = i == 0 ? 1900 : date.getActualMinimum(field);
            int max = i == 0 ? 2100 : date.getActualMaximum(field);
            if (atStart) {
                min = Math.max(min, startDate.get(field));
            }
            if (atEnd) {
                max = Math.min(max, endDate.get(field));
            }
            NumberPicker wheel = wheels[i];
            if (min > wheel.getMaxValue()) {
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
            } else {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
            }
            wheel.setValue(date.get(field));
            wheel.setWrapSelectorWheel(false);
            atStart = atStart && date.get(field) == startDate.get(field);
            atEnd = atEnd && date.get(field) == endDate.get(field);
        }
    }

    @Override
    protected void onSubmit(View v) {
        for (int i = 0; i < 5; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE && wheels[i].getValue() != date.get(FIELDS[i])) {
                set(i, wheels[i].getValue());
            }
        }
        refresh();
        listener.onTimeSelect(date.getTime(), v);
    }
}
