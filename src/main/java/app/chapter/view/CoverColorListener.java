package app.chapter.view;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.GlideException;

import e.f.a.m.a;
import e.f.a.q.d;

import h.v.a.b;
import h.v.a.c;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tints the card with the most common colour of the loaded bitmap, or with colorPrimary when no
 * colour can be picked.
 */
public class CoverColorListener implements d {

    private static final int DEFAULT_CALCULATE_NUMBER_COLORS = 16;

    private final ChapterDetailsActivity activity;
    private final CardView cardView;

    public CoverColorListener(ChapterDetailsActivity activity, CardView cardView){
        this.activity = activity;
        this.cardView = cardView;
    }
    @Override
    public boolean a(Object resource, Object model, e.f.a.q.h.h_2 target, a dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        int defaultColor;
        if (bitmap != null) {
            List<h.v.a.c> mSwatchesTemp = new ArrayList<>();
            List<b.b_2> mFiltersTemp = new ArrayList<>();
            // 12544 px is 112 x 112. A 448 x 448 bitmap (200704 px) gets a ratio of sqrt(12544 /
            // 200704) = 0.25 and is scaled to 112 x 112.
            double mResizeArea = 12544;
            // -1 turns off the max-dimension limit, so only the area limit applies.
            int mResizeMaxDimension = -1;

            // A recycled bitmap can no longer be read, so it is rejected before any scaling.
            if (bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }

            mFiltersTemp.add(b.a_4);
            mSwatchesTemp.add(c.e);
            mSwatchesTemp.add(c.f);
            mSwatchesTemp.add(c.g);
            mSwatchesTemp.add(c.h);
            mSwatchesTemp.add(c.i);
            mSwatchesTemp.add(c.j);

            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            // First we'll scale down the bitmap so its area is at most mResizeArea pixels
            final double scaleRatio = getResizeScaleRatio(
                    bitmapWidth,
                    bitmapHeight,
                    mResizeArea,
                    mResizeMaxDimension
            );

            // Now we've got the scaled down bitmap
            Bitmap scaledBitmap;
            // A ratio of -1 means the bitmap is already small enough, so it is used as is.
            if (scaleRatio <= 0) {
                scaledBitmap = bitmap;
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (int) Math.ceil(bitmapWidth * scaleRatio),
                        (int) Math.ceil(bitmapHeight * scaleRatio),
                        false
                );
            }

            // Now generate a quantizer from the Bitmap
            final h.v.a.a quantizer = new h.v.a.a(
                    generatePixels(scaledBitmap), DEFAULT_CALCULATE_NUMBER_COLORS,
                    mFiltersTemp.isEmpty() ? null
                            : mFiltersTemp.toArray(new b.b_2[mFiltersTemp.size()]));

            // If created a new bitmap, recycle it
            if (scaledBitmap != bitmap) {
                // The pixels were already copied into an int array for the quantizer. Only the
                // scaled copy is freed here; the loaded bitmap is left alone.
                scaledBitmap.recycle();
            }

            List<b.c> swatches = quantizer.c;
            SparseBooleanArray usedColors = new SparseBooleanArray();
            h.f.h_2 selectedSwatches = new h.f.a<>();

            // The dominant swatch is the one with the largest population
            int swatchCount = swatches.size();
            // Starting at MIN_VALUE lets the first swatch win at first. On a tie the earlier
            // swatch stays dominant, and with no swatches this stays null.
            int maxPopulation = Integer.MIN_VALUE;
            b.c dominantSwatch = null;
            for (int i = 0; i < swatchCount; i++) {
                b.c swatch = swatches.get(i);
                int population = swatch.e;
                if (population > maxPopulation) {
                    dominantSwatch = swatch;
                    maxPopulation = population;
                }
            }

            // Pick the best scoring swatch for every target
            int targetCount = mSwatchesTemp.size();
            for (int i = 0; i < targetCount; i++) {
                c colorTarget = mSwatchesTemp.get(i);

                // Normalize the positive weights so they sum to 1
                int weightCount = colorTarget.c.length;
                float weightSum = 0.0F;
                for (int w = 0; w < weightCount; w++) {
                    float weight = colorTarget.c[w];
                    if (weight > 0.0F) {
                        weightSum += weight;
                    }
                }
                // Weights are divided in place on the shared targets, so 2, 1, 1 become 0.5, 0.25,
                // 0.25. Zero or negative weights are left as they are, and a zero sum skips this
                // step.
                if (weightSum != 0.0F) {
                    int length = colorTarget.c.length;
                    for (int w = 0; w < length; w++) {
                        float[] weights = colorTarget.c;
                        if (weights[w] > 0.0F) {
                            weights[w] /= weightSum;
                        }
                    }
                }

                int count = swatches.size();
                b.c bestSwatch = null;
                float bestScore = 0.0F;
                for (int s = 0; s < count; s++) {
                    b.c swatch = swatches.get(s);
                    float[] hsl = swatch.b();
                    float[] saturationTargets = colorTarget.a;
                    boolean matches;
                    // A swatch qualifies only if its saturation and lightness fall inside the
                    // target's inclusive [min, max] ranges and an earlier target has not taken its
                    // colour.
                    if (hsl[1] >= saturationTargets[0] && hsl[1] <= saturationTargets[2]) {
                        float[] lightnessTargets = colorTarget.b;
                        matches = hsl[2] >= lightnessTargets[0] && hsl[2] <= lightnessTargets[2]
                                && !usedColors.get(swatch.d);
                    } else {
                        matches = false;
                    }
                    if (matches) {
                        float[] swatchHsl = swatch.b();
                        int dominantPopulation;
                        if (dominantSwatch != null) {
                            dominantPopulation = dominantSwatch.e;
                        } else {
                            dominantPopulation = 1;
                        }
                        float[] saturationWeights = colorTarget.c;
                        float saturationScore;
                        if (saturationWeights[0] > 0.0F) {
                            saturationScore = saturationWeights[0] * (1.0F - Math.abs(swatchHsl[1] - colorTarget.a[1]));
                        } else {
                            saturationScore = 0.0F;
                        }
                        float[] lightnessWeights = colorTarget.c;
                        float lightnessScore = lightnessWeights[1] > 0.0F
                                ? lightnessWeights[1] * (1.0F - Math.abs(swatchHsl[2] - colorTarget.b[1])) : 0.0F;
                        float[] populationWeights = colorTarget.c;
                        // The score adds closeness to the target's middle saturation and lightness
                        // to the swatch's population relative to the dominant one, each multiplied
                        // by its weight.
                        float score = saturationScore + lightnessScore
                                + (populationWeights[2] > 0.0F ? populationWeights[2] * ((float) swatch.e / dominantPopulation) : 0.0F);
                        // The first match is always accepted; each later one must score strictly
                        // higher.
                        if (bestSwatch == null || score > bestScore) {
                            bestSwatch = swatch;
                            bestScore = score;
                        }
                    }
                }
                // Targets run in list order, so an exclusive target takes its colour away from
                // every target after it.
                if (bestSwatch != null && colorTarget.d) {
                    usedColors.append(bestSwatch.d, true);
                }
                selectedSwatches.put(colorTarget, bestSwatch);
            }
            usedColors.clear();

            defaultColor = activity.getBaseContext().getResources().getColor(R.color.colorPrimary);
            // Only the dominant swatch sets the card colour. colorPrimary is used when the
            // quantizer returns no swatches.
            cardView.setCardBackgroundColor(dominantSwatch != null ? dominantSwatch.d : defaultColor);
        }
        return false;
    }

    @Override
    public boolean b(GlideException e, Object model, e.f.a.q.h.h_2 target, boolean isFirstResource) {
        return false;
    }

    /**
     * We calculate the ratio that we need to resize the bitmap by, so that its area is
     * <= <var>mResizeArea</var>, or else its larger dimension is <= <var>mResizeMaxDimension</var>.
     * Returns -1 when no resizing is needed.
     */
    private double getResizeScaleRatio(final int bitmapWidth, final int bitmapHeight,
                                       final double mResizeArea, final int mResizeMaxDimension) {
        double bitmapArea = bitmapWidth * bitmapHeight;
        double scaleRatio = -1;
        // The area limit is checked first. The max-dimension limit is tried only when the area is
        // within the limit or the area limit is off.
        if (mResizeArea > 0 && bitmapArea > mResizeArea) {
            scaleRatio = Math.sqrt(mResizeArea /bitmapArea);
        } else if (mResizeMaxDimension > 0) {
            final int maxDimension = Math.max(bitmapWidth, bitmapHeight);
            if (maxDimension > mResizeMaxDimension) {
                scaleRatio = mResizeMaxDimension / (double) maxDimension;
            }
        }
        return scaleRatio;
    }

    public int[] generatePixels(final Bitmap bitmap) {
        // Rows are copied with a stride equal to the width, so the array holds exactly width *
        // height ARGB values.
        final int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        final int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        return pixels;
    }
}
