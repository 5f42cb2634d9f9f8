// Stand-in for MPAndroidChart (not served by Maven Central): draws each slice, the hole and a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private int holeColor = Color.WHITE;
    private boolean drawEntryLabels = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getData() == null) {
            return;
        }
        PieDataSet set = getData().getDataSet();
        float line = textPaint.getFontSpacing();
        // The legend takes one line per slice at the bottom; the pie fills the space above it.
        float size = Math.min(getWidth(), getHeight() - line * (set.getEntryCount() + 1));
        RectF box = new RectF((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        float angle = 270;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? 360 * set.getEntryForIndex(i).getValue() / total : 0;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(box, angle + set.getSliceSpace() / 2, Math.max(sweep - set.getSliceSpace(), 0.5f), true, paint);
                // Each slice shows its value, and its label too when entry labels are on.
                String text = String.format("%.1f", set.getEntryForIndex(i).getValue());
                if (drawEntryLabels) {
                    text = set.getEntryForIndex(i).getLabel() + " " + text;
                }
                double middle = Math.toRadians(angle + sweep / 2);
                valuePaint.setColor(Color.WHITE);
                valuePaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(text, box.centerX() + (float) Math.cos(middle) * size * 3 / 8,
                        box.centerY() + (float) Math.sin(middle) * size * 3 / 8, valuePaint);
            }
            angle += sweep;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(box.centerX(), box.centerY(), size / 4, paint);
        textPaint.setColor(getLegend().getTextColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            float y = size + line * (i + 1);
            paint.setColor(set.getColor(i));
            canvas.drawRect(0, y - line / 2, line / 2, y, paint);
            // Each legend line in this stub shows the slice's value with a percent sign after its
            // label, while MPAndroidChart's legend shows only the colour and the label.
            canvas.drawText(String.format("%s  %.1f %%", set.getEntryForIndex(i).getLabel(), set.getEntryForIndex(i).getValue()), line, y, textPaint);
        }
    }
}
