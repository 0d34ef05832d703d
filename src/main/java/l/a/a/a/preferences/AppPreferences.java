/*
 * Wraps the SharedPreferences file BoosterSP as a process-wide singleton with typed getters and
 * setters. It holds profile fields, install-referral data, a feature list stored as Gson JSON, a
 * quick-chapters list stored as comma-joined text, and goal reminders stored as '@'-terminated
 * text. The feature list is rebuilt with all flags false whenever the stored build number is 0 or
 * differs from the installed version code. markFeatureViewed updates that list locally and also
 * posts matching entries to the server through NetworkManager.
 */
package l.a.a.a.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.GlobalMethods;
import app.content.model.Feature;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.EmptyHolder;
import app.network.response.ErrorCallback;
import app.network.response.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences {

    public static AppPreferences instance;
    public Context context;
    public SharedPreferences preferences;
    /**
     * One Editor is created in the constructor and reused by every write. A pending put from one
     * method is flushed by whichever commit runs next.
     */
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("BoosterSP", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized lazy creation: the first caller's context is kept for the life of the process.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null)
            instance = new AppPreferences(context);
        return instance;
    }

    public int getAppOpenCount(){
        return preferences.getInt("appOpenCount", 0);
    }

    public void setAppOpenCount(int appOpenCount){
        editor.putInt("appOpenCount", appOpenCount);
        // commit writes synchronously and its result is ignored. apply then schedules an
        // asynchronous write, and every write in this class repeats this pair.
        editor.commit();
        editor.apply();
    }

    public int getAskedForRating(){
        return preferences.getInt("askedForRating", 0);
    }

    public void setAskedForRating(int askedForRating){
        editor.putInt("askedForRating", askedForRating);
        editor.commit();
        editor.apply();
    }

    public void setInstallReferralLink(String link){
        editor.putString("installReferralLink", link);
        editor.commit();
        editor.apply();
    }

    public void setInstallReferralClickTime(long time){
        editor.putLong("installReferralClickTime", time);
        editor.commit();
        editor.apply();
    }

    public void setInstallReferralInstalltime(long time){
        editor.putLong("installReferralInstalltime", time);
        editor.commit();
        editor.apply();
    }

    public void setInstallReferrerDone(boolean done){
        editor.putBoolean("installReferrerDone", done);
        editor.commit();
        editor.apply();
    }

    /**
     * Removes every key, including features and BUILD_NUMBER, so the next getFeatureList starts
     * again from the default list.
     */
    public void clearPrf(){
        editor.clear();
        editor.commit();
        editor.apply();
    }

    public void setFcmToken(String token){
        editor.putString("fcm", token);
        editor.commit();
        editor.apply();
    }

    public String getUsername() {
        return preferences.getString("username", null);
    }

    public void setUsername(String username) {
        editor.putString("username", username);
        editor.commit();
        editor.apply();
    }

    public String getRandomString() {
        return preferences.getString("randomString", null);
    }

    /**
     * Overwrites any stored flags with 22 entries, "id1" through "id22", each built with both
     * boolean arguments false.
     */
    public void resetFeatures() {
        ArrayList<Feature> list = new ArrayList<>();

        list.add(new Feature("id1", false, false));
        list.add(new Feature("id2", false, false));
        list.add(new Feature("id3", false, false));
        list.add(new Feature("id4", false, false));
        list.add(new Feature("id5", false, false));
        list.add(new Feature("id6", false, false));
        list.add(new Feature("id7", false, false));
        list.add(new Feature("id8", false, false));
        list.add(new Feature("id9", false, false));
        list.add(new Feature("id10", false, false));
        list.add(new Feature("id11", false, false));
        list.add(new Feature("id12", false, false));
        list.add(new Feature("id13", false, false));
        list.add(new Feature("id14", false, false));
        list.add(new Feature("id15", false, false));
        list.add(new Feature("id16", false, false));
        list.add(new Feature("id17", false, false));
        list.add(new Feature("id18", false, false));
        list.add(new Feature("id19", false, false));
        list.add(new Feature("id20", false, false));
        list.add(new Feature("id21", false, false));
        list.add(new Feature("id22", false, false));


        String arrayListString = new Gson().toJson(list);
        editor.putString("features", arrayListString);
        editor.commit();
        editor.apply();
    }

    /**
     * Returns the stored features, first resetting them whenever the stored build number is 0 or
     * differs from the installed version code. Both branches on arrayString reset in the same way.
     * Because isFeatureViewed, isFeatureFavourite and markFeatureViewed all call this, any of them
     * can trigger a reset.
     */
    public ArrayList<Feature> getFeatureList() {
        ArrayList<Feature>  arrayList = null;
        String arrayString = preferences.getString("features", null);

        int versionCode = 0;
        try {
            GlobalMethods globalMethods = GlobalMethods.getInstance(context);
            versionCode = globalMethods.context.getPackageManager()
                    .getPackageInfo(globalMethods.context.getPackageName(), 0).versionCode;
            Log.i("VERSIONCODE", versionCode+"");
        } catch (Exception e) {
            // version code stays 0
        }
        int buildNumber = versionCode;
        Log.i("THESEAETHENUMBERS", getBuildNumber()+" ::: "+ buildNumber);
        // With stored 41 and installed 42, BUILD_NUMBER becomes 42 and all flags return to false;
        // the next call sees 42 == 42 and skips the reset. If the version lookup failed, 0 is
        // stored, so every call resets.
        if(getBuildNumber() == 0 || buildNumber != getBuildNumber()){
            editor.putInt("BUILD_NUMBER", buildNumber);
            editor.commit();
            editor.apply();
            if(arrayString == null){
                resetFeatures();
                arrayString = preferences.getString("features", null);
            }
            else{
                resetFeatures();
                arrayString = preferences.getString("features", null);
            }


        }
        Gson gson = new Gson();
        arrayList = new ArrayList<>();
        Type type = new TypeToken<ArrayList<Feature>>() {}.getType();
        arrayList = gson.fromJson(arrayString, type);
        // Gson yields null when there is nothing to parse, and this guard turns that into an empty
        // list.
        if (arrayList == null) {
            arrayList = new ArrayList<Feature>();
        }

        return arrayList;
    }
    public int getBuildNumber(){
        return preferences.getInt("BUILD_NUMBER", 0);
    }
    /**
     * Linear search by id that returns the visited flag of the first match, or false when no entry
     * has that id.
     */
    public Boolean isFeatureViewed(String featureId) {
        ArrayList<Feature> featureList= getFeatureList();
        for (int i = 0; i< featureList.size(); i++){
            if (featureList.get(i).id.equals(featureId)) {
                return featureList.get(i).visited;
            }
        }
        return false;
    }

    public Boolean isFeatureFavourite(String featureId) {
        ArrayList<Feature> featureList= getFeatureList();
        for (int i = 0; i< featureList.size(); i++){
            if (featureList.get(i).id.equals(featureId)) {
                return featureList.get(i).favourite;
            }
        }
        return false;
    }

    /**
     * Every entry whose id matches is marked visited and posted, since the loop does not stop at
     * the first match. The whole list is then saved and isFeatureListUpdated is set to 1. An
     * unknown id sends nothing but still saves the list and sets the flag. The context parameter,
     * not the field, is passed on to the network call.
     */
    public void markFeatureViewed(Context context, Feature new_feature) {
        ArrayList<Feature> featureList= getFeatureList();
        for (int i = 0; i< featureList.size(); i++){
            if (featureList.get(i).id.equals(new_feature.id)) {
                try {
                    featureList.get(i).visited = true;
                    sendFeatureUpdate(context, featureList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(featureList);
        editor.putString("features", json);
        editor.commit();
        editor.apply();

        editor.putInt("isFeatureListUpdated", 1);
        editor.commit();
        editor.apply();
        Log.i("SETTINGUPDARION", "setfeaturelistupdated : 1");
    }
    /**
     * Builds {featureid, favourite, viewed}, with each boolean turned into 1 or 0, and hands it to
     * sendAuthorizedRequest for UPDATE_FEATURE. A JSONException from put reaches the caller, which
     * catches it in markFeatureViewed.
     */
    public final void sendFeatureUpdate(Context context, Feature feature) throws JSONException {
        int featuredViewed = 0;
        if(feature.visited)
            featuredViewed = 1;
        int favourite_id = 0;
        if(feature.favourite)
            favourite_id = 1;

        final EmptyHolder emptyHolder;
        synchronized (EmptyHolder.class) {
            emptyHolder = new EmptyHolder();
        }
        final String finalFeatureId = feature.id;
        final int finalFavourite = favourite_id;
        final int finalFeaturedViewed = featuredViewed;
        // Both callbacks do nothing, so neither success nor failure of the update reaches local
        // state.
        ResultCallback resultCallback = new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String message) {
            }
        };
        boolean isNetworkAvailable = NetworkManager.getInstance(context).isNetworkAvailable();
        Log.i("THEREREFEATURES", finalFeatureId+finalFavourite+ finalFeaturedViewed);
        JSONObject params= new JSONObject();
        params.put("featureid", finalFeatureId);
        params.put("favourite", finalFavourite);
        params.put("viewed", finalFeaturedViewed);

        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.UPDATE_FEATURE, params,
                new ErrorCallback(emptyHolder, resultCallback));
    }

    public void setLastSubjectSelected(int lastSubjectSelected) {
        editor.putInt("lastSubjectSelected", lastSubjectSelected);
        editor.commit();
        editor.apply();
    }

    public String getName() {
        return preferences.getString("name", "");
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.commit();
        editor.apply();
    }

    public ArrayList<String> getCourseList() {
        // The count key "course_ " and the item keys "course _ " + i are used exactly as spelled.
        // A count of 2 reads "course _ 0" and "course _ 1", and an absent item becomes "".
        int length = preferences.getInt("course_ ", 0);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            arrayList.add(preferences.getString("course _ " + i, ""));
        }
        return arrayList;
    }
    public String getTargetExam() {
        return preferences.getString("targetExam", "");
    }

    public void setTargetExam(String name) {
        editor.putString("targetExam", name);
        editor.commit();
        editor.apply();
    }
    public String getTargetYear() {
        return preferences.getString("targetYear", "");
    }

    public void setTargetYear(String name) {
        editor.putString("targetYear", name);
        editor.commit();
        editor.apply();
    }
    public ArrayList<String> getQuickChapters() {
        // Until the key is first written, four default entries are returned. Arrays.asList gives a
        // fixed-size list, so it is copied into an ArrayList that callers can modify.
        List<String> listTest =  Arrays.asList(preferences.getString("quickChaptesHome", "1.8,6.3,4.7,5.7").split(","));
        ArrayList<String> stringArray = new ArrayList<>((List)listTest);
        return stringArray;
    }

    /**
     * Moves newChapter to the front and keeps the list length fixed. From [1.8,6.3,4.7,5.7]: "1.8"
     * rewrites the list unchanged; "5.7" gives [5.7,1.8,6.3,4.7]; "4.7" gives [4.7,1.8,6.3,5.7];
     * "2.1", which is absent, gives [2.1,1.8,6.3,4.7] and drops the last entry.
     * quickChapterUpdated is set to 1 in every case.
     */
    public void updateQuickChapters(String newChapter) {
       ArrayList<String> newChaptersArray = getQuickChapters();

        int length = newChaptersArray.size();
        editor.putInt("quickChapterUpdated", 1);
        editor.commit();
        editor.apply();

        if(newChaptersArray.get(0).equals(newChapter)){
            String newTextString = TextUtils.join(",", newChaptersArray);
            editor.putString("quickChaptesHome", newTextString);
            editor.commit();
            editor.apply();
            return;
        }
        if(newChaptersArray.get(length-1).equals(newChapter)){
            ArrayList<String> newArrayList = new ArrayList<>();
            newArrayList.add(newChapter);
            newArrayList.addAll(newChaptersArray.subList(0, length-1));
            String newTextString = TextUtils.join(",", newArrayList);
            editor.putString("quickChaptesHome", newTextString);
            editor.commit();
            editor.apply();
            return;
        }

        for(int i = 0; i < length; i++){
            if(newChaptersArray.get(i).equals(newChapter)){
                ArrayList<String> newArrayList = new ArrayList<>();
                newArrayList.add(newChapter);
                newArrayList.addAll(newChaptersArray.subList(0, i));
                newArrayList.addAll(newChaptersArray.subList(i+1, length));
                String newTextString = TextUtils.join(",", newArrayList);
                editor.putString("quickChaptesHome", newTextString);
                editor.commit();
                editor.apply();
                return;
            }
        }
        // not in the list yet: put it first and drop the last one
        ArrayList<String> newArrayList = new ArrayList<>();
        newArrayList.add(newChapter);
        newArrayList.addAll(newChaptersArray.subList(0, length-1));
        String newTextString = TextUtils.join(",", newArrayList);
        editor.putString("quickChaptesHome", newTextString);
        editor.commit();
        editor.apply();

    }

    public String getGoalCollege() { return preferences.getString("goalCollege", "");}

    public String getGoalBranch() { return preferences.getString("goalBranch", "");}

    public String getGoalReminders() {
        Log.i("GOALREMINDER", "in getGoalReminer of Prefmananger : "+preferences.getString("goalReminders", ""));
        return preferences.getString("goalReminders", "");
    }

    public void addGoalReminder(String goalReminder) {
        Log.i("GOALREMINDER", "in setGoalReminer of Prefmananger : "+goalReminder);
        // The test is a substring match on the whole stored text. Adding "b" to "a@" stores
        // "a@b@", but adding "2" to "12@" is skipped because "2" already occurs there.
        if (!getGoalReminders().contains(goalReminder)){
            editor.putString("goalReminders", getGoalReminders()+goalReminder+"@");
            editor.commit();
            editor.apply();
        }
    }

    public String getGoalMessage() {
        // Returns "" unless both college and branch are non-empty.
        if (getGoalCollege().equals("") || getGoalBranch().equals("")){
            return "";
        }
        return "My Goal is to join " + getGoalBranch() + " in " + getGoalCollege();
    }
}
