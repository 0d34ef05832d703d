/*
 * Shows the contact dialog over a bare AppCompatActivity and checks feedback sending and the two
 * support shortcuts. Feedback shorter than ten characters is refused with an error on the field. A
 * valid message shows the progress overlay, is stored at the server under the signed-in phone,
 * dismisses the dialog and thanks the user with a toast. WhatsApp opens only when its package is
 * installed, and email goes out through a chooser.
 */
package in.boosters.rancho.premium.fragment.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.R;
import testsupport.AppTest;

public class ContactUsDialogTest extends AppTest {

    private static ContactUsDialog show(AppCompatActivity host) {
        ContactUsDialog dialog = new ContactUsDialog();
        dialog.show(host.getSupportFragmentManager(), "contact");
        // The dialog's views exist only after the fragment transaction runs, so show settles
        // before returning.
        settle();
        return dialog;
    }

    @Test
    public void sendsFeedbackOfTenCharactersOrMoreAndThanks() throws Exception {
        String phone = logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactUsDialog dialog = show(host);
        View view = dialog.getView();

        // The text is fourteen characters with its spaces but nine once trimmed: the counter
        // already reads ready, yet sending is refused and the overlay stays hidden.
        dialog.etMessage.setText("  too short   ");
        assertEquals("Ready to send", dialog.tvCharCounter.getText().toString());
        click(view.findViewById(R.id.btn_send));
        assertEquals("Message can't be less than 10 characters!", dialog.etMessage.getError().toString());
        assertEquals(View.GONE, dialog.flProgressbar.getVisibility());

        View progress = dialog.flProgressbar;
        dialog.etMessage.setText("More physics questions, please");
        click(view.findViewById(R.id.btn_send));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Sending is asynchronous; the dialog removes itself once the server answers.
        waitUntil(() -> !dialog.isAdded());
        assertEquals("Thanks, for your feedback!", ShadowToast.getTextOfLatestToast());
        // The server keeps every feedback per phone, so exactly one entry proves the short message
        // was never sent.
        assertEquals(List.of("More physics questions, please"), server.feedbackOf(phone));
    }

    @Test
    public void opensWhatsAppOrMailForSupport() throws Exception {
        logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = show(host).getView();

        // Without the WhatsApp package only a toast appears and no chat is started.
        click(view.findViewById(R.id.btn_whatsapp));
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package with that name through the package manager shadow is enough for the
        // button to start the chat.
        shadowOf(host.getPackageManager()).installPackage(whatsapp);
        click(view.findViewById(R.id.btn_whatsapp));
        Intent chat = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone="));

        click(view.findViewById(R.id.btn_email));
        // The email button starts a chooser whose EXTRA_INTENT carries the mail intent with
        // recipient and subject.
        Intent mail = nextIntent(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject ends with the signed-in user's name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(": A feedback from Test Student"));
    }
}
