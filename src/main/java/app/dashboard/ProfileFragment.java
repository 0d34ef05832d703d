/*
 * Shows the user profile stored in AppPreferences and wires the screen's action rows. onCreateView
 * inflates the layout, binds every view, reads the username once and calls refreshProfile, which
 * fills in the name, target exam and target year. onStart calls refreshProfile again, so edits
 * made in SetupProfileActivity appear when the user returns. The other rows open the store page,
 * payment packages, invites, a share chooser and progress, or log out.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.SetupProfileActivity;
import in.boosters.rancho.premium.moduleProgress.ProgressActivity;
import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

import app.data.GlobalMethods;
import l.a.a.a.preferences.AppPreferences;

public class ProfileFragment extends Fragment {
    public MaterialButton editButton;
    public MaterialButton logoutButton;
    /**
     * Store that every profile value is read from. It is set in onCreateView, so refreshProfile
     * must not run before that.
     */
    public AppPreferences profileStore;
    public View rateUsView;
    public View premiumView;
    public View progressView;
    public View inviteView;
    public View shareView;
    public TextView usernameView;
    public TextView nameView;
    public TextView targetExamView;
    public TextView targetYearView;

    /**
     * Read only in onCreateView. refreshProfile reuses it, so a changed username shows only after
     * the view is rebuilt.
     */
    public String username;
    public String targetExam;
    public String targetYear;
    public String name;

    /**
     * Hosting activity, captured in onCreateView and used for intents, toasts and logout.
     */
    public Context context;

    public ProfileFragment() {
    }

    /**
     * Takes a View so it matches View.OnClickListener and can be passed as a method reference to
     * the progress row.
     */
    public void openProgress(View v) {
        startActivity(new Intent(getActivity(), ProgressActivity.class));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup containers, Bundle bundle) {
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_profile, containers, false);
        // Must be set before the next line, because AppPreferences.getInstance needs it; the click
        // lambdas read it later as well.
        context = getActivity();
        profileStore = AppPreferences.getInstance(context);
        //Hooks
        nameView = view.findViewById(R.id.tv_name);
        usernameView = view.findViewById(R.id.tv_username);
        editButton = view.findViewById(R.id.btn_edit);
        targetYearView = view.findViewById(R.id.tv_target_year);
        targetExamView = view.findViewById(R.id.tv_target_exam);
        rateUsView = view.findViewById(R.id.view_rate_us);
        premiumView = view.findViewById(R.id.view_go_premium);
        progressView = view.findViewById(R.id.view_progress);
        shareView = view.findViewById(R.id.view_share);
        inviteView = view.findViewById(R.id.view_invite_your_friends);
        logoutButton = view.findViewById(R.id.btn_logout);


        username = this.profileStore.getUsername();

        //Initialisations
        refreshProfile();
        //Listeners

        rateUsView.setOnClickListener(v -> {
            // Starting the store page throws when no app handles the link. The catch turns that
            // into a toast instead of a crash.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(
                        "https://play.google.com/store/apps/details?id=in.boosters.rancho.premium"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Playstore app not found", Toast.LENGTH_SHORT).show();
            }

        });
        premiumView.setOnClickListener((view2) -> {
            startActivity(new Intent(this.context, PaymentPackageActivity.class));
        });
        shareView.setOnClickListener(v -> {
            // ACTION_SEND with the text/plain type, wrapped in a chooser, lets the user pick any
            // app that can share plain text.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share with a Friend");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Heyy! I am becoming a Rancho in my JEE " + "Preparation. Kota style JEE preparation on the App. You will love it too!" + " " + "Here is the download link " + "https://play.google.com/store/apps/details?id" + "=in.boosters.rancho" + ".premium");
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });
        logoutButton.setOnClickListener(v -> {
            // Logout is handed to GlobalMethods with the activity context.
            GlobalMethods.getInstance(context).logout(context);
        });
        inviteView.setOnClickListener((view2) -> startActivity(new Intent(this.context, InviteFriendsActivity.class)));
        this.editButton.setOnClickListener((view2) -> openSetupProfile());

        this.progressView.setOnClickListener(this::openProgress);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // On first display onCreateView has just refreshed, so this pass repeats the same reads.
        // It matters when the fragment restarts after SetupProfileActivity closes.
        this.refreshProfile();

    }

    public final void openSetupProfile() {
        startActivity(new Intent(getActivity(), SetupProfileActivity.class));
    }

    /**
     * An empty string marks an unset field. Each unset field gets a prompt text, 8px padding and a
     * click that opens profile setup, while each set field shows its stored value. The store must
     * return non-null strings, since each value is compared with equals.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshProfile() {
        this.targetExam = profileStore.getTargetExam();
        this.targetYear = profileStore.getTargetYear();
        this.name = this.profileStore.getName();

        usernameView.setText(username);

        if (this.name.equals("")) {
            nameView.setPadding(8, 8, 8, 8);
            nameView.setText("Set your Name");
            nameView.setOnClickListener((view2) -> openSetupProfile());
        } else {
            nameView.setText(name);
        }
        if (this.targetExam.equals("")) {
            targetExamView.setText("Set Target Exam");
            targetExamView.setPadding(8, 8, 8, 8);
            targetExamView.setOnClickListener((view2) -> openSetupProfile());
        } else {
            targetExamView.setText(targetExam);
        }
        if (this.targetYear.equals("")) {
            targetYearView.setText("Set Target Year");
            targetYearView.setPadding(8, 8, 8, 8);
            targetYearView.setOnClickListener((view2) -> openSetupProfile());
        } else {
            targetYearView.setText(targetYear);
        }
    }
}
