package in.boosters.rancho.premium.module_DOUBT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.content.model.Question;
import app.doubt.solver.DoubtFragment;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;
import testsupport.AppTest;

public class AskDoubtActivityTest extends AppTest {

    /** Opens the screen as HomeFragment's "ask a doubt" card does. */
    private static DoubtFragment open() {
        return start(AskDoubtActivity.class, new Intent(RuntimeEnvironment.getApplication(), AskDoubtActivity.class)).doubtFragment;
    }

    @Test
    public void sampleDoubtFindsQuestionsThatOpenInThePreview() throws Exception {
        String phone = logIn();
        // the shared storage root is not the app's to write (scoped storage): the sample is kept in the app's files
        File root = File.createTempFile("storage", "");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        DoubtFragment doubt = open();
        click(doubt.sampleButton);
        assertTrue(doubt.askButton.isEnabled());
        click(doubt.askButton);
        waitUntil(() -> doubt.questionList.getVisibility() == View.VISIBLE);
        settle();
        assertEquals(3, doubt.questionList.getChildCount());
        assertEquals(View.GONE, doubt.askButton.getVisibility());
        JSONObject upload = server.doubtsOf(phone).get(0);
        assertEquals(69, upload.getInt("subject"));
        assertTrue(upload.getInt("bytes") > 662);

        click(doubt.questionList.getChildAt(0));
        Intent preview = nextIntent(doubt.getActivity());
        assertEquals(QuestionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("m1", ((Question) preview.getSerializableExtra("question")).id);
        assertTrue(preview.hasExtra("questionanalytics"));
    }

    @Test
    public void failedUploadStopsTheSpinnerAndHandsTheControlsBack() {
        // no session: the server refuses the upload
        DoubtFragment doubt = open();
        click(doubt.sampleButton);
        click(doubt.askButton);
        waitUntil(() -> doubt.sampleButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, doubt.solvingAnimation.getVisibility());
        assertEquals(View.GONE, doubt.solvingText.getVisibility());
        assertFalse(doubt.askButton.isEnabled());
    }
}
