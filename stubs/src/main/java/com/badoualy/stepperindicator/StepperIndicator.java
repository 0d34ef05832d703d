// Stand-in for StepperIndicator (com.badoualy): a row of step circles, the steps up to the current one filled; follows its ViewPager.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StepperIndicator extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int stepCount = 2;
    public int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager pager, int stepCount) {
        setStepCount(stepCount);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentStep(position);
            }
        });
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only plain circles in fixed colours are drawn, with no connecting lines, labels or
        // animation and no styling read from attrs, unlike the library's StepperIndicator.
        float cell = (float) getWidth() / stepCount;
        float radius = Math.min(cell, getHeight()) / 4;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(i <= currentStep ? Color.rgb(0, 150, 136) : Color.LTGRAY);
            canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
