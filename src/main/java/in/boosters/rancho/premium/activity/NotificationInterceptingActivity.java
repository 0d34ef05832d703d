/*
 * Routes a tapped notification by the "type" string inside the intent's nested "BUNDLE" extra.
 * Type "2" opens DailyDoseActivity after logging an analytics event, and "1" opens
 * WebViewActivity, both receiving the nested bundle. Any other type, or a missing bundle or type,
 * opens MainActivity.
 */
package in.boosters.rancho.premium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import l.a.a.a.preferences.AppPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

public class NotificationInterceptingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("NOTIFICATIONTESSTING", "In NotificationInterceptingActivity activity");
        // Every level from intent to type string is checked before use, so the outer else covers
        // any notification without a usable type.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getBundleExtra("BUNDLE") != null && getIntent().getBundleExtra("BUNDLE").getString("type") != null) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE");
            String typestr = bundle.getString("type", "");
            if(typestr.equals("2")) //Daily Dose
            {
                // Analytics failures are caught and ignored so they never stop the navigation
                // below.
                try {
                    Bundle params = new Bundle();
                    params.putString("user", AppPreferences.getInstance(this).getUsername());
                    FirebaseAnalytics.getInstance(this).logEvent("notification_clicked_dailydose", params);
                } catch (Exception ex) {

                }
                Intent intent = new Intent(this, DailyDoseActivity.class);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }
            else if (typestr.equals("1")) { //Webview
                // The link is copied into the same bundle under "url" before forwarding, so the
                // target receives it under both keys.
                String link = bundle.getString("link");
                bundle.putString("url", link);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }
        else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
