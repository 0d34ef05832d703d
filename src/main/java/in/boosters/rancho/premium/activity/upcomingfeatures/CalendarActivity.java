/*
 * Shows the activity_calendar layout when the activity is created, and does nothing else; it holds
 * no state and handles no input.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.R;

public class CalendarActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
    }
}
