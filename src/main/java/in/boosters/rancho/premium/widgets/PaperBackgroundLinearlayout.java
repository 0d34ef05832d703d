/*
 * A LinearLayout that turns on its own drawing pass and keeps a gray 16-pixel stroke paint, a
 * bounds rectangle and a sheet count for onDraw. The sheet count is read from XML and defaults to
 * 20. The only constructor takes an attribute set.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import in.boosters.rancho.premium.R;

public class PaperBackgroundLinearlayout extends LinearLayout {
    public Rect bounds;
    public Paint strokePaint;
    public int sheetCount;

    public PaperBackgroundLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this call the override never runs.
        setWillNotDraw(false);

        bounds = new Rect();
        strokePaint = new Paint();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0x9f9f9f9f);
        strokePaint.setStrokeWidth(16);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaperBackgroundLinearlayout);
        sheetCount = typedArray.getInteger(0, 20);
        typedArray.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = this.sheetCount;
        int currentTop = bounds.top;

        for (int i = 0; i < count; i++) {
        }
    }
}
