package in.boosters.rancho.premium.module_EXTRA_VIDEOS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;

import app.network.response.ListApi;
import app.video.model.VideoChapter;
import app.video.model.VideoSubject;
import app.video.ui.VideoSubjectCallback;
import in.boosters.rancho.premium.R;

/**
 * Extra video chapters of one subject at a time, chosen with the five subject cards. Tapping a
 * chapter opens its videos.
 */
public class ExtraVideoChapterListActivity extends AppCompatActivity {

    public VideoSubject physicsChapters, mathsChapters, iocChapters, pcChapters, ocChapters;
    public VideoSubject selectedChapters;
    public View physicsCard, mathsCard, iocCard, pcCard, ocCard;
    public LinearLayout chapterContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_video_chapter_list);
        physicsCard = findViewById(R.id.physicsCard);
        mathsCard = findViewById(R.id.mathsCard);
        iocCard = findViewById(R.id.iocCard);
        pcCard = findViewById(R.id.pcCard);
        ocCard = findViewById(R.id.ocCard);
        chapterContainer = findViewById(R.id.ll);
        try {
            ListApi.getInstance().fetchList(this, new VideoSubjectCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the chapters of selectedChapters; a subject the server did not send shows none.
     */
    public void showChapters() {
        chapterContainer.removeAllViews();
        if (selectedChapters == null) return;
        for (VideoChapter chapter : selectedChapters.chapters) {
            TextView row = new TextView(this);
            row.setText(chapter.name);
            row.setTextSize(16);
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> startActivity(new Intent(this, ExtraVideoChapter_VideoListActivity.class).putExtra("CHAPTER", chapter)));
            chapterContainer.addView(row);
        }
    }

    public void onPhysicsClicked(View view) {
        selectedChapters = physicsChapters;
        showChapters();
    }

    public void onMathsClicked(View view) {
        selectedChapters = mathsChapters;
        showChapters();
    }

    public void onIocClicked(View view) {
        selectedChapters = iocChapters;
        showChapters();
    }

    public void onPcClicked(View view) {
        selectedChapters = pcChapters;
        showChapters();
    }

    public void onOcClicked(View view) {
        selectedChapters = ocChapters;
        showChapters();
    }
}
