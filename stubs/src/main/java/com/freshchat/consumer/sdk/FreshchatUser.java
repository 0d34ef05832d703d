// Stand-in for the Freshchat chat SDK's FreshchatUser (not served here): with no chat service here, there is no
// restore id to give back.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    public FreshchatUser setFirstName(String firstName) {
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        return this;
    }

    public String getRestoreId() {
        return null;
    }
}
