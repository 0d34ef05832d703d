/*
 * Shows the notification settings layout and adds no behaviour beyond inflating it.
 */
package in.boosters.rancho.premium.activity.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.R;

public class NotificationSettings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

    }
}
