// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
// serves: a year-month-day DatePicker; confirm reports the chosen Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private DatePicker picker;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        date = builder.date == null ? Calendar.getInstance() : (Calendar) builder.date.clone();
        startDate = builder.startDate;
        endDate = builder.endDate;
    }

    @Override
    protected View createPicker() {
        picker = new DatePicker(context);
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    protected void onSubmit(View v) {
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // The Date is midnight of the chosen day in local time, because this stub has no time
        // columns.
        listener.onTimeSelect(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        // The picker shows year, month and day, the only fields the callers turn on.
        public Builder setType(boolean[] type) {
            // This stub ignores the array, while in Android-PickerView each flag shows or hides
            // one of the six year-to-second columns.
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        // The platform DatePicker keeps its own labels and look for these.
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        // The picker shows in its own dialog window, so no host view is needed.
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
