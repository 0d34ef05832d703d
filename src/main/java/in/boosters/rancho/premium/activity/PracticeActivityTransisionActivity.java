/*
 * Turns a chapter id from the nested "BUNDLE" extra into a practice loading dialog. Without an id
 * the user goes to MainActivity. Otherwise the chapter is fetched through GlobalMethods, fixed
 * difficulty and question type lists are assembled with the chapter's tags, and a LoadingDialog
 * built from them is shown with page size 1.
 */
package in.boosters.rancho.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.content.model.Chapter;
import app.content.model.TagModel;
import app.data.GlobalMethods;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

public class PracticeActivityTransisionActivity extends AppCompatActivity {

    /**
     * Stays empty when the intent has no extras, which sends the user to MainActivity below.
     */
    public String chapterId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_transision);

        Log.i("INTENTISCOMING", "Practice Activity Transitiion Activity");

        if(getIntent()!= null && getIntent().getExtras()!=null)
        {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE");
            chapterId = bundle.getString("chapterID");
            String source = bundle.getString("source");
        }

        Log.i("INTENTISCOMING", "Practice Activity Transitiion Activity : " + chapterId);
        if(chapterId.equals(""))
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else {

            Chapter chapter = GlobalMethods.getInstance(getApplicationContext()).getChapter(chapterId);

            // Difficulty levels 1 to 3 and question types 1, 2, 3, 5, 6 and 7 are passed as fixed
            // lists. tagName and tagId stay empty, while questionTags receives every tag of the
            // chapter.
            ArrayList<Integer> difLevels = new ArrayList<>();
            ArrayList<Integer> questionTypeIds = new ArrayList<>();
            ArrayList<String> tagName = new ArrayList<>();
            ArrayList<Integer> tagId = new ArrayList<>();
            ArrayList<TagModel> questionTags = new ArrayList<>();
            difLevels.add(1);
            difLevels.add(2);
            difLevels.add(3);
            questionTypeIds.add(1);
            questionTypeIds.add(2);
            questionTypeIds.add(3);
            questionTypeIds.add(5);
            questionTypeIds.add(6);
            questionTypeIds.add(7);

            for (TagModel tagModel : chapter.getTagList()) {
                questionTags.add(tagModel);
            }

            LoadingDialog fragment = new LoadingDialog(difLevels, questionTypeIds, tagName, questionTags, tagId, chapter);
            // Page size is set on the dialog after construction and before show().
            fragment.pageSize = 1;
            fragment.show(getSupportFragmentManager(), fragment.getTag());

        }
    }
}
