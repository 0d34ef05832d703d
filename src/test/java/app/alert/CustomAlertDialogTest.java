/*
 * Robolectric tests of CustomAlertDialog on MainActivity. The first test lets Home show the
 * storage-permission alert on its own, then checks its texts and that its button requests the
 * permission and dismisses the alert. The second test grants the permission up front, shows an
 * error alert directly, and checks that it has no cancel option and closes on its button.
 */
package app.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import testsupport.AppTest;

public class CustomAlertDialogTest extends AppTest {

    /**
     * Reads the text of the TextView with the given id inside the alert's view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeAsksForStoragePermissionThroughTheAlert() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // Finds the alert that MainActivity showed by itself among its fragments; get() fails the
        // test if Home showed none.
        CustomAlertDialog alert = (CustomAlertDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomAlertDialog).findFirst().get();
        View view = alert.getView();
        assertEquals("Storage Permission Needed", text(view, R.id.heading));
        assertEquals("We need this permission to save your study material in the phone", text(view, R.id.subheading));
        assertEquals("Give Permission", text(view, R.id.btn));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_cancel).getVisibility());
        click(view.findViewById(R.id.btn));
        // The permission request must carry request code 121 and ask for READ_EXTERNAL_STORAGE
        // first.
        assertEquals(121, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        settle();
        // After pending work runs, the dismissed alert no longer holds a Dialog.
        assertNull(alert.getDialog());
    }

    @Test
    public void errorAlertOffersNoCancel() throws Exception {
        // Storage is granted before start, unlike the first test, where Home asks for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        CustomAlertDialog alert = CustomAlertDialog.newInstance(0, "Oops", "No questions match the chosen chapters and difficulties");
        alert.show(main.getSupportFragmentManager(), null);
        settle();
        // The Dialog is kept before the click because the test then checks that this same dialog
        // is no longer showing.
        Dialog dialog = alert.getDialog();
        assertEquals("Okay", text(alert.getView(), R.id.btn));
        assertEquals(View.GONE, alert.getView().findViewById(R.id.tv_cancel).getVisibility());
        click(alert.getView().findViewById(R.id.btn));
        settle();
        assertEquals(false, dialog.isShowing());
    }
}
