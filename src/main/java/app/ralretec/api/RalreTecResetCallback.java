/*
 * Back-navigation callback that sets the stored isRalreTecSet preference to 0 and then restarts
 * RalreTecActivity. Its next-click method does nothing.
 */
package app.ralretec.api;

import android.content.Intent;

import in.boosters.rancho.premium.module_RALRETEC.RalreTecActivity;

import app.quiz.callbacks.QuestionNavListener;

import l.a.a.a.preferences.AppPreferences;

public class RalreTecResetCallback implements QuestionNavListener {

    public final RalreTecActivity activity;

    public RalreTecResetCallback(RalreTecActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBackClicked() {

        AppPreferences appPreferences = AppPreferences.getInstance(activity.context);
        appPreferences.editor.putInt("isRalreTecSet", 0);
        // commit writes the change synchronously, so the cleared flag is stored before the restart
        // below.
        appPreferences.editor.commit();
        appPreferences.editor.apply();

        // A fresh RalreTecActivity is started and this one finished, so the screen is rebuilt
        // after the flag is cleared.
        Intent ralretec = new Intent(activity.context, RalreTecActivity.class);
        activity.startActivity(ralretec);
        activity.finish();
    }

    @Override
    public void onNextClicked() {

    }
}
