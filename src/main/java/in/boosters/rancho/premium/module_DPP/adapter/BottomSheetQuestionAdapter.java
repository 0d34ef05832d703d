/*
 * Fills a bottom sheet list with one compact row per question. Each row shows the question's
 * 1-based number, a heading built from its type label, star and doubt markers, an optional skipped
 * marker, the question text rendered with KaTeX and images loaded from local files. The question's
 * qType picks the layout: a single-column row for types 1 to 5, 7 and 8, and a two-column lhs/rhs
 * row for type 6. The questions and statuses lists are read in parallel by position. Tapping a row
 * dismisses the host fragment and reports the position to that fragment's listener, and tapping an
 * image asks the fragment to open it.
 */
package in.boosters.rancho.premium.module_DPP.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.judemanutd.katexview.KatexView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_DPP.fragment.BottomSheetQuestionFragment;
import in.boosters.rancho.premium.widgets.SvgPhotoView;

import java.io.File;
import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.data.GlobalMethods;
import app.quiz.model.QuestionType;

public class BottomSheetQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Questions in display order. A question's index in this list is the number reported when its
     * row is tapped.
     */
    public ArrayList<Question> questions;
    /**
     * Markers for each question, indexed the same way as questions. This list must hold at least
     * as many entries as questions, or get(position) throws during binding.
     */
    public ArrayList<QuestionAnalytics> statuses;
    public Context context;
    /**
     * The constructor does not set this field. It must be assigned a BottomSheetQuestionFragment
     * before any row or image is tapped, because both click paths cast it to that class.
     */
    public Host host;
    /**
     * Set once per adapter. It gates the skipped marker on single-column rows.
     */
    public boolean showStatus = false;

    public BottomSheetQuestionAdapter(Context context, ArrayList<Question> questions, ArrayList<QuestionAnalytics> statuses, boolean showStatus) {
        this.context = context;
        this.questions = questions;
        this.statuses = statuses;
        this.showStatus = showStatus;
    }

    /**
     * Dismisses the sheet first, then reports the position to the fragment's listener if one is
     * set.
     */
    public void onQuestionClick(Question question,
                                int position ,View view) {
        BottomSheetQuestionFragment fragment = (BottomSheetQuestionFragment) host;
        fragment.dismiss();
        if(fragment.listener != null) {
            fragment.listener.onQuestionSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The question type number is used directly as the RecyclerView view type.
        // onCreateViewHolder and onBindViewHolder must therefore agree on which numbers map to
        // which holder.
        return questions.get(position).qType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The question and status for this row are fetched once here, and the click lambdas below
        // capture them.
        final Question question = questions.get(position);
        final QuestionAnalytics status = statuses.get(position);

        // Types 1 to 5, 7 and 8 share the single-column holder and type 6 uses the two-column one.
        // A row of any other type gets no binding in this method.
        if(holder.getItemViewType() == 1 ||
                holder.getItemViewType() == 2 ||
                holder.getItemViewType() == 3 ||
                holder.getItemViewType() == 4 ||
                holder.getItemViewType() == 5 ||
                holder.getItemViewType() == 7 ||
                holder.getItemViewType() == 8){

            final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            // Each bind replaces the previous click listener, so a reused holder reports the
            // position it was last bound to.
            questionViewHolder.mainContainer.setOnClickListener(view -> {
                onQuestionClick(question, position ,view);
            });

            // Only a star value of exactly 1 shows the star. Every other value hides it, which
            // also resets a recycled row.
            if(status.getStar() == 1) {
                questionViewHolder.ivStar.setVisibility(View.VISIBLE);
            } else {
                questionViewHolder.ivStar.setVisibility(View.GONE);
            }

            // A doubt value of 1 shows the red icon and 2 shows the green one. Any other value
            // hides the icon.
            if(status.doubt == 1) {
                questionViewHolder.ivDoubt.setVisibility(View.VISIBLE);
                questionViewHolder.ivDoubt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_doubt_fill_red));
            } else if(status.doubt == 2){
                questionViewHolder.ivDoubt.setVisibility(View.VISIBLE);
                questionViewHolder.ivDoubt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_doubt_fill_green));
            } else {
                questionViewHolder.ivDoubt.setVisibility(View.GONE);
            }

            // Show the skipped icon when no status was recorded
            if(showStatus)
            if(status.status.length == 0 && status.status.length == 0) {

                // The else below belongs to the inner if. When showStatus is false neither branch
                // runs, and the icon keeps whatever visibility the layout or an earlier bind gave
                // it.
                questionViewHolder.ivStatus.setVisibility(View.VISIBLE);
                questionViewHolder.ivStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_skipped));

            } else {
                questionViewHolder.ivStatus.setVisibility(View.GONE);
            }

            // The counter is 1-based, so position 0 is formatted into question_count as 1.
            questionViewHolder.counter.setText(context.getString(R.string.question_count, position+1));
            String qtype = QuestionType.labelForType(question.qType);

            questionViewHolder.chapter.setText(context.getString(R.string.bs_dpp_question_heading, qtype));

            final ArrayList<String> questionText = question.getQuestionText();

            // The container is cleared first, so a rebound holder shows only this question's
            // text instead of stacking duplicates.
            questionViewHolder.textContainer.removeAllViews();
            if(questionViewHolder.textContainer.getChildCount() == 0) {
                for (String t : questionText) {
                    // Entries that are null, empty, or the literal strings "undefined" or "null"
                    // are skipped and get no view.
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        // Rewrites every maths delimiter to $$ and turns each pair of backslash
                        // characters into one. For example, "$$x$$" first becomes "$x$" and then
                        // "$$x$$", and "$x$" ends as "$$x$$" as well.
                        t = t.replace("$$", "$").replace("$", "$$").replace("\\\\",
                                "\\");
                        // A new KatexView is created for every entry on every bind. No view is
                        // reused across binds.
                        KatexView katexView = new KatexView(context);
                        katexView.setText(t);
                        questionViewHolder.textContainer.addView(katexView);
                    }

                }
            }

            final ArrayList<String> questionImage = question.getQuestionImage();

            questionViewHolder.imgContainer.removeAllViews();
            // Clearing first matters here too. Without it, a rebound row would keep the previous
            // question's images beside the new ones.
            if(questionViewHolder.imgContainer.getChildCount() == 0) {
                for(final String t : questionImage) {
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        final SvgPhotoView snapshotImageView = new SvgPhotoView(context);
                        // Images in this layout get a fixed height of 420 pixels, while the
                        // two-column layout takes its image height from the question_img_height
                        // dimension.
                        snapshotImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 420));

                        // The photo view is opened with the original string t, not with the local
                        // file resolved below.
                        snapshotImageView.setListener(() -> {
                            ((BottomSheetQuestionFragment) host).openPhotoView(t);
                        });

                        // This resolves to <external storage>/Android/data/<package>/<last segment
                        // of t>, where ImageDownloader stores it. If
                        // the file is absent, the view is never added and the image is silently
                        // dropped.
                        File imgpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + context.getPackageName() + "/" + t.substring(t.lastIndexOf('/') + 1));

                        // If t contains no '/', lastIndexOf returns -1 and the whole of t is used
                        // as the file name. For "a/b/q1.svg" the file name is "q1.svg".
                        if(imgpath.exists()) {
                            // The view is added only after its URI is set, so the container holds
                            // only images whose file exists.
                            snapshotImageView.setImageUri(Uri.fromFile(imgpath));
                            questionViewHolder.imgContainer.addView(snapshotImageView);
                        }

                    }

                }
            }

        } else if(holder.getItemViewType() == 6){
            // The two-column row repeats the click, star, doubt, counter and heading logic of the
            // single-column row, but it has no status icon.
            final MtcViewHolder mtcViewHolder = (MtcViewHolder) holder;
            mtcViewHolder.mainContainer.setOnClickListener(view -> {
                onQuestionClick(question, position ,view);
            });

            if(status.getStar() == 1) {
                mtcViewHolder.ivStar.setVisibility(View.VISIBLE);
            } else {
                mtcViewHolder.ivStar.setVisibility(View.GONE);
            }

            if(status.doubt == 1) {
                mtcViewHolder.ivDoubt.setVisibility(View.VISIBLE);
                mtcViewHolder.ivDoubt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_doubt_fill_red));
            } else if(status.doubt == 2){
                mtcViewHolder.ivDoubt.setVisibility(View.VISIBLE);
                mtcViewHolder.ivDoubt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_doubt_fill_green));
            } else {
                mtcViewHolder.ivDoubt.setVisibility(View.GONE);
            }

            mtcViewHolder.counter.setText(context.getString(R.string.question_count, position+1));
            String qtype = QuestionType.labelForType(question.qType);

            mtcViewHolder.chapter.setText(context.getString(R.string.bs_dpp_question_heading, qtype));

            final ArrayList<String> lhsText = question.lhsText;

            // The lhs and rhs text and image columns below use the same clearing,
            // filtering and delimiter rewriting as the single-column row.
            mtcViewHolder.lhsTextContainer.removeAllViews();
            if(mtcViewHolder.lhsTextContainer.getChildCount() == 0) {
                for (String t : lhsText) {
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        t = t.replace("$$", "$").replace("$", "$$").replace("\\\\",
                                "\\");
                        KatexView katexView = new KatexView(context);
                        katexView.setText(t);
                        mtcViewHolder.lhsTextContainer.addView(katexView);
                    }

                }
            }

            final ArrayList<String> lhsImage = question.lhsImg;

            mtcViewHolder.lhsImgContainer.removeAllViews();
            if(mtcViewHolder.lhsImgContainer.getChildCount() == 0) {
                for(final String t : lhsImage) {
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        final SvgPhotoView snapshotImageView = new SvgPhotoView(context);
                        snapshotImageView.setListener(() -> {
                            ((BottomSheetQuestionFragment) host).openPhotoView(t);
                        });
                        snapshotImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                GlobalMethods.getDpFromResource(R.dimen.question_img_height, context)));

                        // This uses the same storage path rule as the single-column row, so a
                        // missing local file leaves that image out of the lhs column.
                        File imgpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + context.getPackageName() + "/" + t.substring(t.lastIndexOf('/') + 1));

                        if(imgpath.exists()) {
                            snapshotImageView.setImageUri(Uri.fromFile(imgpath));
                            mtcViewHolder.lhsImgContainer.addView(snapshotImageView);
                        }

                    }

                }
            }

            final ArrayList<String> rhsText = question.rhsText;

            mtcViewHolder.rhsTextContainer.removeAllViews();
            if(mtcViewHolder.rhsTextContainer.getChildCount() == 0) {
                for (String t : rhsText) {
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        t = t.replace("$$", "$").replace("$", "$$").replace("\\\\",
                                "\\");
                        KatexView katexView = new KatexView(context);
                        katexView.setText(t);
                        mtcViewHolder.rhsTextContainer.addView(katexView);
                    }

                }
            }

            final ArrayList<String> rhsImage = question.rhsImg;

            mtcViewHolder.rhsImgContainer.removeAllViews();
            if(mtcViewHolder.rhsImgContainer.getChildCount() == 0) {
                for(final String t : rhsImage) {
                    if(t != null && !t.equals("") && !t.equals("undefined") && !t.equals("null") && !t.isEmpty()) {
                        final SvgPhotoView snapshotImageView = new SvgPhotoView(context);
                        snapshotImageView.setListener(() -> {
                            ((BottomSheetQuestionFragment) host).openPhotoView(t);
                        });
                        snapshotImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                GlobalMethods.getDpFromResource(R.dimen.question_img_height, context)));

                        File imgpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + context.getPackageName() + "/" + t.substring(t.lastIndexOf('/') + 1));

                        if(imgpath.exists()) {
                            snapshotImageView.setImageUri(Uri.fromFile(imgpath));
                            mtcViewHolder.rhsImgContainer.addView(snapshotImageView);
                        }

                    }

                }
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This mapping must match the type checks in onBindViewHolder. Type 6 inflates the
        // two-column layout, types 1 to 5, 7 and 8 inflate the single-column one, and any other
        // number reaches the default branch.
        switch (viewType) {
            case 1:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 2:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 3:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 4:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 5:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 6:
                return new MtcViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_mtc, parent, false));
            case 7:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            case 8:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_dpp_question, parent, false));
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the slot rather than the question and
        // changes if the list is reordered.
        return position;
    }

    /**
     * Holder for the single-column row. ButterKnife.bind fills its public view fields through the
     * matching _ViewBinding class, and the adapter then writes to those fields directly.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_container)
        public RelativeLayout mainContainer;
        @BindView(R.id.tv_counter)
        public TextView counter;
        @BindView(R.id.tv_chapter)
        public TextView chapter;
        @BindView(R.id.text_container)
        public LinearLayout textContainer;
        @BindView(R.id.img_container)
        public LinearLayout imgContainer;
        @BindView(R.id.iv_star)
        public ImageView ivStar;
        @BindView(R.id.iv_doubt)
        public ImageView ivDoubt;
        @BindView(R.id.iv_status)
        public ImageView ivStatus;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must run here in the constructor, before onBindViewHolder touches any of the
            // view fields.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the two-column row. It has separate text and image containers for the lhs and rhs
     * columns and no status icon field.
     */
    public class MtcViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_container)
        public RelativeLayout mainContainer;
        @BindView(R.id.tv_counter)
        public TextView counter;
        @BindView(R.id.tv_chapter)
        public TextView chapter;
        @BindView(R.id.iv_star)
        public ImageView ivStar;
        @BindView(R.id.iv_doubt)
        public ImageView ivDoubt;
        @BindView(R.id.lhs_text_container)
        public LinearLayout lhsTextContainer;
        @BindView(R.id.lhs_img_container)
        public LinearLayout lhsImgContainer;
        @BindView(R.id.rhs_text_container)
        public LinearLayout rhsTextContainer;
        @BindView(R.id.rhs_img_container)
        public LinearLayout rhsImgContainer;

        public MtcViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declares no methods. An implementer only works with this adapter if it is a
     * BottomSheetQuestionFragment, since clicks cast host to that class.
     */
    public interface Host {

    }
}
