/*
 * Handles the result of loading questions for a LoadingDialog. On success it unpacks a map of
 * question data into the dialog's fields. If any questions came back, it bundles them with the
 * dialog's current selections and starts PracticeActivity from the dialog's context. An empty
 * question list or a failure only shows a toast.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.content.model.Label;
import app.network.response.ResultCallback;
import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listen for asynchronous operation
 */
public class QuestionsListener implements ResultCallback {

    public final LoadingDialog dialog;

    public QuestionsListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object) {

        Log.i("Hereis", "the questins are coming");

        // The result must be a HashMap; any other type throws ClassCastException. A missing
        // QUESTIONS or AN_QUESTIONS entry leaves a null list, which then fails in the toString log
        // below.
        HashMap<String, Object> bundle = (HashMap) object;

        dialog.itemGroups = (ArrayList) bundle.get("QUESTIONS");
        dialog.itemRecords = (ArrayList) bundle.get("AN_QUESTIONS");
        dialog.pageIndex = (Integer) bundle.get("NUM_QUESTIONS_200");

        Log.i("IS200QUESTIONS", "here" + dialog.pageIndex);

        Log.i("Hereis", "questions" + dialog.itemGroups.toString() + "anal : " + dialog.itemRecords.toString());
        if (dialog.itemGroups.size() != 0) {

            Bundle desiredBundle = new Bundle();

            Log.i("ASMLC", "Questions in loading :  " + dialog.itemGroups.toString());

            desiredBundle.putSerializable("QUESTIONS", dialog.itemGroups);
            desiredBundle.putSerializable("QUESTION_ANAL", dialog.itemRecords);
            desiredBundle.putSerializable("DIFFICULTY_LIST", dialog.selectedIds);
            desiredBundle.putSerializable("QTYPE_LIST", dialog.selectedTypes);
            desiredBundle.putSerializable("SOLVED_OR_UNSOLVED_LIST", dialog.selectedNames);
            desiredBundle.putSerializable("SELECTED_SUBS", dialog.itemIds);
            // Rebuilds each selected item as a Label of its tag id and name for the TAG_LIST
            // extra.
            ArrayList<Label> selectedTagsList = new ArrayList<>();
            for (int j = 0; j < dialog.items.size(); j++) {
                selectedTagsList.add(new Label(dialog.items.get(j).getTagId(), dialog.items.get(j).getTagName()));
            }
            desiredBundle.putSerializable("TAG_LIST", selectedTagsList);

            Intent intent = new Intent(dialog.context, PracticeActivity.class);
            // These keys are not the field names: pageSize goes under 200Q, and the page index
            // read from the result goes under NUM_QUESTIONS_200.
            intent.putExtra("200Q", dialog.pageSize);
            intent.putExtra("NUM_QUESTIONS_200", dialog.pageIndex);
            intent.putExtras(desiredBundle);
            dialog.context.startActivity(intent);

        } else {
            Toast.makeText(dialog.context, "Questions Unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failure shows a message to the user.
     */
    @Override
    public void onFailure(String result) {
        Toast.makeText(dialog.context, "Unable to load questions", Toast.LENGTH_SHORT).show();
    }
}
