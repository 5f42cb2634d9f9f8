// Stand-in for MPAndroidChart (not served by Maven Central): what every chart view holds and draws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<D> extends View {
    private D data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void notifyDataSetChanged() {
        // This stub only redraws here; MPAndroidChart instead recalculates the data's ranges and
        // the chart's offsets and leaves the redraw to invalidate.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth(), getHeight() - textPaint.descent(), textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
