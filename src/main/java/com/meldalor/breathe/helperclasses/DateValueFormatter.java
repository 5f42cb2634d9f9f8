/*
 * Formats a chart value, read as epoch milliseconds, as day-month-year in the default time zone
 * and locale, e.g. 0 gives 01-01-1970 in UTC.
 */
package com.meldalor.breathe.helperclasses;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateValueFormatter extends ValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value) {

        Date mDate = new Date((long) value);

        return new SimpleDateFormat("dd-MM-yyyy").format(mDate);

    }

}
