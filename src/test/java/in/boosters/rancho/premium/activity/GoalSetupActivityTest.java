/*
 * Robolectric tests of the goal flow. The first sets a college and branch in GoalSetupActivity,
 * then picks reminder hours in GoalReminderDialog, and checks what the server records and what is
 * stored. The second starts Home with stored reminders and checks the daily alarms it schedules.
 * It then fires one alarm and follows the notification through to NotificationTransitionActivity.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.chip.Chip;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.goal.GoalReminderDialog;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.engage.NotificationTransitionActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class GoalSetupActivityTest extends AppTest {

    @Test
    public void goalAndRemindersAreSentAndStored() throws Exception {
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.editor.putString("goalCollege", "IIT Delhi").putString("goalBranch", "Electrical Engineering").putString("goalReminders", "am10@").commit();
        GoalSetupActivity goal = start(GoalSetupActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoalSetupActivity.class));
        // The chips start checked from the stored college and branch.
        assertTrue(((Chip) goal.findViewById(R.id.chipCollegeIITDelhi)).isChecked());
        assertTrue(((Chip) goal.findViewById(R.id.chipGroupBranchEE)).isChecked());

        goal.goalFragment.collegeGroup.check(R.id.chipCollegeIITBombay);
        goal.goalFragment.branchGroup.check(R.id.chipGroupBranchCSE);
        click(goal.goalFragment.submitButton);
        // Submitting sends the goal and then shows the reminder dialog tagged "timerFragment", so
        // the test waits for it.
        waitUntil(() -> goal.getSupportFragmentManager().findFragmentByTag("timerFragment") != null);
        assertEquals("IIT Bombay", server.recorded(phone, "targetCollege"));
        // The CSE chip is sent and stored as the full branch name.
        assertEquals("Computer Science Engineering", server.recorded(phone, "targetBranch"));
        assertEquals("My Goal is to join Computer Science Engineering in IIT Bombay", prefs.getGoalMessage());

        GoalReminderDialog reminders = (GoalReminderDialog) goal.getSupportFragmentManager().findFragmentByTag("timerFragment");
        Chip am10 = reminders.chipGroup.findViewById(R.id.am10);
        // am10 starts checked because "am10@" was stored.
        assertTrue(am10.isChecked());
        am10.setChecked(false);
        ((Chip) reminders.chipGroup.findViewById(R.id.am7)).setChecked(true);
        ((Chip) reminders.chipGroup.findViewById(R.id.pm9)).setChecked(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_setreminder));
        waitUntil(() -> server.recorded(phone, "reminders") != null);
        // The server receives 24-hour hours: am7 becomes 7 and pm9 becomes 21.
        assertEquals("[7,21]", server.recorded(phone, "reminders").toString());
        assertEquals("am7@pm9@", prefs.getGoalReminders());
        // Setting reminders ends the goal screen.
        assertTrue(goal.isFinishing());
    }

    @Test
    public void homeSchedulesTheTickedRemindersAndTheirNotificationOpens() throws Exception {
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // as GoalReminderDialog stores them
        prefs.editor.putString("goalCollege", "IIT Madras").putString("goalBranch", "Nice Branch").putString("goalReminders", "am7@pm5@").commit();
        start(MainActivity.class, new Intent());

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        Calendar at = Calendar.getInstance();
        // Each alarm is on the hour, later than now, and repeats daily.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            at.setTimeInMillis(alarm.triggerAtTime);
            assertTrue(at.get(Calendar.HOUR_OF_DAY) == 7 || at.get(Calendar.HOUR_OF_DAY) == 17);
            assertEquals(0, at.get(Calendar.MINUTE));
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        }

        // Firing the first alarm's PendingIntent should post the goal notification.
        scheduled.get(0).operation.send();
        settle();
        List<Notification> posted = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification text is the goal message built from the stored branch and college.
        assertEquals("My Goal is to join Nice Branch in IIT Madras", Shadows.shadowOf(posted.get(0)).getContentText());
        // The content intent holds several intents: the first opens MainActivity and the last is
        // the one started here.
        Intent[] opens = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
        NotificationTransitionActivity transition = start(NotificationTransitionActivity.class, opens[opens.length - 1]);
        // without a CHAPTERID the fallback chapter is shown
        settle();
        // With no CHAPTERID, the screen stays open with an empty chapter name and a LoadingDialog
        // as its first fragment.
        assertFalse(transition.isFinishing());
        assertEquals("", transition.chapter.getName());
        assertTrue(transition.getSupportFragmentManager().getFragments().get(0) instanceof LoadingDialog);
    }
}
