/*
 * Fills the whole view with a shape whose top edge is a shallow curve, painted with a vertical
 * two-color gradient or a flat color. The color setters only record colors and the mode, and
 * onSizeChanged turns them into a shader. onDraw rebuilds the path from the current size and fills
 * it with that shader. Only the attribute constructor reads colors from XML; the other
 * constructors leave them at 0.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import in.boosters.rancho.premium.R;

public class CurvedView extends View {

    public Paint paint;
    public Path path;
    public boolean useGradient = false;
    public int gradientStartColor, gradientEndColor;
    public int bgColor;

    public Shader shader;

    public CurvedView(Context context) {
        super(context);
        init();
    }

    public CurvedView(Context context, AttributeSet attributeSet, int whatever) {
        super(context, attributeSet, whatever);
        init();
    }

    public CurvedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.CurvedView, 0, 0);

        try {
            // Styleable index 2 is the gradient start, 1 the gradient end and 0 the flat color.
            // This constructor never sets useGradient, so the gradient colors show only after
            // setBgGradientColor.
            gradientStartColor = a.getColor(2, 0xFFE3ECF2);
            gradientEndColor = a.getColor(1, 0xFFffffff);
            bgColor = a.getColor(0, 0xFFE3ECF2);
        } finally {
            a.recycle();
        }

        init();
    }

    public void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setShader(null);

        float width = getWidth();
        float height = getHeight();

        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, 0);
        // This closes the top edge from the top right corner back to the origin. Control points at
        // 4/6 and 2/6 of the width, height/22 down, make the edge sag slightly: for a height of
        // 220 they sit 10 pixels below the top.
        path.cubicTo((width * 4) / 6, height / 22, (width * 2) / 6, height / 22, 0, 0);
        paint.setShader(shader);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (useGradient) {
            // The gradient runs from the top to half the height, and CLAMP keeps the end color
            // over the lower half.
            shader = new LinearGradient(0.0f,
                    0.0f,
                    0.0f,
                    h / 2,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP);
        } else {
            // Equal end colors turn the gradient into a flat fill, so onDraw paints both modes the
            // same way.
            shader = new LinearGradient(0.0f,
                    0.0f,
                    0.0f,
                    h / 2,
                    bgColor,
                    bgColor,
                    Shader.TileMode.CLAMP);
        }
    }

    public void setBgGradientColor(int startColor, int endColor) {
        gradientStartColor = startColor;
        gradientEndColor = endColor;
        useGradient = true;
    }

    public void setBgColor(int color) {
        bgColor = color;
        useGradient = false;
    }
}
