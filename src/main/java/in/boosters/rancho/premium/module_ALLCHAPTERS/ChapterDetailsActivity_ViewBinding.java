/*
 * Binds and releases the seventeen ButterKnife view fields of ChapterDetailsActivity. The
 * constructor looks up each id under the source view and writes the view straight into the
 * activity's field, and unbind sets the same seventeen fields back to null. Because the fields are
 * written directly, each @BindView field in the activity needs a matching line in both methods.
 */
package in.boosters.rancho.premium.module_ALLCHAPTERS;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class ChapterDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as released.
     */
    public ChapterDetailsActivity target;

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing under
     * source or the view is not of the given class. A layout missing one of these ids therefore
     * stops binding at that line and leaves the later fields unset.
     */
    public ChapterDetailsActivity_ViewBinding(ChapterDetailsActivity target, View source) {
        this.target = target;

        target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", ConstraintLayout.class);
        target.shimmerVideo = Utils.findRequiredViewAsType(source, R.id.shimmer_video, "field 'shimmerVideo'", ShimmerFrameLayout.class);
        target.scroll_video = Utils.findRequiredViewAsType(source, R.id.scroll_video, "field 'scroll_video'", HorizontalScrollView.class);
        target.ll_videos = Utils.findRequiredViewAsType(source, R.id.ll_videos, "field 'll_videos'", LinearLayout.class);
        target.shimmer_dpps = Utils.findRequiredViewAsType(source, R.id.shimmer_dpps, "field 'shimmer_dpps'", ShimmerFrameLayout.class);
        target.scroll_dpps = Utils.findRequiredViewAsType(source, R.id.scroll_dpps, "field 'scroll_dpps'", HorizontalScrollView.class);
        target.ll_dpps = Utils.findRequiredViewAsType(source, R.id.ll_dpps, "field 'll_dpps'", LinearLayout.class);
        target.shimmer_tags = Utils.findRequiredViewAsType(source, R.id.shimmer_tags, "field 'shimmer_tags'", ShimmerFrameLayout.class);
        target.scroll_tags = Utils.findRequiredViewAsType(source, R.id.scroll_tags, "field 'scroll_tags'", HorizontalScrollView.class);
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
        target.iv_chapter_icon = Utils.findRequiredViewAsType(source, R.id.iv_chapter_icon, "field 'iv_chapter_icon'", ImageView.class);
        target.btn_whats_this = Utils.findRequiredViewAsType(source, R.id.btn_whats_this, "field 'btn_whats_this'", TextView.class);
        target.tv_num_dpps = Utils.findRequiredViewAsType(source, R.id.tv_num_dpps, "field 'tv_num_dpps'", TextView.class);
        target.tv_num_videos = Utils.findRequiredViewAsType(source, R.id.tv_num_videos, "field 'tv_num_videos'", TextView.class);
        target.tv_num_tags = Utils.findRequiredViewAsType(source, R.id.tv_num_tags, "field 'tv_num_tags'", TextView.class);
        target.progress_indicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progress_indicator'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ChapterDetailsActivity target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the activity no longer holds the view tree after
        // unbinding.
        target.mainView = null;
        target.shimmerVideo = null;
        target.scroll_video = null;
        target.ll_videos = null;
        target.shimmer_dpps = null;
        target.scroll_dpps = null;
        target.ll_dpps = null;
        target.shimmer_tags = null;
        target.scroll_tags = null;
        target.ll_tags = null;
        target.ib_back = null;
        target.iv_chapter_icon = null;
        target.btn_whats_this = null;
        target.tv_num_dpps = null;
        target.tv_num_videos = null;
        target.tv_num_tags = null;
        target.progress_indicator = null;
    }
}
