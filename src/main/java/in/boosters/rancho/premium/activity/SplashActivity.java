/*
 * Routes each launch to its target screen. With no extras it opens MainActivity. Otherwise the
 * string extra "type" picks the target, and the extras that screen needs are copied into a Bundle
 * passed under "BUNDLE". Every path calls finish, so this activity does not stay in the back
 * stack. Any exception, including a failed parse of "type", falls back to MainActivity.
 */
package in.boosters.rancho.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

public class SplashActivity extends AppCompatActivity {
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BINOD2", "Splashactivity Oncreated");

        // A plain launch, with no intent or no extras, skips routing entirely.
        if (getIntent() == null || getIntent().getExtras() == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        try {
            Bundle bundle = getIntent().getExtras();
            // The type arrives as a string: "2" parses to 2, while a missing or non-numeric value
            // throws NumberFormatException, which the catch below turns into MainActivity.
            int type = Integer.parseInt(bundle.getString("type"));

            // Only 0, 1, 2 and 4 are handled. Any other number falls back to MainActivity.
            switch (type) {
                case 0:
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case 1:
                    // The "link" extra is passed on under the key "url".
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", bundle.getString("link"));
                    intent.putExtra("BUNDLE", bundle1);
                    startActivity(intent);
                    finish();
                    break;

                case 2:
                    // Passes chapterID and source on unchanged.
                    intent = new Intent(getApplicationContext(), PracticeActivityTransisionActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("chapterID", bundle.getString("chapterID"));
                    bundle2.putString("source", bundle.getString("source"));
                    intent.putExtra("BUNDLE", bundle2);
                    startActivity(intent);
                    finish();
                    break;

                case 4:
                    // Copies the four fields, and any absent extra is copied as null.
                    Intent intent = new Intent(getApplicationContext(), DailyDoseActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("title", bundle.getString("title"));
                    bundle4.putString("question", bundle.getString("question"));
                    bundle4.putString("answer", bundle.getString("answer"));
                    bundle4.putString("id", bundle.getString("id"));
                    intent.putExtra("BUNDLE", bundle4);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;

            }

        } catch (Exception e) {
            // Any failure while reading extras or starting a target opens MainActivity instead.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
