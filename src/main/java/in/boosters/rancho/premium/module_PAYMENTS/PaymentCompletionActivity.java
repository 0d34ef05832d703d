/*
 * Shows a payment-complete screen that returns to MainActivity after a five-second countdown, or
 * at once when the countdown text is tapped. The click handler, the timer's onFinish and onDestroy
 * all share the single timer field: the tap path cancels it before navigating, and onDestroy
 * cancels it so it cannot fire after the screen is gone.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;

public class PaymentCompletionActivity extends AppCompatActivity {

    public TextView countdownText;
    public Context context;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_completion);
        context = this;
        countdownText = findViewById(R.id.tv_return_to_home);
        // The timer is assigned later in this method, but a tap can only be handled after onCreate
        // returns, so timer is already set when this runs.
        countdownText.setOnClickListener(view -> {
            Intent toHome = new Intent(PaymentCompletionActivity.this.context, MainActivity.class);
            // Cancelling first stops onFinish from starting a second MainActivity after this one
            // has already been started.
            timer.cancel();
            startActivity(toHome);
            finish();
        });
        // Runs for 5000 ms with a tick every 1000 ms. The tick argument is the remaining
        // milliseconds, and l/1000 is integer division, so 4980 ms left shows as "4 seconds".
        timer = new CountDownTimer(5000,1000){

            @Override
            public void onTick(long l) {
                countdownText.setText("Returning to Home in "+l/1000+" seconds");
            }

            @Override
            public void onFinish() {
                Intent toHome = new Intent(PaymentCompletionActivity.this.context, MainActivity.class);
                startActivity(toHome);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
