/*
 * Shows an SVG or drawable image in a frame that can be pinch-zoomed between 1x and 4x and dragged
 * once zoomed. The frame's touch listener tracks the drag and zoom modes and passes each event to
 * a ScaleGestureDetector, whose onScale updates scale. The listener then clamps the offset, and
 * applyTransform copies scale and offset onto the image view. By default the frame intercepts
 * touches; setListener turns that off so taps reach the image view.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;

public class SvgPhotoView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public boolean interceptTouches = true;

    public enum TouchMode {NONE, DRAG, ZOOM}

    public TouchMode touchMode = TouchMode.NONE;

    public SVGImageView imageView;
    public OnImageTapListener listener;

    /**
     * The zoom factor is kept between 1 and 4 by onScale. Drags start only when it is above 1.
     */
    public float scale = 1.0f;
    /**
     * Holds the factor from the previous onScale call; 0 means there is none.
     */
    public float lastScaleFactor = 0f;

    /**
     * Stores the finger position minus the committed offset, so a new drag continues from where
     * the last one ended.
     */
    public float startX = 0f;
    public float startY = 0f;
    public float translateX = 0f;
    public float translateY = 0f;
    public float lastTranslateX = 0f;
    public float lastTranslateY = 0f;

    public SvgPhotoView(Context context) {
        this(context, null);
    }

    public SvgPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void applyTransform() {
        getContentView().setScaleX(scale);
        getContentView().setScaleY(scale);
        getContentView().setTranslationX(translateX);
        getContentView().setTranslationY(translateY);
    }

    public SvgPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);

        OnTouchListener imageViewTouchListener = (v, event) -> {
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (scale > 1) {
                        touchMode = TouchMode.DRAG;
                        startX = event.getX() - lastTranslateX;
                        startY = event.getY() - lastTranslateY;
                    }

                    break;
                // When one of two fingers lifts, the remaining finger keeps dragging.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = TouchMode.DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = TouchMode.ZOOM;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == TouchMode.DRAG) {
                        translateX = event.getX() - startX;
                        translateY = event.getY() - startY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = TouchMode.NONE;
                    lastTranslateX = translateX;
                    lastTranslateY = translateY;
                    break;
            }

            scaleGestureDetector.onTouchEvent(event);
            if ((touchMode == TouchMode.DRAG && scale >= 1) || touchMode == TouchMode.ZOOM) {
                // Stops a scrolling parent from taking over the gesture while the view pans or
                // zooms.
                getParent().requestDisallowInterceptTouchEvent(true);
                // This is the largest offset that keeps the scaled content covering the view,
                // width*(scale-1)/2. For a width of 400 at scale 2 it is 200, so translateX stays
                // within [-200, 200]. At scale 1 it is 0, which recenters the image.
                float maxx = (getContentView().getWidth() - getContentView().getWidth() / scale) / 2 * scale;
                float maxy = (getContentView().getHeight() - getContentView().getHeight() / scale) / 2 * scale;
                translateX = Math.min(Math.max(translateX, -maxx), maxx);
                translateY = Math.min(Math.max(translateY, -maxy), maxy);
                applyTransform();
            }

            return true;
        };

        setOnTouchListener(imageViewTouchListener);

        imageView = new SVGImageView(context);
        imageView.setOnClickListener((v) -> {
            if (listener != null) listener.onImageTap();
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Child 0 is the image view added in the constructor. Views added later, such as the caption
     * in setImageAsset, are not transformed.
     */
    public final View getContentView() {
        return getChildAt(0);
    }

    public void setImageAsset(String fileName) {
        imageView.setImageAsset(fileName);
    }

    /**
     * Shows a drawable at a quarter of full opacity with a centered caption on top. A failure to
     * load the drawable is ignored and the caption is still added. Each call adds one more text
     * view.
     */
    public void setImageAsset(int id, String forShort) {
        Log.i("COCACOLA", "Set image asset" + id + " : " + forShort);
        try {
            imageView.setImageDrawable(getResources().getDrawable(id));
            imageView.setPadding(16, 16, 16, 16);
            imageView.setAlpha(.25f);
        } catch (Exception e) {

        }
        TextView tv = new TextView(this.getContext());
        tv.setText(forShort);
        tv.setGravity(Gravity.CENTER);
        // These are this view's own layout params, so the parent must be a LinearLayout or the
        // cast fails. Setting the gravity centers this view in its parent, and addView then gives
        // the text view its own params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Log.i("COCACOLA", "this dimensions : " + this.getHeight() + " : " + this.getWidth());
        Log.i("COCACOLA", "this dimensions : " + this.getHeight() + " : " + this.getWidth());
    }

    public void setImageUri(Uri uri) {
        imageView.setImageURI(uri);
    }

    public void setListener(OnImageTapListener listener) {
        this.listener = listener;
        interceptTouches = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptTouches;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float factor = detector.getScaleFactor();


        // The new factor is applied when there is no previous factor or both have the same sign;
        // otherwise the stored factor is cleared. Example: scale 3.5 times a factor of 1.2 gives
        // 4.2, which is clamped to 4.
        if (lastScaleFactor == 0 || (Math.signum(factor) == Math.signum(lastScaleFactor))) {

            scale *= factor;
            scale = Math.max(1.0f, Math.min(scale, 4.0f));
            lastScaleFactor = factor;
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public interface OnImageTapListener {
        void onImageTap();
    }
}
