// Stand-in for MPAndroidChart (not served by Maven Central): the text colour shared by chart parts.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    int textColor = Color.GRAY;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
