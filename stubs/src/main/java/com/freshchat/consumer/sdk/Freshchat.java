// Stand-in for the Freshchat chat SDK (not served here): keeps the user it is given; with no chat service here,
// conversations, messages and chat pushes go to the log.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    /**
     * Empty here; the SDK links the user to past chats by these ids.
     */
    public void identifyUser(String externalId, String restoreId) {
    }

    public void init(FreshchatConfig config) {
    }

    public void setNotificationConfig(FreshchatNotificationConfig config) {
    }

    public void setPushRegistrationToken(String token) {
    }

    /**
     * Only logs here; the SDK posts the message to the tagged conversation.
     */
    public static void sendMessage(Context context, FreshchatMessage message) {
        Log.i("Freshchat", "message " + message.tag + ": " + message.message + " (no chat service here)");
    }

    public static void showConversations(Context context) {
        Log.i("Freshchat", "conversations: no chat service here");
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        Log.i("Freshchat", "chat push: no chat service here");
    }
}
