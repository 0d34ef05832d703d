/*
 * Shows the three chosen chapters and lets the user rate each one on a four-level seek bar. Each
 * bar's listener stores the level as that chapter's confidence and shows the matching label in a
 * level colour. The generate button builds a JSON request that pairs each chapter key with its
 * confidence and sends it as an authorized request through NetworkManager. On success it saves a
 * set-flag and the chapter names in AppPreferences, then moves to the loading screen. When offline
 * or on failure it shows a toast and stays on this form.
 */
package in.boosters.rancho.premium.module_RALRETEC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.warkiz.widget.IndicatorSeekBar;

import e.f0.a.f_2;
import e.f0.a.k_2;

import app.content.model.Chapter;
import app.data.GlobalMethods;
import app.ralretec.api.DummyOwner;
import app.ralretec.api.RalreTecFetchLoggingListener;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ResultCallback;
import l.a.a.a.preferences.AppPreferences;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalreTecSecondaryActivity extends BaseActivity {

    public CardView generateButton;
    public String chapter1Id;
    public String chapter2Id;
    public String chapter3Id;
    public TextView chapter1Text;
    public TextView chapter2Text;
    public TextView chapter3Text;
    public Chapter chapter1;
    public Chapter chapter2;
    public Chapter chapter3;
    /**
     * 1 is the confidence sent for a chapter whose bar listener never fires.
     */
    public int confidence1 = 1;
    public int confidence2 = 1;
    public int confidence3 = 1;
    public IndicatorSeekBar seekBar1;
    public IndicatorSeekBar seekBar2;
    public IndicatorSeekBar seekBar3;
    /**
     * Indexed by level minus one: level 1 shows the first label and level 4 the last.
     */
    public String difficultyLabels[] = {"I have not started the chapter yet", "I know the basics but cannot solve the questions", "I was good in this chapter once, but now I have no confidence in it", "I have a good understanding of this chapter and I want to make it even stronger"};
    public TextView hint1, hint2, hint3;
    public Context context;
    public ConstraintLayout mainLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_plan_secondary);

        mainLayout = findViewById(R.id.mainView);
        int statusBarHeight = getStatusBarHeight();
        mainLayout.setPadding(0, statusBarHeight, 0, 0);

        generateButton = findViewById(R.id.btn_generate_master_plan);
        context = this;

        chapter1Id = getIntent().getStringExtra("CHAPTER_1");
        chapter2Id = getIntent().getStringExtra("CHAPTER_2");
        chapter3Id = getIntent().getStringExtra("CHAPTER_3");
        // Each key from the extras is resolved to a Chapter. The names shown below and the keys in
        // the request both come from these objects.
        chapter1 = GlobalMethods.getInstance(context).getChapter(chapter1Id);
        chapter2 = GlobalMethods.getInstance(context).getChapter(chapter2Id);
        chapter3 = GlobalMethods.getInstance(context).getChapter(chapter3Id);

        chapter1Text = findViewById(R.id.chapter_1);
        chapter2Text = findViewById(R.id.chapter_2);
        chapter3Text = findViewById(R.id.chapter_3);

        chapter1Text.setText("1. " + chapter1.getName());
        chapter2Text.setText("2. " + chapter2.getName());
        chapter3Text.setText("3. " + chapter3.getName());

        seekBar1 = findViewById(R.id.indicatorSeekBar1);
        seekBar2 = findViewById(R.id.indicatorSeekBar2);
        seekBar3 = findViewById(R.id.indicatorSeekBar3);

        hint1 = findViewById(R.id.tv_hint_1);
        hint2 = findViewById(R.id.tv_hint_2);
        hint3 = findViewById(R.id.tv_hint_3);

        seekBar1.c(difficultyLabels);
        seekBar2.c(difficultyLabels);
        seekBar3.c(difficultyLabels);

        // The listener uses params.a both as the stored confidence and, minus one, as the label
        // index, so it must be 1 to 4. For example, 3 selects the third label, colours it blue and
        // sets confidence1 to 3.
        seekBar1.setOnSeekChangeListener(new f_2() {
            public CharSequence label = "";

            @Override
            public void c(k_2 params) {
                label = difficultyLabels[params.a - 1];
                hint1.setText(label.toString());
                confidence1 = params.a;
                switch (params.a) {
                    case 1:
                        hint1.setTextColor(Color.parseColor("#FF6B6B"));
                        break;
                    case 2:
                        hint1.setTextColor(Color.parseColor("#FFCC6B"));
                        break;
                    case 3:
                        hint1.setTextColor(Color.parseColor("#6B93FF"));
                        break;
                    case 4:
                        hint1.setTextColor(Color.parseColor("#35D5BC"));
                        break;

                }
            }

            @Override
            public void a(IndicatorSeekBar seekBarView) {

            }

            @Override
            public void b(IndicatorSeekBar seekBarView) {

            }
        });

        // Same mapping as the first bar, writing hint2 and confidence2.
        seekBar2.setOnSeekChangeListener(new f_2() {
            public CharSequence label = "";

            @Override
            public void c(k_2 params) {
                label = difficultyLabels[params.a - 1];
                hint2.setText(label.toString());
                confidence2 = params.a;
                switch (params.a) {
                    case 1:
                        hint2.setTextColor(Color.parseColor("#FF6B6B"));
                        break;
                    case 2:
                        hint2.setTextColor(Color.parseColor("#FFCC6B"));
                        break;
                    case 3:
                        hint2.setTextColor(Color.parseColor("#6B93FF"));
                        break;
                    case 4:
                        hint2.setTextColor(Color.parseColor("#35D5BC"));
                        break;

                }
            }

            @Override
            public void a(IndicatorSeekBar seekBarView) {

            }

            @Override
            public void b(IndicatorSeekBar seekBarView) {

            }
        });

        // Same mapping again, writing hint3 and confidence3.
        seekBar3.setOnSeekChangeListener(new f_2() {
            public CharSequence label = "";

            @Override
            public void c(k_2 params) {
                label = difficultyLabels[params.a - 1];
                hint3.setText(label.toString());
                confidence3 = params.a;
                switch (params.a) {
                    case 1:
                        hint3.setTextColor(Color.parseColor("#FF6B6B"));
                        break;
                    case 2:
                        hint3.setTextColor(Color.parseColor("#FFCC6B"));
                        break;
                    case 3:
                        hint3.setTextColor(Color.parseColor("#6B93FF"));
                        break;
                    case 4:
                        hint3.setTextColor(Color.parseColor("#35D5BC"));
                        break;

                }
            }

            @Override
            public void a(IndicatorSeekBar seekBarView) {

            }

            @Override
            public void b(IndicatorSeekBar seekBarView) {

            }
        });

        // A JSONException from building the request is only printed. The user sees no message and
        // no request is sent.
        generateButton.setOnClickListener((view) -> {
            try {
                generateRalreTec();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Collects each chapter's key and its confidence at matching indexes. It checks the network,
     * then builds and sends the request. Any outcome is reported through the callback below.
     */
    public final void generateRalreTec() throws JSONException {
        ArrayList<String> chapterIds = new ArrayList<>();
        ArrayList<Integer> status = new ArrayList<>();
        // Keys are rebuilt from the Chapter objects in the primary screen's format, so subject 2
        // chapter 5 gives "2.5".
        chapterIds.add("" + chapter1.getSubjectId() + "." + chapter1.getChapterId());
        chapterIds.add("" + chapter2.getSubjectId() + "." + chapter2.getChapterId());
        chapterIds.add("" + chapter3.getSubjectId() + "." + chapter3.getChapterId());
        status.add(confidence1);
        status.add(confidence2);
        status.add(confidence3);

        DummyOwner owner;
        synchronized (DummyOwner.class) {
            owner = new DummyOwner();
        }

        // The callback uses the activity's context for the toast, the preferences and the next
        // Intent.
        final ResultCallback cb = new ResultCallback() {
            @Override
            public void onFailure(String err) {
                Toast.makeText(context, "Something bad happened while we were making Ralretec for you", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object object) {
                ArrayList planData = (ArrayList) object;
                AppPreferences statePrefs = AppPreferences.getInstance(context);
                // The flag is stored as the int 1 under "isRalreTecSet".
                statePrefs.editor.putInt("isRalreTecSet", 1);
                statePrefs.editor.commit();
                statePrefs.editor.apply();
                AppPreferences namePrefs = AppPreferences.getInstance(context);
                // Names are joined with '@' in chapter order. For example, chapters named A, B and
                // C are saved as "A@B@C".
                namePrefs.editor.putString("masterplanstrings", chapter1.getName() + "@" + chapter2.getName() + "@" + chapter3.getName());
                namePrefs.editor.commit();
                namePrefs.editor.apply();
                // On success the app goes through the loading screen, which then forwards to
                // RalreTecActivity.
                Intent intent = new Intent(context, RalreTecGeneratingActivity.class);
                startActivity(intent);
                // Finishing removes this form, so going back from the plan screens does not return
                // to it.
                finish();
            }
        };

        // Offline reuses onFailure, so the user sees the same toast and nothing is built or sent.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            cb.onFailure("Internet is not available");
            return;
        }

        JSONObject request = new JSONObject();
        JSONArray chapters = new JSONArray();
        // Builds one entry per chapter, pairing status and chapterID by index. For example:
        // {"chapters":[{"status":1,"chapterID":"2.5"},…]}.
        for (int i = 0; i < chapterIds.size(); i++) {
            JSONObject entry = new JSONObject();
            entry.put("status", status.get(i));
            entry.put("chapterID", chapterIds.get(i));
            chapters.put(entry);
        }
        request.put("chapters", chapters);
        Log.i("MASTERPLANAPIS", "Request generateRalreTec: " + request.toString());
        // The callback goes to the server through RalreTecFetchLoggingListener, together with the
        // owner created above.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.GENERATE_MASTER_PLAN, request, new RalreTecFetchLoggingListener(owner, cb));

    }
}
