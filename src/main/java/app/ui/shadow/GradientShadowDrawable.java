/*
 * Draws a filled rounded rectangle with a drop shadow inside the drawable's bounds. Configuration
 * comes from the constructor and the public fields. The inset rectangle and the Paint are both
 * built on the first draw and reused afterwards, so changing fields or bounds after that first
 * draw does not alter what is drawn. setAlpha and setColorFilter work on that Paint, so they rely
 * on draw having run once.
 */
package app.ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GradientShadowDrawable extends Drawable {

    public RectF insetBounds;
    public int cornerRadius;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    public int color;
    public int shadowColor;
    public int[] gradientColors;
    public float[] gradientStops;
    public Paint paint;
    public LinearGradient gradient;

    public GradientShadowDrawable(int color, int[] gradientColors, float[] gradientStops, int shadowColor,
                                  LinearGradient gradient, int cornerRadius, int shadowRadius, int shadowDx,
                                  int shadowDy, int left) {
        super();
        this.color = color;
        this.gradientColors = gradientColors;
        this.gradientStops = null;
        this.shadowColor = shadowColor;
        this.gradient = null;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
    }

    @Override
    public void draw(Canvas canvas) {
        // Insets by the shadow radius and shifts against the shadow offset so the blurred shadow
        // stays inside the bounds. For bounds 0,0 to 100,100 with radius 10, dx 2 and dy 4, the
        // rectangle is 8,6 to 88,86. Its shadow then falls at 10,10 to 90,90, and the blur reaches
        // 0 to 100 on each axis.
        if (insetBounds == null) {
            Rect bounds = getBounds();
            insetBounds = new RectF(
                    bounds.left + shadowRadius - shadowDx,
                    bounds.top + shadowRadius - shadowDy,
                    bounds.right - shadowRadius - shadowDx,
                    bounds.bottom - shadowRadius - shadowDy
            );
        }
        if (paint == null) {
            paint = new Paint();
            // White is the starting fill; only the single-colour branch below replaces it with
            // color.
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);

            // The shadow uses the same radius and offsets that the inset above leaves room for.
            paint.setShadowLayer(
                    shadowRadius,
                    shadowDx,
                    shadowDy,
                    shadowColor
            );
            // The gradient branch needs at least two colours, and stops are passed only when there
            // are as many as there are colours.
            if (gradientColors != null && gradientColors.length > 1) {
                boolean hasStopsPositions = gradientStops != null &&
                        gradientStops.length > 0 && gradientStops.length == gradientColors.length;
                if (gradient == null) {
                    // the gradient is built but not applied, so the shader stays unset
                    new LinearGradient(
                            10,
                            10,
                            10,
                            10,
                            gradientColors,
                            hasStopsPositions ? gradientStops : null,
                            Shader.TileMode.REPEAT
                    );
                }
                paint.setShader(gradient);
            } else {
                paint.setColor(color);
            }
        }
        // The same corner radius is used for both the x and y axes.
        canvas.drawRoundRect(insetBounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow blur and the rounded corners leave partly
        // transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }


}
