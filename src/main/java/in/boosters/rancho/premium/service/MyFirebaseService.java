/*
 * Handles Firebase Cloud Messaging pushes. When a push belongs to Freshchat, a notification sound
 * is configured first and the push is handed to the Freshchat SDK. For any other push with a data
 * payload, the fields are read with per-field fallbacks, and the "type" field picks one of four
 * builders: 0 plain, 1 link, 2 chapter, 4 daily dose. Each builder posts on the "daily_reminders"
 * channel. The shown push is then recorded as a row in the notifications table. The notification
 * ids are 1 for plain and daily dose, 2 for link and 3 for chapter, so each new push replaces the
 * last one that shares its id. onNewToken saves a refreshed token and forwards it to Freshchat.
 */
package in.boosters.rancho.premium.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.PracticeActivityTransisionActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

import l.a.a.a.database.DatabaseHelper;
import l.a.a.a.preferences.AppPreferences;

public class MyFirebaseService extends FirebaseMessagingService {
    private static final String TAG = "FIREBASESERVICE";
    /**
     * Created once per service instance; its only use is the insert that records each shown push.
     */
    private final DatabaseHelper databaseHelper;

    public MyFirebaseService() {
        databaseHelper = new DatabaseHelper(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a Freshchat related notification payload.
        if(Freshchat.isFreshchatNotification(remoteMessage)){
            // If yes, pass it to handleFcmMessage() method of Freshchat SDK to handle the rest.

            Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + "notification_sound");

            // The sound URI points at the raw resource notification_sound in this package, and the
            // config turns sound on for Freshchat's own notifications.
            FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig().setNotificationSoundEnabled(true).setNotificationSound(notificationSound);
            // To enable sound for notifications
            Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);

            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
            // Returning here means Freshchat pushes are never written to the notifications table
            // and never reach the type switch.
            return;
        }else{

            Log.i(TAG, "Notification is coming" + remoteMessage.toString());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                String title, message, link, question, answer, chapterID, chapterName, source, dailyDoseID;
                int timestamp,type;

                try{
                    // A missing "title" key makes get return null, and calling toString on that
                    // null throws. The catch then supplies the default title.
                    title = remoteMessage.getData().get("title").toString();
                }catch (Exception e){
                    title = "Don't stop Practicing";
                }

                try{
                    message = remoteMessage.getData().get("message").toString();
                }catch (Exception e){
                    message = "Winners never stop. Let's solve a few questions in 10 Minutes";
                }
                try{
                    link = remoteMessage.getData().get("link");
                }catch (Exception e){
                    link = "https://www.learning-app.example";
                }
                try{
                    // parseInt throws NumberFormatException for null or non-numeric text. For
                    // example, "2" gives 2, while "abc" or a missing key gives 1, so the push is
                    // treated as a link push.
                    type = Integer.parseInt(remoteMessage.getData().get("type"));
                }catch (Exception e){
                    type = 1;
                }

                Log.d(TAG, "Message attributes : " + title +" ::: " + message +" ::: " + type);

                try{
                    question = remoteMessage.getData().get("question");
                }catch (Exception e){
                    question = "";
                }
                try{
                    answer = remoteMessage.getData().get("answer");
                }catch (Exception e){
                    answer = "";
                }
                try{
                    dailyDoseID = remoteMessage.getData().get("id");
                }catch (Exception e){
                    dailyDoseID = "";
                }

                try{
                    String temp = remoteMessage.getData().get("timestamp");
                    timestamp = Integer.parseInt(temp);
                }catch (Exception e){
                    // The fallback is seconds since midnight UTC: epoch seconds modulo 86400. For
                    // example, 90061 s gives 3661, which is 01:01:01.
                    timestamp = (int)(System.currentTimeMillis()/1000) % (24*60*60);
                }

                try{
                    chapterID = remoteMessage.getData().get("chapterID");
                }catch (Exception e){
                    chapterID = "";
                }

                try{
                    chapterName = remoteMessage.getData().get("chapterName");
                }catch (Exception e){
                }

                try{
                    // The data map holds Strings, so the cast does not change the value.
                    source = (String) remoteMessage.getData().get("source");
                }catch (Exception e){
                    source = "";
                }

                // Types 0, 1, 2 and 4 each post a notification. Any other value, such as 3,
                // matches no case, posts nothing and is also skipped by the insert below.
                switch (type){
                    case 0:
                        triggerNotification(title,
                                message);
                        break;
                    case 1:
                        triggerLinkNotification(title,
                                message,
                                link);
                        break;
                    case 2:
                        triggerChapterNotification(title,
                                message,
                                chapterID,
                                source);
                        break;
                    case 4:
                        triggerDailyDose(title,
                                message,
                                question,
                                answer,
                                dailyDoseID);
                        break;
                }
                // Every push shown above is kept for NotificationActivity, stamped in milliseconds.
                // It opens a row of type 4 as a chapter (its id in link) and any other as a link,
                // with icons for types 1 to 4: a plain or link push is kept as type 1, a chapter
                // push as 4 and a daily dose (its question as link) as 2.
                if (type == 0 || type == 1 || type == 2 || type == 4) {
                    // The array fills the five placeholders in order, and seen always starts at 0.
                    // For example, a type 2 push with chapterID "c7" stores (title, message, 4, 0,
                    // now in ms, "c7"). Because the texts go in as bind arguments, quotes inside
                    // them need no escaping.
                    databaseHelper.getWritableDatabase().execSQL("INSERT INTO notifications(title,message,type,seen,timestamp,link) VALUES(?,?,?,0,?,?)",
                            new Object[]{title, message, type == 2 ? 4 : type == 4 ? 2 : 1, System.currentTimeMillis(), type == 2 ? chapterID : type == 4 ? question : link});
                }

            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // The notification payload is only logged; nothing is posted or stored from it.
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification());
            }
        }
    }

    /**
     * Posts the daily dose push. A tap opens DailyDoseActivity with the title, question, answer
     * and id.
     */
    private void triggerDailyDose(String title,String message,String question, String answer, String id){
        Intent intent = new Intent(getApplicationContext(), DailyDoseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("question", question);
        bundle.putString("answer", answer);
        bundle.putString("id", id);
        // The four values travel in one nested Bundle stored under the extra key "BUNDLE", not as
        // top-level extras.
        intent.putExtra("BUNDLE",bundle);

        // PendingIntents match on component and request code, not on extras. FLAG_UPDATE_CURRENT
        // therefore overwrites the extras of an earlier daily dose PendingIntent with this push's
        // values, and FLAG_ONE_SHOT allows only one tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 , intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The large icon is decoded from resources again on every push.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.rancho_logo_svg);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "daily_reminders");
        mBuilder.setSmallIcon(R.drawable.notification_small_icon);
        mBuilder.setLargeIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        // Priority and visibility take effect on devices before Android 8; from Android 8 on, the
        // channel's importance decides instead.
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        Notification note = mBuilder.build();
        NotificationManager manager;
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is shared with triggerNotification and MyAlarm, so whichever of these posts last
        // replaces the others.
        manager.notify(1, note);
    }

    /**
     * Posts the plain push; a tap opens MainActivity.
     */
    private void triggerNotification(String title, String instruction){

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        // This uses the same request code 0 as the daily dose method, but its target class
        // differs, so Android treats it as a separate PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 , intent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.rancho_logo_svg);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "daily_reminders");
        mBuilder.setSmallIcon(R.drawable.notification_small_icon);
        mBuilder.setLargeIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(instruction);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        Notification note = mBuilder.build();

        NotificationManager manager;
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 again, so a plain push replaces a daily dose push or goal reminder that is showing,
        // and the reverse.
        manager.notify(1, note);
    }

    /**
     * Posts the chapter push. A tap opens PracticeActivityTransisionActivity with chapterID and
     * source nested under "BUNDLE".
     */
    private void triggerChapterNotification(String title, String instruction, String chapterID, String source){

        Log.i("NOTIFICATIONTESTING", title + " : " + instruction + " : " + chapterID + " : " +source);

        Intent intent = new Intent(getApplicationContext(), PracticeActivityTransisionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chapterID", chapterID);
        bundle.putString("source", source);
        intent.putExtra("BUNDLE",bundle);

        // FLAG_UPDATE_CURRENT puts the latest chapterID and source into any existing PendingIntent
        // for this activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 , intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.rancho_logo_svg);
        Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + "notification_sound");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "daily_reminders");
        mBuilder.setSmallIcon(R.drawable.notification_small_icon);
        mBuilder.setLargeIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(instruction);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        Notification note = mBuilder.build();

        NotificationManager manager;
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 3 belongs only to chapter pushes, so a new chapter push replaces only the previous
        // one.
        manager.notify(3, note);
    }

    /**
     * Posts the link push; a tap opens WebViewActivity with the link under "url" inside the
     * "BUNDLE" extra.
     */
    private void triggerLinkNotification(String title, String instruction, String link){

        Log.d(TAG, "Message attributes in triggerLinkNotification : " + title +" ::: " + instruction);

        Intent myIntent;
        //Open WebViewActivity
        myIntent = new Intent(getApplicationContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        myIntent.putExtra("BUNDLE",bundle);

        // CLEAR_TASK works only together with NEW_TASK. Any existing task for the web view is
        // cleared, and the web view starts as its root.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT is not set, unlike the other methods here, so this tap is not limited to one use.
        PendingIntent pendingIntent =  PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.rancho_logo_svg);
        Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + "notification_sound");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "daily_reminders");
        mBuilder.setSmallIcon(R.drawable.notification_small_icon);
        mBuilder.setLargeIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(instruction);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        Notification note = mBuilder.build();

        // This is posted through NotificationManagerCompat with id 2, which only link pushes use.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(2, note);
    }

    // Receives a new push token: stores it and hands it to Freshchat
    @Override
    public void onNewToken(String token) {
        // Runs whenever FCM issues or rotates the token, and each new value overwrites the stored
        // one.
        AppPreferences appPreferences = AppPreferences.getInstance(getApplicationContext());
        appPreferences.setFcmToken(token);

        Freshchat.getInstance(this).setPushRegistrationToken(token);
    }
}
