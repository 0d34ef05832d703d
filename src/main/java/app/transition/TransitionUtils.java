/*
 * Builds a static image copy of a view placed in another view's coordinate space, interpolates
 * matrices value by value, and merges two optional animators. createSnapshotView maps sourceView's
 * bounds into hostView coordinates with one matrix. It reuses that matrix, shifted and scaled, to
 * draw the view into a bitmap, then lays out an ImageView at the mapped bounds. A detached source
 * view is briefly hosted in hostView's overlay so it can be drawn.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransitionUtils {

    /**
     * Bitmap.createBitmap(Picture) exists only from API 28, so older releases draw straight into a
     * software bitmap instead.
     */
    public static final boolean USE_PICTURE = Build.VERSION.SDK_INT >= 28;

    // upper bound for the pixel count of a snapshot bitmap
    private static final float MAX_SIZE = 1024 * 1024;

    /**
     * Creates a snapshot image view of {@code sourceView}, laid out at its bounds relative to {@code hostView}.
     */
    public static View createSnapshotView(@Nullable ViewGroup hostView, @NonNull View sourceView, @NonNull View sharedAncestor) {
        // The matrix first undoes sharedAncestor's scroll, then passes through ViewUtils.IMPL's
        // global transform for sourceView and local transform for hostView. Mapping sourceView's
        // own rectangle with it yields bounds in hostView coordinates.
        Matrix matrix = new Matrix();
        matrix.setTranslate(-sharedAncestor.getScrollX(), -sharedAncestor.getScrollY());
        ViewUtils.IMPL.transformMatrixToGlobal(sourceView, matrix);
        ViewUtils.IMPL.transformMatrixToLocal(hostView, matrix);

        RectF bounds = new RectF(0, 0, sourceView.getWidth(), sourceView.getHeight());
        matrix.mapRect(bounds);
        // Edges are rounded one by one, so the layout size can differ from the bitmap size. For
        // example, left 10.4 and right 110.6 give a layout width of 101, while the bitmap width is
        // round(100.2) = 100; CENTER_CROP covers the gap.
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView snapshotView = new ImageView(sourceView.getContext());
        snapshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;

        boolean viewIsDetached = !sourceView.isAttachedToWindow();
        boolean hostIsAttached = hostView == null ? false : hostView.isAttachedToWindow();

        // With neither view attached nothing is drawn, and an empty ImageView is still returned at
        // the mapped bounds.
        if (viewIsDetached && !hostIsAttached) {
            //couldn't snapshot properly because not attached

        } else {
            //will attach back after taking the snapshot
            ViewGroup tempParent = null;
            int originalIndex = 0;

            // Adding a view to an overlay removes it from its current parent, so its parent and
            // child index are recorded first to put it back in the same slot.
            if (viewIsDetached) {// will attach back to the current parent
                tempParent = (ViewGroup) sourceView.getParent();
                originalIndex = tempParent.indexOfChild(sourceView);
                hostView.getOverlay().add(sourceView);// need to get it laid out before taking the snapshot
            }

            int width = Math.round(bounds.width());
            int height = Math.round(bounds.height());

            // Zero-sized bounds skip drawing. For 2048 x 1024, the pixel count is 2,097,152, so
            // scale = 1,048,576 / 2,097,152 = 0.5, giving a 1024 x 512 bitmap; smaller views keep
            // scale 1.
            if (width > 0 && height > 0) {
                float scale = Math.min(1.0f, MAX_SIZE / (width * height));
                int bitmapWidth = Math.round(width * scale);
                int bitmapHeight = Math.round(height * scale);

                // Shifting by the mapped top-left moves the snapshot corner to the canvas origin,
                // and the post-scale shrinks the drawing to the reduced bitmap size.
                matrix.postTranslate(-bounds.left, -bounds.top);
                matrix.postScale(scale, scale);

                if (USE_PICTURE) {
                    Picture picture = new Picture();
                    Canvas pictureCanvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                    pictureCanvas.concat(matrix);
                    sourceView.draw(pictureCanvas);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    bitmapCanvas.concat(matrix);
                    sourceView.draw(bitmapCanvas);
                }
            }

            if (viewIsDetached) {
                hostView.getOverlay().remove(sourceView);
                tempParent.addView(sourceView, originalIndex);//back to original view hierarchy
            }
        }

        if (bitmap != null) {
            snapshotView.setImageBitmap(bitmap);
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        snapshotView.measure(widthSpec, heightSpec);
        snapshotView.layout(left, top, right, bottom);
        return snapshotView;
    }

    /**
     * Interpolates each of the nine values linearly: at fraction 0.25, a value going from 1 to 3
     * becomes 1 + 0.25 × 2 = 1.5. The scratch arrays and the returned matrix are reused on every
     * call, so a kept result must be copied before the next evaluation.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
        public final float[] tempStartValues = new float[9];
        public final float[] tempEndValues = new float[9];
        public final Matrix tempMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(tempStartValues);
            endValue.getValues(tempEndValues);
            for (int i = 0; i < 9; i++) {
                float diff = tempEndValues[i] - tempStartValues[i];
                tempEndValues[i] = tempStartValues[i] + (fraction * diff);
            }
            tempMatrix.setValues(tempEndValues);
            return tempMatrix;
        }
    }

    /**
     * Returns the non-null argument when the other is null, null when both are, and otherwise an
     * AnimatorSet starting both together.
     */
    @Nullable
    public static Animator mergeAnimators(@Nullable Animator animator1, @Nullable Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            return animatorSet;
        }
    }
}
