// Stand-in for MPAndroidChart (not served by Maven Central): turns a chart value into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter implements IAxisValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
