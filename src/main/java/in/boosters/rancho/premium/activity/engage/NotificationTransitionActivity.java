/*
 * Opens a chapter from a notification. It reads the chapter id from the launching intent, looks
 * the chapter up and shows it through a loading dialog. It then logs a notification_clicked
 * analytics event carrying chapter fields and the user name. With no intent it starts MainActivity
 * instead.
 */
package in.boosters.rancho.premium.activity.engage;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

import l.a.a.a.analytics.AnalyticsTracker;
import app.data.GlobalMethods;
import app.content.model.Chapter;
import app.content.model.TagModel;
import l.a.a.a.preferences.AppPreferences;

public class NotificationTransitionActivity extends AppCompatActivity {
    public Chapter chapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_transition);
        if (getIntent() != null) {
            // A missing CHAPTERID extra gives null, which is passed straight to the lookup.
            String c_id = getIntent().getStringExtra("CHAPTERID");
            chapter = GlobalMethods.getInstance(getBaseContext()).getChapter(c_id);
            AnalyticsTracker.getInstance(getBaseContext()).logEvent("");
            // The chapter is dereferenced from here on, so the lookup is expected to find one.
            showLoadingDialog(chapter);
            // Built and logged after the dialog is shown; the bundle holds the chapter's id and
            // name and the stored user name.
            Bundle b = new Bundle();
            b.putInt("chapter_id", chapter.getId());
            b.putInt("chapter_kind", chapter.getId());
            b.putString("user", AppPreferences.getInstance(this).getUsername());
            b.putString("chapter_name", chapter.getName());
            FirebaseAnalytics.getInstance(this).logEvent("notification_clicked", b);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Builds the same fixed lists as NotificationActivity.showLoadingDialog, but shows the dialog
     * through this activity's own fragment manager.
     */
    private void showLoadingDialog(Chapter chapter) {
        ArrayList<Integer> tagMap = new ArrayList<>();
        ArrayList<Integer> viewType = new ArrayList<>();
        ArrayList<String> viewData = new ArrayList<>();
        ArrayList<Integer> extraData = new ArrayList<>();
        ArrayList<TagModel> tagList = new ArrayList<>();

        tagMap.add(1);
        tagMap.add(2);
        tagMap.add(3);

        viewType.add(1);
        viewType.add(2);
        viewType.add(3);
        viewType.add(5);
        viewType.add(6);
        viewType.add(7);

        for (TagModel tag : chapter.getTagList()) {
            tagList.add(tag);
        }

        LoadingDialog loadingDialog = new LoadingDialog(tagMap, viewType,
                viewData,
                tagList,
                extraData,
                chapter);

        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getTag());
    }
}
