// Stand-in for MPAndroidChart (not served by Maven Central): the entries of a chart and their colours.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T> {
    private final List<T> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float valueTextSize = 10f;

    DataSet(List<T> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }


    /** The ids are colour resources, resolved through the context. */
    public void setColors(int[] colorIds, Context context) {
        colors.clear();
        for (int id : colorIds) {
            colors.add(ContextCompat.getColor(context, id));
        }
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
