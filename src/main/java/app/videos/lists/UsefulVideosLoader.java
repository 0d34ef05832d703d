/*
 * On success, casts the result to a list of VideoSubject and stores each entry in one of five
 * activity fields chosen by its name: "physics", "ioc", "oc", "pc" or "maths". Other names are
 * skipped, and for repeated names the last one wins. It then shows the physics data, calls
 * setSubject(1) and installs a tab listener that points activity.videoList at the matching field
 * and repopulates on every change. onFailure does nothing.
 */
package app.videos.lists;

import android.util.Log;

import app.network.response.ResultCallback;

import app.video.model.VideoSubject;

import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

import java.util.ArrayList;

public class UsefulVideosLoader implements ResultCallback {
    public final UsefulVideosActivity activity;

    public UsefulVideosLoader(UsefulVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

        // The empty list is replaced at once. result must be an ArrayList, or the cast throws; a
        // null result fails at the log call below.
        ArrayList<VideoSubject> videoList = new ArrayList<VideoSubject>();
        videoList = (ArrayList<VideoSubject>) result;

        Log.i("KEYLINE",videoList.toString());
        for (VideoSubject videoSubject : videoList){

            // Matching is case-sensitive, and a null name throws a NullPointerException.
            switch (videoSubject.name){
                case "physics":
                    activity.extraVideoData = videoSubject;
                    break;
                case "ioc":
                    activity.revisionVideoData = videoSubject;
                    break;
                case "oc":
                    activity.examVideoData = videoSubject;
                    break;
                case "pc":
                    activity.practiceVideoData = videoSubject;
                    break;
                case "maths":
                    activity.notesVideoData = videoSubject;
                    break;
            }

        }

        // Without a "physics" entry, videoList is null when the sections are first populated.
        activity.videoList = activity.extraVideoData;


        UsefulVideosActivity.populateVideoSections(activity);

        // The listener is attached after this call, so this call cannot trigger the handler below.
        activity.subjectSelector.setSubject(1);

        activity.subjectSelector.setMySubjectSelectionTabViewListener(new MySubjectSelectionTabView.OnSubjectSelectedListener() {
            @Override
            public void onSubjectSelected(String subjectName) {

                // An unrecognised name leaves videoList unchanged and skips repopulating.
                switch (subjectName) {
                    case "physics":
                        activity.videoList = activity.extraVideoData;
                        UsefulVideosActivity.populateVideoSections(activity);
                        break;
                    case "maths":
                        activity.videoList = activity.notesVideoData;
                        UsefulVideosActivity.populateVideoSections(activity);
                        break;
                    case "ioc":
                        activity.videoList = activity.revisionVideoData;
                        UsefulVideosActivity.populateVideoSections(activity);
                        break;
                    case "oc":
                        activity.videoList = activity.examVideoData;
                        UsefulVideosActivity.populateVideoSections(activity);
                        break;
                    case "pc":
                        activity.videoList = activity.practiceVideoData;
                        UsefulVideosActivity.populateVideoSections(activity);
                        break;
                }
            }
        });
    }

    @Override
    public void onFailure(String errorMsg) {

    }

}
