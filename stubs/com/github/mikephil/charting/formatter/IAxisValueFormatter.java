// Stand-in for MPAndroidChart (not served by Maven Central): the type of an axis label formatter.
package com.github.mikephil.charting.formatter;

public interface IAxisValueFormatter {
}
