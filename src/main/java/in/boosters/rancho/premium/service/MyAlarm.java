/*
 * Posts a goal reminder notification each time this broadcast is received, using the goal text
 * saved in app preferences as the notification body. It posts nothing when that text is empty.
 * Tapping the notification opens NotificationTransitionActivity, with MainActivity beneath it in
 * the back stack.
 */
package in.boosters.rancho.premium.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.engage.NotificationTransitionActivity;

import l.a.a.a.preferences.AppPreferences;

public class MyAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The text is read from preferences on every broadcast, so the goal saved most recently is
        // the one shown.
        String message = AppPreferences.getInstance(context).getGoalMessage();

        Log.i("GOALREMINDER", "In MyAlarm : triggered");

        //If message sting is not empty, trigger notification
        if(!message.equals(""))
        {
            //Open MainActivity when user clicks on the notification
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // The context here is a receiver's rather than an activity's, so the launch needs its
            // own task.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getActivities builds a back stack from the array: the last intent,
            // NotificationTransitionActivity, ends up on top, and MainActivity sits beneath it.
            // Request code 0 with FLAG_ONE_SHOT means the tap can fire only once.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivities(context, 0, new Intent[] { notificationIntent, new Intent(context, NotificationTransitionActivity.class) }, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "daily_reminders");
            mBuilder.setContentIntent(pendingNotificationIntent);
            mBuilder.setContentTitle("Remember your Goal");
            mBuilder.setContentText(message);
            mBuilder.setSmallIcon(R.drawable.ic_goal);

            Notification notification = mBuilder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Id 1 is also used by the plain and daily dose pushes in MyFirebaseService, so a goal
            // reminder and those pushes replace one another.
            notificationManager.notify(1, notification);
        }
    }
}
