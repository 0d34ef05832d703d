/*
 * Shows the signup_step_2 layout on top of BaseActivity; it holds no state and handles no input.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import android.os.Bundle;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

public class SampleActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_step_2);
    }
}
