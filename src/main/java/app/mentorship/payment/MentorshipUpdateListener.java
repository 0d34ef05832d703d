/*
 * Plan-selection listener bound to one MentorshipActivity: when a date arrives, it asks that
 * activity to request a package transaction for it. A JSONException from the request is printed
 * and not passed on, so the caller sees no failure.
 */
package app.mentorship.payment;

import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;

import org.json.JSONException;

public class MentorshipUpdateListener implements MentorshipActivity.PlanSelectListener {

    public final MentorshipActivity activity;

    public MentorshipUpdateListener(MentorshipActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDateReceived(String date) {

        try {

            MentorshipActivity.requestPackageTransaction(activity, date);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
