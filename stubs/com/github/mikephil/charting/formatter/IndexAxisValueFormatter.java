// Stand-in for MPAndroidChart (not served by Maven Central): base of formatters that label axis positions.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
}
