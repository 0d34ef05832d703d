// Stand-in for MPAndroidChart's HorizontalBarChart: holds its axes, legend, description and data; its renderer draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;

import e.o.b.a.c.h_2;

public class HorizontalBarChart extends View {
    public final e.o.b.a.a.a w = new e.o.b.a.a.a(animation -> invalidate());
    public final RectF viewPort = new RectF();
    public final e.o.b.a.c.a axisLeft = new e.o.b.a.c.a();
    public final e.o.b.a.c.a axisRight = new e.o.b.a.c.a();
    public final h_2 xAxis = new h_2();
    public final ComponentBase legend = new ComponentBase();
    public Description description = new Description();
    public boolean touchEnabled = true;
    public e.o.b.a.d.a data;
    public e.o.b.a.i.h_2 renderer = new e.o.b.a.i.h_2(this, w, viewPort);

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e.o.b.a.c.a getAxisLeft() {
        return axisLeft;
    }

    public e.o.b.a.c.a getAxisRight() {
        return axisRight;
    }

    public h_2 getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Only stored: this view has no gestures, while MPAndroidChart toggles its drag, zoom and
     * highlight handling.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public e.o.b.a.a.a getAnimator() {
        return w;
    }

    public RectF getViewPortHandler() {
        return viewPort;
    }

    public void setRenderer(e.o.b.a.i.h_2 renderer) {
        this.renderer = renderer;
    }

    public void setData(e.o.b.a.d.a data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The content area is just the padded view; MPAndroidChart also insets it for axes, labels
        // and legend.
        viewPort.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.a(canvas);
    }
}
