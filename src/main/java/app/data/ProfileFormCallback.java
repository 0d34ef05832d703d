/*
 * On success, copies profile fields from a string map result into app preferences; failure is
 * ignored.
 */
package app.data;

import java.util.HashMap;

import app.network.response.ResultCallback;
import l.a.a.a.preferences.AppPreferences;

public class ProfileFormCallback implements ResultCallback {
    public final GlobalMethods g;

    public ProfileFormCallback(GlobalMethods g) {
        this.g = g;
    }

    @Override
    public void onSuccess(Object result) {
        HashMap<String, String> map = new HashMap<>();
        // The result must be a HashMap; a key absent from it yields null, which is passed straight
        // to the matching setter.
        map = (HashMap<String, String>) result;
        AppPreferences.getInstance(g.context).setName(map.get("NAME"));
        AppPreferences.getInstance(g.context).setUsername(map.get("PHONE"));
        AppPreferences.getInstance(g.context).setTargetExam(map.get("TARGET_EXAM"));
        AppPreferences.getInstance(g.context).setTargetYear(map.get("TARGET_YEAR"));

    }

    @Override
    public void onFailure(String errorMessageForUser) {

    }
}
