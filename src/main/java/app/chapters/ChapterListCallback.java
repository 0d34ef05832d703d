/*
 * Handles the result of the chapter list fetch for ChapterListFragment2. On success it takes the
 * list from the response map, drops chapters without questions, orders the rest and hands them to
 * the fragment's adapter. On either outcome it hides the loading layout and shows the list.
 */
package app.chapters;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.content.model.Chapter;
import app.network.response.ResultCallback;

public class ChapterListCallback implements ResultCallback {

    public final ChapterListFragment2 fragment;
    public final int subjectId;

    public ChapterListCallback(ChapterListFragment2 fragment, int subjectId) {
        this.fragment = fragment;
        this.subjectId = subjectId;
    }

    @Override
    public void onSuccess(Object object) {
        HashMap<String, Object> response = (HashMap<String, Object>) object;

        fragment.chapters = (ArrayList<Chapter>) response.get("CHAPTERS_LIST");
        // Collections.sort is stable, so chapters that ChapterQuestionCountComparator ranks equal
        // keep this natural order after the second sort.
        Collections.sort(fragment.chapters);

        for (int i = 0; i < fragment.chapters.size(); i++) {
            if (fragment.chapters.get(i).getNumQuestions() == 0) {
                fragment.chapters.remove(i);
                // Stepping back rechecks the element that shifted into slot i. For counts [5, 0,
                // 0, 3], removing index 1 moves the second 0 into index 1, and without the
                // decrement it would be skipped.
                i--;
            }
        }

        Collections.sort(fragment.chapters, new Chapter.ChapterQuestionCountComparator());

        fragment.adapter.chapters = fragment.chapters;
        fragment.adapter.subjectId = subjectId;
        fragment.adapter.notifyDataSetChanged();

        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String errorMessage) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        // The fragment may already be detached when the response arrives, so the toast is only
        // shown while an activity is present.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
