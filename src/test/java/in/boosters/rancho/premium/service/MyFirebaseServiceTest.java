/*
 * Drives the push messaging service, built by Robolectric, with hand-made data messages and reads
 * back what it posts through the shadow notification manager. For each message type the tests
 * check the notification id, which activity the tap opens and which extras reach it inside the
 * "BUNDLE" extra. Chat pushes and an unhandled type must post nothing. The last test also swaps
 * the chat SDK's static instance to capture the token that onNewToken hands on, and clears it
 * again at the end.
 */
package in.boosters.rancho.premium.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import in.boosters.rancho.premium.activity.PracticeActivityTransisionActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MyFirebaseServiceTest extends AppTest {

    /**
     * Runs only onCreate, which gives the service its context without binding or starting it.
     */
    static MyFirebaseService service() {
        return Robolectric.buildService(MyFirebaseService.class).create().get();
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The intent the notification's tap would fire, as saved by the shadow of its pending intent.
     */
    static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachDataPushTypeShowsANotificationThatOpensItsScreen() {
        MyFirebaseService service = service();
        // Type 0 is expected under id 1 and must open the main screen.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "0", "title", "Practice", "message", "Ten minutes"), null));
        Notification home = notifications().getNotification(1);
        assertEquals("Practice", home.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), tap(home).getComponent().getClassName());

        // Type 1 carries a link, expected under id 2 and passed to the web view screen as "url".
        service.onMessageReceived(new RemoteMessage(Map.of("type", "1", "title", "Read", "message", "A new post", "link", "https://app.example/post"), null));
        Intent web = tap(notifications().getNotification(2));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/post", web.getBundleExtra("BUNDLE").getString("url"));

        // Type 2 names a chapter; chapterID and source must both reach the practice transition
        // screen unchanged, under id 3.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "2", "title", "Kinematics", "message", "Go on", "chapterID", "1.1", "source", "push"), null));
        Bundle chapter = tap(notifications().getNotification(3)).getBundleExtra("BUNDLE");
        assertEquals(PracticeActivityTransisionActivity.class.getName(), tap(notifications().getNotification(3)).getComponent().getClassName());
        assertEquals("1.1", chapter.getString("chapterID"));
        assertEquals("push", chapter.getString("source"));

        // Type 4 reuses id 1 and replaces the type 0 notification. The four messages use ids 1, 2,
        // 3 and 1, so the count below is 3, not 4.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "4", "title", "Dose", "message", "Today", "question", "q.pdf", "answer", "a.pdf", "id", "d1"), null));
        Intent dose = tap(notifications().getNotification(1));
        assertEquals(DailyDoseActivity.class.getName(), dose.getComponent().getClassName());
        assertEquals("a.pdf", dose.getBundleExtra("BUNDLE").getString("answer"));
        assertEquals("d1", dose.getBundleExtra("BUNDLE").getString("id"));
        assertEquals(3, notifications().size());
    }

    @Test
    public void aNewerDailyDoseOpensItsOwnDoseNotTheEarlierOne() {
        MyFirebaseService service = service();
        service.onMessageReceived(new RemoteMessage(Map.of("type", "4", "title", "Dose", "message", "Today", "question", "q1.pdf", "answer", "a1.pdf", "id", "d1"), null));
        // Both doses share id 1. The tap must carry the second dose's id and answer, so the extras
        // of the earlier pending intent must not survive.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "4", "title", "Dose", "message", "Tomorrow", "question", "q2.pdf", "answer", "a2.pdf", "id", "d2"), null));
        Bundle dose = tap(notifications().getNotification(1)).getBundleExtra("BUNDLE");
        assertEquals("d2", dose.getString("id"));
        assertEquals("a2.pdf", dose.getString("answer"));
    }

    @Test
    public void aPushWithoutANumericTypeShowsTheLinkAndAnUnknownTypeNothing() {
        MyFirebaseService service = service();
        // A non-numeric type with a link is still expected to show the web notification under id
        // 2.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "web", "title", "Read", "message", "m", "link", "https://app.example/x"), null));
        assertEquals(WebViewActivity.class.getName(), tap(notifications().getNotification(2)).getComponent().getClassName());
        // Type 3 is not handled, so the count stays at the one web notification.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "3", "title", "Other", "message", "m"), null));
        assertEquals(1, notifications().size());
    }

    @Test
    public void aChatPushGoesToTheChatAndANewTokenIsKept() {
        MyFirebaseService service = service();
        // A message whose source marks it as a chat push must post nothing, even though it also
        // carries type 0.
        service.onMessageReceived(new RemoteMessage(Map.of("source", "freshchat_user", "type", "0"), null));
        assertEquals(0, notifications().size());

        String[] chatToken = new String[1];
        // The chat SDK's static instance is replaced by reflection with a subclass that records
        // the token it is given.
        ReflectionHelpers.setStaticField(Freshchat.class, "instance", new Freshchat() {
            @Override
            public void setPushRegistrationToken(String token) {
                chatToken[0] = token;
            }
        });
        service.onNewToken("token-1");
        // The new token must be stored under the "fcm" preference key and also handed to the chat
        // SDK.
        assertEquals("token-1", AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("fcm", null));
        assertEquals("token-1", chatToken[0]);
        // The field is cleared so the capturing instance does not leak into later tests.
        ReflectionHelpers.setStaticField(Freshchat.class, "instance", null);
    }
}
