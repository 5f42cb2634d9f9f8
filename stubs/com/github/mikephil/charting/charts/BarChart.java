// Stand-in for MPAndroidChart (not served by Maven Central): draws each bar with its value and the
// x axis label that the axis formatter gives for its position.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data this stub draws nothing beyond the description, while MPAndroidChart
        // draws its no-data text centred in the view.
        if (getData() == null || getData().getDataSet().getEntryCount() == 0) {
            return;
        }
        BarDataSet set = getData().getDataSet();
        float barWidth = getData().getBarWidth();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            maxY = Math.max(maxY, entry.getY());
        }
        float line = textPaint.getFontSpacing();
        float plotHeight = getHeight() - 3 * line;
        float scaleX = getWidth() / (maxX - minX + barWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(xAxis.getTextColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float left = (entry.getX() - minX) * scaleX;
            float right = left + barWidth * scaleX;
            float top = line + plotHeight * (1 - (maxY > 0 ? entry.getY() / maxY : 0));
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top, right, line + plotHeight, paint);
            canvas.drawText(String.valueOf((int) entry.getY()), (left + right) / 2, top - textPaint.descent(), textPaint);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), (left + right) / 2, line * 2 + plotHeight, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
