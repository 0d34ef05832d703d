/*
 * Robolectric tests of FullPagePDFActivity. Started with a PDF link and id, it saves the file
 * under the app's external data directory, named by the id. It then shows the file and shares it
 * through a content URI. A file already saved under that name is shown at once, and the link is
 * not fetched.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;

public class FullPagePDFActivityTest extends AppTest {

    /**
     * The files live under the external storage root at this path, plus the PDF_ID as the file
     * name.
     */
    private static final String DIR = "/Android/data/in.boosters.rancho.premium/";

    /** The intent ExtraPdfListActivity's cards build. */
    private static Intent open(String link, String id) {
        // PDF_LINK is where the file is fetched from, and PDF_ID is the name it is saved under.
        return new Intent(RuntimeEnvironment.getApplication(), FullPagePDFActivity.class)
                .putExtra("PDF_LINK", link).putExtra("PDF_ID", id);
    }

    @Test
    public void downloadsShowsAndSharesThePdf() throws Exception {
        FullPagePDFActivity activity = start(FullPagePDFActivity.class,
                open("https://files.example/pdfs/kinematics-notes.pdf", "Kinematics_-_Chapter_notes.pdf"));
        // The view becomes visible only after the download ends, so the test waits for it.
        waitUntil(() -> activity.pdfView.getVisibility() == View.VISIBLE);
        File file = new File(Environment.getExternalStorageDirectory(), DIR + "Kinematics_-_Chapter_notes.pdf");
        assertEquals(file, activity.pdfView.file);
        // A saved PDF must begin with the "%PDF" header.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        click(activity.shareButton);
        Intent chooser = nextIntent(activity);
        // Share opens a chooser around an application/pdf ACTION_SEND whose stream is a content
        // URI with the app's provider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("in.boosters.rancho.premium.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Kinematics_-_Chapter_notes.pdf"));
    }

    @Test
    public void aPdfAlreadyOnDiskIsShownWithoutDownloading() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), DIR + "kept.pdf");
        file.getParentFile().mkdirs();
        // The stored file holds just "kept", so it can be told apart from anything downloaded.
        Files.write(file.toPath(), "kept".getBytes());
        // a link that can't be fetched: only the stored file can show
        FullPagePDFActivity activity = start(FullPagePDFActivity.class, open("https://files.example/missing", "kept.pdf"));
        // The stored file is shown during start-up, with no wait for a download.
        assertEquals(View.VISIBLE, activity.pdfView.getVisibility());
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
        settle();
        // After pending work runs, the file is unchanged, so nothing overwrote it.
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
    }
}
