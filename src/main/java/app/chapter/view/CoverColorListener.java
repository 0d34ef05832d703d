/*
 * Acts as a Glide request listener that tints a card with the dominant colour of the loaded image.
 * When the palette yields no dominant swatch, it uses the primary colour instead. Both callbacks
 * return false, so Glide still delivers the resource or the failure to its target as usual.
 */
package app.chapter.view;

import android.graphics.Bitmap;

import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

public class CoverColorListener implements RequestListener {

    private final ChapterDetailsActivity activity;
    private final CardView cardView;

    public CoverColorListener(ChapterDetailsActivity activity, CardView cardView){
        this.activity = activity;
        this.cardView = cardView;
    }
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        int defaultColor;
        if (bitmap != null) {
            // getDominantSwatch can return null. In that case the primary colour below is used, so
            // the card is still tinted.
            Palette.Swatch dominantSwatch = Palette.from(bitmap).generate().getDominantSwatch();

            defaultColor = activity.getBaseContext().getResources().getColor(R.color.colorPrimary);
            cardView.setCardBackgroundColor(dominantSwatch != null ? dominantSwatch.getRgb() : defaultColor);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
