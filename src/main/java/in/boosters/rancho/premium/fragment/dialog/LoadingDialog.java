/*
 * A loading dialog that starts a question fetch for a set of selected filters. The constructor
 * takes the selections, and onViewCreated records the chapter in preferences. One second later,
 * sendRequest turns the tag items into labels and calls QuestionsApi with a QuestionsListener
 * wrapping this dialog. If the dialog is paused while loading, it dismisses itself on resume.
 */
package in.boosters.rancho.premium.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;

import java.net.URISyntaxException;
import java.util.ArrayList;

import app.network.response.QuestionsApi;
import app.ui.callback.QuestionsListener;
import app.content.model.Chapter;
import app.content.model.Question;
import app.content.model.TagModel;
import app.content.model.Label;
import app.content.model.QuestionAnalytics;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class LoadingDialog extends DialogFragment {

    public Context context;
    /**
     * Set in onPause and never cleared, so any return to the foreground closes the dialog.
     */
    public boolean paused = false;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lottie_anim_view)
    public LottieAnimationView lottieAnimationView;

    public ArrayList<Integer> selectedIds = new ArrayList<>();
    public ArrayList<Integer> selectedTypes = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();
    public ArrayList<TagModel> items = new ArrayList<>();
    public ArrayList<Integer> itemIds = new ArrayList<>();
    public Chapter user;

    public ArrayList<QuestionAnalytics> itemRecords = new ArrayList<>();
    public ArrayList<Question> itemGroups = new ArrayList<>();

    public int pageIndex = 0;
    public int pageSize = 0;

    public LoadingDialog() {
    }

    /**
     * Only this constructor fills the selections. When the system recreates the fragment it uses
     * the no-argument constructor, which leaves the lists empty and user null.
     */
    @SuppressLint("ValidFragment")
    public LoadingDialog(ArrayList<Integer> selectedIds,
                         ArrayList<Integer> selectedTypes,
                         ArrayList<String> selectedNames,
                         ArrayList<TagModel> items,
                         ArrayList<Integer> itemIds, Chapter user) {
        this.selectedIds = selectedIds;
        this.selectedTypes = selectedTypes;
        this.selectedNames = selectedNames;
        this.items = items;
        this.itemIds = itemIds;
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.LoadingDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the animation; the flag makes onResume dismiss the dialog instead of resuming it.
        lottieAnimationView.pauseAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a non-null chapter is recorded, and its qualified id is passed to
        // updateQuickChapters.
        if (user != null) {
            String qualifiedId = user.getQualifiedId();

            AppPreferences.getInstance(context)
                    .updateQuickChapters(qualifiedId);
        }


        // The fetch starts 1000 ms after the view is created, on the main thread that created the
        // Handler. A URISyntaxException is only printed, and a JSONException is ignored.
        new Handler().postDelayed(() -> {
            try {
                sendRequest();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            }
        }, 1000);
    }

    public final void sendRequest() throws URISyntaxException, JSONException {

        // The labels match items one to one and in the same order; empty items gives an empty
        // list.
        ArrayList<Label> labels = new ArrayList<>();

        for (TagModel tagModel : items) {
            labels.add(new Label(tagModel.getId(), tagModel.getName()));
        }

        // Always requests from offset 0 with the current pageSize, which starts at 0, and hands
        // the results to a QuestionsListener holding this dialog.
        QuestionsApi.getInstance().fetchQuestions(itemIds, labels, selectedIds, selectedTypes,
                selectedNames, 0, pageSize, context, new QuestionsListener(this));
    }
}
