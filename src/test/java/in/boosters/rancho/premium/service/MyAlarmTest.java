/*
 * Checks the reminder the alarm receiver posts. With only the goal college stored it must post
 * nothing. Once the goal branch is stored too, it must post a titled reminder whose text joins
 * branch and college, and whose tap opens two activities in order.
 */
package in.boosters.rancho.premium.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.engage.NotificationTransitionActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MyAlarmTest extends AppTest {

    @Test
    public void theAlarmRemindsOfTheGoalOnlyWhenOneIsSet() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.editor.putString("goalCollege", "IIT Bombay").commit();
        // The receiver is called directly with the application context rather than through a
        // broadcast, so its effect can be checked at once.
        new MyAlarm().onReceive(app, new Intent(app, MyAlarm.class));
        assertEquals(0, notifications.size());

        prefs.editor.putString("goalBranch", "Computer Science").commit();
        new MyAlarm().onReceive(app, new Intent(app, MyAlarm.class));
        // The reminder is looked up by notification id, and the test expects it under id 1.
        Notification reminder = notifications.getNotification(1);
        assertEquals("Remember your Goal", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("My Goal is to join Computer Science in IIT Bombay", reminder.extras.getString(Notification.EXTRA_TEXT));
        // The tap's pending intent holds two intents, checked in order: the main screen at index
        // 0, then the transition screen at index 1.
        Intent[] tap = shadowOf(reminder.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(NotificationTransitionActivity.class.getName(), tap[1].getComponent().getClassName());
    }
}
