/*
 * Handles the loaded quiz result for the results screen. The callback stores it in the activity,
 * looks up the chapter by the activity's chapterName, and shows the chapter name, the score out of
 * 30, the zone and advice. The zone string decides the advice text, the colour and which activity
 * handler the primary button calls; the remark matters only in the yellow zone. It then wires the
 * fixed buttons, builds the attempts table, and finally swaps the loading layout for the main
 * layout.
 */
package app.valrera.results;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaResultsActivity;

import app.data.GlobalMethods;
import app.valrera.model.ValreRaData;
import app.network.response.ResultCallback;

/**
 * Fills the results screen of the given activity from a loaded ValreRaData. It writes
 * directly into the activity's public fields and views.
 */
public class ResultsBinder implements ResultCallback {

    public final ValreRaResultsActivity activity;

    public ResultsBinder(ValreRaResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a ValreRaData, or this cast throws ClassCastException.
        activity.quizSession = (ValreRaData) response;
        activity.chapterData = GlobalMethods.getInstance(activity.context).getChapter(activity.chapterName);
        activity.chapterNameText.setText(activity.chapterData.getName());
        // The score is always shown against a fixed maximum of 30, so a score of 24 reads "24 /
        // 30".
        activity.scoreText.setText(activity.quizSession.score + " / 30");

        activity.zoneText.setText(activity.quizSession.zone);
        Log.i("DAEDALYZONE", activity.quizSession.zone);
        // Matching is exact and case-sensitive: only "red", "yellow" and "green" change anything.
        // Any other value falls to default, which keeps the raw zone text and leaves the colour,
        // advice and primary button as the layout set them.
        switch (activity.quizSession.zone) {
            case "red":
                activity.zoneText.setTextColor(Color.parseColor("#d63031"));
                activity.zoneText.setText("RED ZONE");
                activity.whatToDoText.setText("You are in Red Zone so Acme's 200 Question Formula will help you. Solve 200 Questions from basic to advanced level and complete 85% of the chapter.");
                activity.primaryButton.setText("Start 200-Question Formula");
                activity.primaryButton.setOnClickListener(v -> activity.onSolutionsClick(v));
                break;
            case "yellow":
                activity.zoneText.setTextColor(Color.parseColor("#fdcb6e"));
                activity.zoneText.setText("YELLOW ZONE");
                // In the yellow zone an empty remark offers the 200-question formula through
                // onPrimaryClick. Any other remark offers the chapter test through
                // onMockTestClick.
                if(activity.quizSession.remark.equals("")) {
                    activity.whatToDoText.setText("You are in Yellow Zone. Your level is good in the chapter but you can even make it better. Solve 200 Questions from basic to advanced level and complete 85% of the chapter.");
                    activity.primaryButton.setText("Start 200-Question Formula");
                    activity.primaryButton.setOnClickListener(v -> activity.onPrimaryClick(v));
                } else {
                    activity.whatToDoText.setText("You are in Yellow Zone. Your level is good in the chapter but you can even make it better. Attempt the Acme's Chapter Test to complete every concept of this chapter");
                    activity.primaryButton.setText("Start Chapter Test");
                    activity.primaryButton.setOnClickListener(v -> activity.onMockTestClick(v));
                }
                break;
            case "green":
                activity.zoneText.setTextColor(Color.parseColor("#00b894"));
                activity.zoneText.setText("GREEN ZONE");
                activity.whatToDoText.setText("Bingo!! You have hitted the Green Zone. Your level of preparation is very good. But don't get overconfident. Keep practicing the chapter otherwise you will loose the grip. Try Unlimited Practice");
                activity.primaryButton.setText("Start Unlimited Practice");
                activity.primaryButton.setOnClickListener(v -> activity.onAttemptsClick(v));
                break;
            default:
                break;
        }

        // An empty conclusion hides both its text and its heading; otherwise only the text is set
        // and the heading's visibility is left as it was.
        if(activity.quizSession.conclusion.equals("")) {
            activity.conclusionText.setVisibility(View.GONE);
            activity.headingConclusionText.setVisibility(View.GONE);
        } else {
            activity.conclusionText.setText(activity.quizSession.conclusion);
        }

        // These three buttons get the same handlers whatever the zone.
        activity.challengeFriendsButton.setOnClickListener(v -> activity.onShareClick(v));
        activity.checkSolutionsButton.setOnClickListener(v -> activity.onNewChallengeClick(v));
        activity.retakeButton.setOnClickListener(v -> activity.onRetakeClick(v));

        // Clearing the table first keeps rows from piling up if this callback runs again for the
        // same activity.
        activity.attemptsLayout.removeAllViews();

        // With no attempts the table and its heading are hidden, takenOnText is not set, no header
        // row is added, and the loop below adds nothing.
        if (activity.quizSession.attempts.size() == 0) {
            activity.attemptsLayout.setVisibility(View.GONE);
            activity.previousAttemptsText.setVisibility(View.GONE);
        } else {
            // The latest attempt is the last one in the list
            activity.takenOnText.setText(activity.quizSession.attempts.get(activity.quizSession.attempts.size() - 1).attempted);
            // Header row of the attempts table
            View sessionView = LayoutInflater.from(activity.context).inflate(R.layout.deadly_challenge_attempt, activity.mainScrollView, false);
            TextView textDate = sessionView.findViewById(R.id.tv_date);
            TextView textMarks = sessionView.findViewById(R.id.tv_marks);
            TextView textZone = sessionView.findViewById(R.id.tv_zone);

            textDate.setText("Date");
            textMarks.setText("Score");
            textZone.setText("Zone");

            activity.attemptsLayout.addView(sessionView);
        }

        // Attempts are shown in list order, one row each after the header, so two attempts make a
        // table of three rows. The zone is upper-cased, so "green" shows as "GREEN".
        int i = 0;
        for (i = 0; i < activity.quizSession.attempts.size(); i++) {
            View sessionView = LayoutInflater.from(activity.context).inflate(R.layout.deadly_challenge_attempt, activity.mainScrollView, false);
            TextView textDate = sessionView.findViewById(R.id.tv_date);
            TextView textMarks = sessionView.findViewById(R.id.tv_marks);
            TextView textZone = sessionView.findViewById(R.id.tv_zone);

            textDate.setText(activity.quizSession.attempts.get(i).attempted);
            textMarks.setText(activity.quizSession.attempts.get(i).score + " / 30");
            textZone.setText(activity.quizSession.attempts.get(i).zone.toUpperCase());

            activity.attemptsLayout.addView(sessionView);
        }

        // Swapping layouts last means the main layout is shown only once everything above has run
        // without throwing.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
