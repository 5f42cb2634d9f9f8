// Stand-in for speedviewlib (not served by Maven Central): a gauge from 0 to 100 that draws its
// sections as arcs, a needle at the current speed, the speed and the unit.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Speedometer extends View {
    private static final float START_ANGLE = 135, SWEEP = 270, MAX_SPEED = 100;
    private final List<Section> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width = 30;
    private float speed;
    private String unit = "";

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearSections() {
        sections.clear();
        invalidate();
    }

    public void addSections(Section... newSections) {
        Collections.addAll(sections, newSections);
        invalidate();
    }

    public void setSpeedometerWidth(float width) {
        this.width = width;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** Moves the needle to the speed, kept within 0 to 100. */
    public void speedTo(float speed) {
        // The speed is set at once here, whereas speedviewlib's speedTo moves the needle there by
        // animation. The library also clamps to its own settable minimum and maximum speed instead
        // of a fixed range.
        this.speed = Math.max(0, Math.min(MAX_SPEED, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF arc = new RectF(width / 2, width / 2, size - width / 2, size - width / 2);
        arc.offset((getWidth() - size) / 2, 0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        for (Section section : sections) {
            paint.setColor(section.getColor());
            canvas.drawArc(arc, START_ANGLE + SWEEP * section.getStartOffset(),
                    SWEEP * (section.getEndOffset() - section.getStartOffset()), false, paint);
        }
        double needle = Math.toRadians(START_ANGLE + SWEEP * speed / MAX_SPEED);
        float length = size / 2 - width;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(width / 6);
        canvas.drawLine(arc.centerX(), arc.centerY(), arc.centerX() + (float) Math.cos(needle) * length,
                arc.centerY() + (float) Math.sin(needle) * length, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 10);
        canvas.drawText(String.format("%.0f", speed), arc.centerX(), arc.centerY() + size / 4, paint);
        canvas.drawText(unit, arc.centerX(), arc.centerY() + size / 4 + paint.getFontSpacing(), paint);
    }
}
