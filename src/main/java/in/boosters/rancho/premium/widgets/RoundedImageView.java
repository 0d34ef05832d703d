package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import in.boosters.rancho.premium.R;

/**
 * ImageView with an optional rounded rect mask. This class differs from CardView in that it
 * clips everything out of it's bounds rather than just adding elevation.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Corner flags in addRoundRect radius order: 1 is top-left, 2 top-right, 4 bottom-right and 8
     * bottom-left. For example, 5 rounds the top-left and bottom-right corners.
     */
    public static final int[] CORNER_MASKS = {1, 2, 4, 8};

    public int cornerRadius;

    public int roundedCorners;

    public final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // Index 0 is the radius in pixels and index 1 is the corner flags. Both default to 0,
        // which means no clipping.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        roundedCorners = a.getInt(1, 0);
        a.recycle();
    }

    /**
     * Rebuilds the clip for the current size. It is called on every size change and by each
     * setter. An empty path turns clipping off in onDraw.
     */
    public final void updatePath() {
        clipPath.rewind();

        if (cornerRadius < 1 || roundedCorners == 0) {
            return;
        }

        float[] radiusArray = new float[8];
        for (int i = 0; i < 4; i++) {
            final boolean roundCorner = (roundedCorners & CORNER_MASKS[i]) == CORNER_MASKS[i];
            if (roundCorner) {
                // Each corner takes two radii, x then y, at slots 2i and 2i+1.
                radiusArray[i * 2] = cornerRadius;
                radiusArray[i * 2 + 1] = cornerRadius;
            }
        }

        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                radiusArray, Path.Direction.CW);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    /**
     * Sets the cornerRadius of this view.
     *
     * @param cornerRadius the corner radius in pixels
     */
    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            updatePath();
            invalidate();
        }
    }

    /**
     * Sets the mask corner of this view.
     *
     * @param roundedCorners 0 or any combination of the corner flags 1, 2, 4 and 8
     */
    public void setRoundedCorners(int roundedCorners) {
        if (this.roundedCorners != roundedCorners) {
            this.roundedCorners = roundedCorners;
            updatePath();
            invalidate();
        }
    }
}
