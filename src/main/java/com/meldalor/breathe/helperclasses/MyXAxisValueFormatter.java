/*
 * Formats an axis value, read as epoch seconds, as the day and short month name, e.g. 86400 gives
 * 02 Jan in UTC.
 */
package com.meldalor.breathe.helperclasses;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyXAxisValueFormatter extends IndexAxisValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // The cast binds before the multiply, so a fraction is dropped first, e.g. 1.9 gives 1000
        // ms.
        long epoch = (long) value * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        return sdf.format(new Date(epoch));
    }
}
