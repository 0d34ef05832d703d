/*
 * Robolectric tests for the question preview screen. Each test builds an Intent carrying a
 * Question and its QuestionAnalytics, starts the activity and inspects the fragment it put in
 * contentFragment. The first test seeds the back end with post calls under the stored session
 * token, so the previewed item is taken from a real fetchBookmarks reply; the other tests build
 * their questions from inline JSON. One test serves its image from a local HTTP server, and the
 * last keeps an ActivityController so that it can recreate the activity.
 */
package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.SvgPhotoView;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class QuestionPreviewActivityTest extends AppTest {

    /**
     * Starts the activity through AppTest's start with the extras built by intent, giving each
     * test a running activity for one question.
     */
    private static QuestionPreviewActivity preview(Question question, QuestionAnalytics analytics) {
        return start(QuestionPreviewActivity.class, intent(question, analytics));
    }

    /**
     * Kept apart from preview because the rotation test needs the raw Intent for
     * Robolectric.buildActivity rather than an already started activity.
     */
    private static Intent intent(Question question, QuestionAnalytics analytics) {
        return new Intent(RuntimeEnvironment.getApplication(), QuestionPreviewActivity.class)
                .putExtra("question", question).putExtra("questionanalytics", analytics);
    }

    @Test
    public void starredQuestionPreviewTogglesSolutionAndSavesMarks() throws Exception {
        // The token must be read after logIn so that the posts below run as the logged-in user.
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // Saves an answer of "4" for c3 and then stars it, so the "stars" bookmark list returns c3
        // first, with analytics that hold that answer.
        post("updateQuestion", new JSONObject().put("id", "c3").put("selectedAnswer", new JSONArray().put("4")), token);
        post("updateBookmarks", new JSONObject().put("id", "c3").put("resource", "star").put("value", 1), token);
        // Each bookmark item carries the question under "q" and its analytics under "an"; both are
        // passed on to the preview.
        JSONObject item = post("fetchBookmarks", new JSONObject().put("resource", "stars"), token).getJSONArray("questions").getJSONObject(0);
        QuestionPreviewActivity a = preview(new Question(item.getJSONObject("q")), new QuestionAnalytics(item.getJSONObject("an")));
        // The cast holds only because c3 is an integer question; any other question type would put
        // a different fragment here and fail the cast.
        IntegerQuestionFragment f = (IntegerQuestionFragment) a.contentFragment;
        assertEquals(" 4  40", f.answerEditText.getText().toString());   // the user's answer struck, the right one beside it
        waitUntil(() -> f.questionLayout.getChildCount() > 1);          // c3's image is an svg: drawn in the page's svg view
        waitUntil(() -> ((SvgPhotoView) f.questionLayout.getChildAt(1)).imageView.getDrawable() instanceof PictureDrawable);
        // The preview opens with the solution shown. The action_solved toggle hides it and
        // relabels itself, and a second tap brings the solution back.
        assertEquals(View.VISIBLE, f.solutionView.getVisibility());
        TextView toggle = a.layout_bottombar_practice.findViewById(R.id.action_solved);
        click(toggle);
        assertEquals(View.GONE, f.solutionView.getVisibility());
        assertEquals("Show Solution", toggle.getText().toString());
        click(toggle);
        assertEquals(View.VISIBLE, f.solutionView.getVisibility());
        // action_mark adds a sheet under the tag "mmal". Tapping doubtView and then starView marks
        // c3 as a doubt and turns off the star it was given above.
        click(a.layout_bottombar_practice.findViewById(R.id.action_mark));
        View sheet = a.getSupportFragmentManager().findFragmentByTag("mmal").getView();
        click(sheet.findViewById(R.id.doubtView));
        click(sheet.findViewById(R.id.starView));
        // The marks are saved asynchronously, so the test polls the unsolved_doubts list until c3
        // shows up with star 0. The lambda cannot throw checked exceptions, so JSON or network
        // failures are rethrown as AssertionError.
        waitUntil(() -> {
            try {
                String doubts = post("fetchBookmarks", new JSONObject().put("resource", "unsolved_doubts"), token).toString();
                return doubts.contains("\"id\":\"c3\"") && doubts.contains("\"star\":0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void paragraphQuestionTakesAnAnswer() throws Exception {
        // A paragraph question (qType 4) is shown through ChoiceQuestionFragment with one option
        // row per optionsText entry. Tapping the mask of the second row must show that row's
        // selected-answer indicator.
        QuestionPreviewActivity a = preview(new Question(new JSONObject(
                "{_id: x1, qType: 4, text: ['Read the passage.'], optionsText: [A, B], answer: ['1']}")), new QuestionAnalytics());
        ViewGroup option = (ViewGroup) ((ChoiceQuestionFragment) a.contentFragment).optionsContainer.getChildAt(1);
        click(option.findViewById(R.id.mask));
        assertEquals(View.VISIBLE, option.findViewById(R.id.indicator_selected_answer).getVisibility());
    }

    @Test
    public void anImageSentWithoutALengthIsStillShown() throws Exception {
        // a chunked reply, as many image hosts send: no Content-Length
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Passing 0 to sendResponseHeaders is what makes the JDK server send a chunked body. A
        // positive length would add a Content-Length, and the case under test would no longer be
        // exercised.
        images.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/svg+xml");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'><rect width='10' height='10'/></svg>"
                    .getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        images.start();
        try {
            // The server was bound to loopback on port 0 so the system picks a free port, and that
            // port is read back here to build the image URL.
            QuestionPreviewActivity a = preview(new Question(new JSONObject("{_id: x2, qType: 3, text: ['How many?'], image: ['http://localhost:"
                    + images.getAddress().getPort() + "/x2.svg'], answer: ['4']}")), new QuestionAnalytics());
            IntegerQuestionFragment f = (IntegerQuestionFragment) a.contentFragment;
            // The SvgPhotoView appears as the second child of questionLayout. Its drawable
            // becoming a PictureDrawable shows that the chunked SVG was read in full and drawn.
            waitUntil(() -> f.questionLayout.getChildCount() > 1);
            waitUntil(() -> ((SvgPhotoView) f.questionLayout.getChildAt(1)).imageView.getDrawable() instanceof PictureDrawable);
        } finally {
            // stop(0) shuts the server down without waiting, and it sits in finally so that a
            // failed wait does not leave the port bound.
            images.stop(0);
        }
    }

    @Test
    public void turningTheScreenWithTheMarkSheetOpenClosesIt() throws Exception {
        // setup() takes the activity up to resumed while keeping its controller, which recreate
        // needs further down.
        ActivityController<QuestionPreviewActivity> controller = Robolectric.buildActivity(QuestionPreviewActivity.class, intent(new Question(new JSONObject(
                "{_id: x1, qType: 1, text: ['Pick one.'], optionsText: [A, B], answer: ['1']}")), new QuestionAnalytics())).setup();
        click(controller.get().layout_bottombar_practice.findViewById(R.id.action_mark));
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("mmal"));
        // recreate runs a configuration change and the looper is idled so pending fragment work
        // completes. The new activity must then hold no "mmal" fragment, meaning the sheet is not
        // restored.
        QuestionPreviewActivity turned = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("mmal"));
    }
}
