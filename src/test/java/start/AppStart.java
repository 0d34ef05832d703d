package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.SplashActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.activity.onboarding.LoginRegisterOTPVerificationActivity;
import in.boosters.rancho.premium.activity.onboarding.LoginSignupActivity;
import in.boosters.rancho.premium.activity.upcomingfeatures.OnboardingActivity;
import testsupport.AppTest;

/**
 * The start of the program (not part of the test suite): from a fresh install, SplashActivity is
 * launched as the launcher does and each activity it leads to is started in turn, as the system
 * would; where a screen waits for the user, this taps and types on its views as a user does
 * (the intro's login button, the phone number, the code the stand-in's SMS printed, the
 * onboarding answers). Each screen's name is printed and its PNG saved under the build folder's
 * screens/. The phone number is -Dphone (a new user by default; a known one signs in).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone", "9876543210");
        File screens = new File(System.getProperty("build.dir", "target"), "screens");
        screens.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("in.boosters.rancho.premium", SplashActivity.class.getName());
        Activity activity = null;
        for (int n = 1; next != null; n++) {
            activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            settle();
            System.out.println(n + ". " + activity.getClass().getName());
            save(activity, new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"));
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                break;
            }
            actAsUser(activity, phone);
            Activity current = activity;
            waitUntil(() -> Shadows.shadowOf(current).peekNextStartedActivity() != null || current.isFinishing());
            settle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        if (!(activity instanceof MainActivity) || activity.isFinishing()) {
            throw new AssertionError("stopped at " + activity.getClass().getName());
        }
        MainActivity main = (MainActivity) activity;
        System.out.println("Home: " + main.homeFragment.isVisible() + ", " + main.homeFragment.headingText.getText());
    }

    /** What a user does on the screens that wait for one; other screens move on by themselves. */
    private void actAsUser(Activity activity, String phone) {
        if (activity instanceof IntroActivity) {
            click(((IntroActivity) activity).loginButton);
        } else if (activity instanceof LoginSignupActivity) {
            LoginSignupActivity login = (LoginSignupActivity) activity;
            login.usernameInput.setText(phone);
            click(login.requestOtpButton);
        } else if (activity instanceof LoginRegisterOTPVerificationActivity) {
            LoginRegisterOTPVerificationActivity otp = (LoginRegisterOTPVerificationActivity) activity;
            otp.otpInput.setText(server.lastOtp(phone));
            click(otp.verifyButton);
        } else if (activity instanceof OnboardingActivity) {
            OnboardingActivity onboarding = (OnboardingActivity) activity;
            onboarding.nameFragment.nameInput.setText("Asha Rao");
            click(onboarding.nextButton);
            click(onboarding.problemsFragment.problemsGroup.getChildAt(1));
            click(onboarding.nextButton);
            click(onboarding.findViewById(R.id.chip_target_exam_0));
            click(onboarding.findViewById(R.id.chip_target_year_2024));
            click(onboarding.nextButton);
        }
    }

    /** Starts an activity as the system does: one that finishes on the way stops there. */
    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start();
        }
        if (!controller.get().isFinishing()) {
            controller.postCreate(null).resume().visible();
        }
        return controller.get();
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0) {
            // a screen that finished before it was shown: laid out as it would have been
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
