// Stand-in for IndicatorSeekBar (com.warkiz): a SeekBar whose ticks are numbered from 1, one per tick text c(texts); the current tick's text is drawn under the bar.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import e.f0.a.f_2;
import e.f0.a.k_2;

public class IndicatorSeekBar extends SeekBar {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String[] tickTexts;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void c(String[] texts) {
        tickTexts = texts;
        setMax(texts.length - 1);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + Math.round(textPaint.getTextSize() * 1.5f));
    }

    @Override
    public synchronized int getProgress() {
        return super.getProgress() + 1;
    }

    public void setOnSeekChangeListener(final f_2 listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.c(new k_2(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.a(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.b(IndicatorSeekBar.this);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tickTexts != null) {
            canvas.drawText(tickTexts[super.getProgress()], getWidth() / 2f, getHeight() - textPaint.descent(), textPaint);
        }
    }
}
