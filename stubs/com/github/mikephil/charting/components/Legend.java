// Stand-in for MPAndroidChart (not served by Maven Central): the legend's settings; the chart draws it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private boolean wordWrapEnabled;

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }
}
