/*
 * Drives the ask-a-doubt screen under Robolectric and checks that a doubt photo is uploaded with
 * its subject and answered with a list of matching questions. The photo is either the built-in
 * sample or one picked through the crop screen. Each test opens a fresh screen with open() and
 * works through the returned DoubtFragment's views and adapter. Uploads are read back from
 * server.doubtsOf(phone) in the order they were sent, so later checks index them by upload number.
 * A session from logIn() is what lets an upload through, and the last test runs without one to
 * check how the screen recovers from the refusal.
 */
package in.boosters.rancho.premium.module_DOUBT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import app.content.model.Question;
import app.doubt.solver.DoubtFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;
import testsupport.AppTest;

/**
 * Native graphics mode makes Robolectric decode and draw bitmaps for real, which matters here
 * because the tests feed the screen actual JPEG files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskDoubtActivityTest extends AppTest {

    /** Opens the screen as HomeFragment's "ask a doubt" card does. */
    private static DoubtFragment open() {
        // Only the fragment is handed back, because every later step presses its views or reads
        // its adapter.
        return start(AskDoubtActivity.class, new Intent(RuntimeEnvironment.getApplication(), AskDoubtActivity.class)).doubtFragment;
    }

    /** Taps the image area and picks a photo in the cropper stand-in, whose result goes back to the screen. */
    private static void pickPhoto(DoubtFragment fragment) throws Exception {
        // createTempFile has already made an empty file at that path, so the copy needs
        // REPLACE_EXISTING or it would fail because the target exists; the crop result can then
        // point at a plain file URI.
        File photo = File.createTempFile("doubt", ".jpg");
        Files.copy(Path.of("src/main/res/raw/sample_doubt.jpg"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(fragment.smallConstraint);
        ShadowActivity host = Shadows.shadowOf(fragment.getActivity());
        // The tap must have started the crop screen for a result. Peeking leaves that start
        // queued, and the same intent is used at the end to answer the host.
        Intent cropIntent = host.peekNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImageActivity crop = start(CropImageActivity.class, cropIntent);
        ShadowActivity cropper = Shadows.shadowOf(crop);
        // The crop screen's own next started activity is answered with RESULT_OK and the photo's
        // URI, which gives the cropper a result code and result intent to hand back.
        cropper.receiveResult(cropper.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // receiveResult matches cropIntent against the host's started-for-result record to find
        // its request code, then delivers the cropper's result as if the crop screen had finished.
        host.receiveResult(cropIntent, cropper.getResultCode(), cropper.getResultIntent());
    }

    @Test
    public void sampleDoubtFindsQuestionsThatOpenInThePreview() throws Exception {
        // The returned phone number is the key under which the server lists this user's uploads.
        String phone = logIn();
        // the shared storage root is not the app's to write (scoped storage): the sample is kept in the app's files
        File root = File.createTempFile("storage", "");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        DoubtFragment doubt = open();
        click(doubt.sampleButton);
        // The sample alone unlocks the ask button, whereas a picked photo also needs a subject
        // card (see the next test).
        assertTrue(doubt.askButton.isEnabled());
        click(doubt.askButton);
        waitUntil(() -> doubt.questionList.getVisibility() == View.VISIBLE);
        // settle() after the list turns visible lets its rows be added before they are counted.
        settle();
        assertEquals(3, doubt.questionList.getChildCount());
        assertEquals(View.GONE, doubt.askButton.getVisibility());
        // get(0) is the first and only upload in this test; the subject and byte count are the
        // values the server recorded for it.
        JSONObject upload = server.doubtsOf(phone).get(0);
        assertEquals(69, upload.getInt("subject"));
        assertTrue(upload.getInt("bytes") > 662);

        // A tapped row must open the preview with its Question as a serializable extra, plus the
        // analytics extra beside it.
        click(doubt.questionList.getChildAt(0));
        Intent preview = nextIntent(doubt.getActivity());
        assertEquals(QuestionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("m1", ((Question) preview.getSerializableExtra("question")).id);
        assertTrue(preview.hasExtra("questionanalytics"));
    }

    @Test
    public void photoOfASubjectIsUploadedAndAnsweredFromItsQuestions() throws Exception {
        String phone = logIn();
        DoubtFragment doubt = open();
        pickPhoto(doubt);
        assertEquals(View.VISIBLE, doubt.doubtImage.getVisibility());
        // a photo without a subject leaves the ask button locked
        assertFalse(doubt.askButton.isEnabled());
        // Picking the physics card gives the photo a subject, which unlocks ask.
        click(doubt.physicsCard);
        click(doubt.askButton);
        waitUntil(() -> doubt.questionList.getVisibility() == View.VISIBLE);
        assertEquals(3, doubt.adapter.getItemCount());
        // A first question with id "p1" ties the answer list to the physics subject.
        assertEquals("p1", doubt.adapter.questions.get(0).id);
        List<JSONObject> uploads = server.doubtsOf(phone);
        // The physics card is sent as subject 1.
        assertEquals(1, uploads.get(0).getInt("subject"));
        assertTrue(uploads.get(0).getInt("bytes") > 662);

        // chemistry (2) is answered from the physical, inorganic and organic chemistry questions
        DoubtFragment chemistry = open();
        pickPhoto(chemistry);
        click(chemistry.chemistryCard);
        click(chemistry.askButton);
        waitUntil(() -> chemistry.questionList.getVisibility() == View.VISIBLE);
        assertEquals("c1", chemistry.adapter.questions.get(0).id);
        // The second upload by the same phone is get(1), because the server keeps this user's
        // uploads in the order they arrived.
        assertEquals(2, server.doubtsOf(phone).get(1).getInt("subject"));
    }

    @Test
    public void failedUploadStopsTheSpinnerAndHandsTheControlsBack() {
        // no session: the server refuses the upload
        DoubtFragment doubt = open();
        // There is no logIn() in this test, so the upload goes out with no session.
        click(doubt.sampleButton);
        click(doubt.askButton);
        // Waiting for the sample button to come back, instead of waiting a fixed time, ties the
        // checks to the moment the screen has handled the refusal.
        waitUntil(() -> doubt.sampleButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, doubt.solvingAnimation.getVisibility());
        assertEquals(View.GONE, doubt.solvingText.getVisibility());
        assertFalse(doubt.askButton.isEnabled());
    }
}
