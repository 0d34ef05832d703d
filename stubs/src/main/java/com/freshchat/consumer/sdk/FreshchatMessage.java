// Stand-in for the Freshchat chat SDK's FreshchatMessage (not served here): a tagged text message.
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    String tag;
    String message;

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }
}
