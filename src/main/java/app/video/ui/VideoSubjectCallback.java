/*
 * Receives the loaded subject list and wires it into the video chapter screen. Each subject is
 * stored in the activity field that matches its name, physics is chosen as the first selection and
 * shown, and only then are the five subject cards given click handlers. Because the handlers are
 * attached here, the cards do nothing until a load succeeds.
 */
package app.video.ui;

import app.network.response.ResultCallback;

import app.video.model.VideoSubject;

import in.boosters.rancho.premium.module_EXTRA_VIDEOS.ExtraVideoChapterListActivity;

import java.util.ArrayList;

public class VideoSubjectCallback implements ResultCallback {

    public final ExtraVideoChapterListActivity activity;

    public VideoSubjectCallback(ExtraVideoChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ArrayList<String> filteredChapters = new ArrayList<>();
        // data must be an ArrayList of VideoSubject, or the cast and the loop throw.
        ArrayList<VideoSubject> subjects = (ArrayList<VideoSubject>) data;
        for (VideoSubject item : subjects) {
            String subjectName = item.name;
            // Names must match exactly, in lower case. Other names are ignored, and if two
            // subjects share a name the later one wins.
            switch (subjectName) {
                case "physics": {
                    this.activity.physicsChapters = item;
                    break;
                }
                case "maths": {
                    this.activity.mathsChapters = item;
                    break;
                }
                case "ioc": {
                    this.activity.iocChapters = item;
                    break;
                }
                case "pc": {
                    this.activity.pcChapters = item;
                    break;
                }
                case "oc": {
                    this.activity.ocChapters = item;
                    break;
                }
            }
        }

        // If no subject was named "physics", this selects whatever physicsChapters already held,
        // which may be null.
        this.activity.selectedChapters = this.activity.physicsChapters;
        this.activity.showChapters();

        this.activity.physicsCard.setOnClickListener(view -> this.activity.onPhysicsClicked(view));
        this.activity.mathsCard.setOnClickListener(view -> this.activity.onMathsClicked(view));
        this.activity.iocCard.setOnClickListener(view -> this.activity.onIocClicked(view));
        this.activity.pcCard.setOnClickListener(view -> this.activity.onPcClicked(view));
        this.activity.ocCard.setOnClickListener(view -> this.activity.onOcClicked(view));
    }

    /**
     * A failed load leaves the activity's subject fields and card listeners untouched.
     */
    @Override
    public void onFailure(String str) { }
}
