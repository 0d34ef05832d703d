// Stand-in for the Freshchat chat SDK's FreshchatNotificationConfig (not served here): no chat pushes are shown here.
package com.freshchat.consumer.sdk;

import android.net.Uri;

public class FreshchatNotificationConfig {
    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        return this;
    }

    public FreshchatNotificationConfig setNotificationSound(Uri sound) {
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int icon) {
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int icon) {
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        return this;
    }
}
