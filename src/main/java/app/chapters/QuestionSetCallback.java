/*
 * Handles the outcome of a request made by SetConfidence200QuestionsActivity. On success it looks
 * the activity's current chapter up in GlobalMethods and, if found, opens a LoadingDialog with a
 * fixed source and level filter plus the chapter's tags. On failure it shows a retry toast.
 */
package app.chapters;

import android.widget.Toast;

import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_200QUESTIONFORMULA.SetConfidence200QuestionsActivity;

import java.util.ArrayList;

import app.content.model.Chapter;
import app.content.model.TagModel;
import app.data.GlobalMethods;
import app.network.response.ResultCallback;

public class QuestionSetCallback implements ResultCallback {
    public final SetConfidence200QuestionsActivity activity;

    public QuestionSetCallback(SetConfidence200QuestionsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The success payload is not read; the chapter comes from the activity's chapterId, which
        // must be set before the request is made.
        String chapterId = activity.chapterId;
        Chapter chapter = GlobalMethods.getInstance(activity.context).getChapter(chapterId);
        // When the id is not found in GlobalMethods, the user is asked to pick another chapter and
        // no dialog opens.
        if (chapter == null) {
            Toast.makeText(activity.context, "Chapter in making. Please practice another chapter.", Toast.LENGTH_LONG).show();
        } else {

            // Same filter that ChapterListAdapter.onChapterClicked builds for chapters with
            // attempts, so both paths load the same question set.
            ArrayList<Integer> sourceList = new ArrayList<>();
            ArrayList<Integer> questionLevels = new ArrayList<>();
            ArrayList<String> tags = new ArrayList<>();
            ArrayList<Integer> subjects = new ArrayList<>();
            ArrayList<TagModel> tagList = new ArrayList<>();
            sourceList.add(1);
            sourceList.add(2);
            sourceList.add(3);
            questionLevels.add(1);
            questionLevels.add(2);
            questionLevels.add(3);
            questionLevels.add(5);
            questionLevels.add(6);
            questionLevels.add(7);


            for (TagModel tag : chapter.getTagList()) {
                tagList.add(tag);
            }

            LoadingDialog myDialogFragment = new LoadingDialog(sourceList, questionLevels, tags, tagList, subjects, chapter);
            myDialogFragment.pageSize = 1;
            // activity.context is cast to SetConfidence200QuestionsActivity to reach its fragment
            // manager, so it must refer to that activity.
            myDialogFragment.show(((SetConfidence200QuestionsActivity) activity.context).getSupportFragmentManager(), myDialogFragment.getTag());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The errorMessage passed in is not shown; the user only sees a generic retry prompt.
        Toast.makeText(activity.context, "Please try again", Toast.LENGTH_LONG).show();

    }
}
