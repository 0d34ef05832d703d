package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import in.boosters.rancho.premium.activity.SplashActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import testsupport.AppTest;

/**
 * The start of the program (not part of the test suite): a user logs in at the backend stand-in,
 * SplashActivity is launched as the launcher does, and each activity it leads to is started in
 * turn, its name printed and its screen saved as a PNG under the build folder's screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        logIn();
        File screens = new File(System.getProperty("build.dir", "target"), "screens");
        screens.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("in.boosters.rancho.premium", SplashActivity.class.getName());
        Activity activity = start(SplashActivity.class, launch);
        for (int n = 1; ; n++) {
            settle();
            System.out.println(n + ". " + activity.getClass().getName());
            save(activity, new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (activity instanceof MainActivity || next == null) {
                break;
            }
            activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        if (!(activity instanceof MainActivity)) {
            throw new AssertionError("stopped at " + activity.getClass().getName());
        }
        System.out.println("Home: " + ((MainActivity) activity).homeFragment.isVisible());
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
