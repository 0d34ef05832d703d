/*
 * Handles a back tap on the invite screen's contacts-permission step. If Android reports that a
 * rationale should be shown for READ_CONTACTS, it opens the system app-details settings page;
 * otherwise it asks for the permission again. The forward callback does nothing.
 */
package app.invite;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;

import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;

import app.quiz.callbacks.QuestionNavListener;

public class ContactsPermissionHandler implements QuestionNavListener {

    public final InviteFriendsActivity activity;

    public ContactsPermissionHandler(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked() {
        //Redirect to settings
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)){
            Intent intent=new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The settings page is chosen by a hard-coded package name, not one read from the
            // activity.
            Uri uri=Uri.fromParts("package","in.boosters.rancho.premium",null);
            intent.setData(uri);
            activity.startActivity(intent);
        }else{
            // The answer comes back to the activity's permission-result callback, tagged with
            // request code 764.
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_CONTACTS},764);
        }
    }

    @Override
    public void onNextClicked() {

    }
}
