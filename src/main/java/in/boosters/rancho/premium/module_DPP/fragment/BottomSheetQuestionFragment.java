/*
 * Shows a list of questions, with their answers and optionally their solutions, in a bottom sheet
 * dialog, and can hand an image link off to a full-screen photo view. The three-argument
 * constructor takes the questions, answers and solution flag, and onCreateView passes them to
 * BottomSheetQuestionAdapter. The adapter then calls back into this fragment as its Host. The
 * context hosting the sheet must implement QuestionSelectListener, or attaching fails. The list
 * stays behind a progress bar for 220 ms, then either the list or an empty-state message appears.
 */
package in.boosters.rancho.premium.module_DPP.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.fragment.app.FragmentTransaction;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.PhotoViewFragment;
import in.boosters.rancho.premium.module_DPP.adapter.BottomSheetQuestionAdapter;

import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;

public class BottomSheetQuestionFragment extends BottomSheetDialogFragment implements BottomSheetQuestionAdapter.Host {

    /**
     * Callback the hosting context must implement; onAttach stores it in listener.
     */
    public interface QuestionSelectListener {
        void onQuestionSelected(int currentQuestion);
    }

    public QuestionSelectListener listener;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.main_recycler_view)
    public RecyclerView mainRecyclerView;
    @BindView(R.id.tv_empty_list)
    public TextView tvEmptyList;
    @BindView(R.id.actionbar)
    public ConstraintLayout actionbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public Context context;
    public ArrayList<Question> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> answers = new ArrayList<>();
    /**
     * Handed to the adapter, which decides from it whether solutions appear next to the answers.
     */
    public boolean showSolutions = false;



    /**
     * Passes the data in directly. When the framework recreates the fragment it uses the
     * no-argument constructor below, so questions and answers stay empty lists and the sheet shows
     * its empty message.
     */
    @SuppressLint("ValidFragment")
    public BottomSheetQuestionFragment(
            ArrayList<Question> questions,
            ArrayList<QuestionAnalytics> answers,
            boolean showSolutions

    ) {
        this.questions = questions;
        this.answers = answers;
        this.showSolutions = showSolutions;
    }

    public BottomSheetQuestionFragment() {
    }

    /**
     * Closes the sheet, then adds a PhotoViewFragment over the activity content, passing the link
     * under the "imageLink" argument key.
     */
    public void openPhotoView(String imageLink) {
        // The sheet is its own dialog window above the activity, so a photo view added to the
        // activity content would otherwise sit behind it.
        dismiss();
        try {
            // When the fragment is no longer attached there is no manager, and no photo view is
            // opened.
            if (getFragmentManager() != null) {
                FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
                Fragment mFragment = new PhotoViewFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("imageLink", imageLink);
                mFragment.setArguments(mBundle);
                // android.R.id.content is the activity's root content container, so the photo
                // covers the whole screen; add rather than replace keeps what is already there
                // underneath.
                mFragmentTransaction.add(android.R.id.content, mFragment);
                mFragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host that lacks the interface fail as soon as the sheet is
        // attached, instead of later when a question is selected.
        if (context instanceof QuestionSelectListener) {
            listener = (QuestionSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + QuestionSelectListener.class.getSimpleName());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_question, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mainRecyclerView.setLayoutManager(manager);
        // Lifts the action bar by 4 pixels whenever there is content scrolled above the top of the
        // list, so a shadow appears. At the top, canScrollVertically(-1) is false and the
        // elevation returns to 0.
        mainRecyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mainRecyclerView.canScrollVertically(-1)) {
                    actionbar.setTranslationZ(4);
                } else {
                    actionbar.setTranslationZ(0);
                }
            }
        }));
        BottomSheetQuestionAdapter adapter = new BottomSheetQuestionAdapter(context, questions, answers, showSolutions);
        // Lets the adapter call back into this fragment.
        adapter.host = this;
        mainRecyclerView.setAdapter(adapter);
        // Runs 220 ms later on the thread's message queue. For example, with 0 questions the
        // progress bar is hidden and the empty message is shown; otherwise the list is revealed.
        new Handler().postDelayed(() -> {
            if (questions.size() != 0) {
                progressBar.setVisibility(View.GONE);
                mainRecyclerView.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
                tvEmptyList.setVisibility(View.VISIBLE);
            }
        }, 220);
        return view;
    }

    /**
     * Makes the dialog use BottomSheetDialogTheme.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

}
