/*
 * Lets the user pick a target college and branch from two chip groups, starting from the goal
 * stored in preferences. Chip changes update the college and branch fields, and the submit button
 * calls submitGoal to post both to the profile endpoint. The choices are written to preferences
 * only in the success callback, which also opens GoalReminderDialog. Finishing that dialog calls
 * setupCallback.onBack when a callback was supplied. With no network connection no request is made
 * and the failure toast appears.
 */
package app.goal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.GoalSetupActivity;

import l.a.a.a.preferences.AppPreferences;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ProfileRepository;
import app.network.response.ProfileUpdateCallback;
import app.network.response.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GoalSetupFragment extends Fragment {

    /**
     * Null when the no-argument constructor was used; it is checked before use in the reminder
     * dialog's completion.
     */
    public GoalSetupActivity.BackCallback setupCallback;
    /**
     * Taken from getActivity in onCreateView and used for preferences, network access and toasts.
     */
    public Context context;
    public TextView submitButton;
    public ChipGroup collegeGroup;
    public ChipGroup branchGroup;
    public AppPreferences preferences;
    /**
     * Display name of the chosen college; it starts as the stored goal and the college chip
     * listener changes it.
     */
    public String college;
    /**
     * Display name of the chosen branch; it starts as the stored goal and the branch chip listener
     * changes it.
     */
    public String branch;

    /**
     * GoalReminderDialog calls this after its reminders are submitted.
     */
    public interface SetupCompleteListener {
        void onComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ultimate_goal, container, false);
        context = getActivity();
        branchGroup = view.findViewById(R.id.chipGroupBranch);
        collegeGroup = view.findViewById(R.id.chipGroupCollege);
        submitButton = view.findViewById(R.id.btn_submit);

        preferences = AppPreferences.getInstance(context);
        // Both values feed string switches below, and a string switch throws on null, so the
        // getters must return non-null strings.
        college = preferences.getGoalCollege(); Chip selectedChip;
        branch = preferences.getGoalBranch();

        // Each known name clears the group and checks its chip, e.g. "Top NIT" checks
        // chipCollegeTopNIT; any other name leaves the layout's default check state.
        switch(college) {
            case "IIT Bombay":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeIITBombay);
                selectedChip.setChecked(true);
                break;
            case "IIT Delhi":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeIITDelhi);
                selectedChip.setChecked(true);
                break;
            case "IIT Madras":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeIITMadras);
                selectedChip.setChecked(true);
                break;
            case "Old IIT":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeOldIIT);
                selectedChip.setChecked(true);
                break;
            case "New IIT":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeNewIIT);
                selectedChip.setChecked(true);
                break;
            case "Top NIT":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeTopNIT);
                selectedChip.setChecked(true);
                break;
            case "Good NIT":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeGoodNIT);
                selectedChip.setChecked(true);
                break;
            case "Good College":
                collegeGroup.clearCheck();
                selectedChip = collegeGroup.findViewById(R.id.chipCollegeGoodCollege);
                selectedChip.setChecked(true);
                break;

        }
        switch (branch) {
            case "Computer Science Engineering":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchCSE);
                selectedChip.setChecked(true);
                break;
            case "Electrical Engineering":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchEE);
                selectedChip.setChecked(true);
                break;
            case "Mechanical Engineering":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchME);
                selectedChip.setChecked(true);
                break;
            case "Aerospace Engineering":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchAerospaceEngineering);
                selectedChip.setChecked(true);
                break;
            case "Electronics Comm Engineering":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchECE);
                selectedChip.setChecked(true);
                break;
            case "Nice Branch":
                branchGroup.clearCheck();
                selectedChip = branchGroup.findViewById(R.id.chipGroupBranchNiceBranch);
                selectedChip.setChecked(true);
                break;
        }
        // Registered after the restore switches, so their setChecked calls never reach it; an id
        // not listed, such as the no-id value sent when the chip is unchecked, leaves college at
        // its last pick.
        collegeGroup.setOnCheckedChangeListener((chipGroup, i) -> {
            Log.i("PROEOAPIAS","Called"+i);
            switch(i) {
                case R.id.chipCollegeIITBombay:
                    college = "IIT Bombay";
                    break;
                case R.id.chipCollegeIITDelhi:
                    college = "IIT Delhi";
                    break;
                case R.id.chipCollegeIITMadras:
                    college = "IIT Madras";
                    break;
                case R.id.chipCollegeOldIIT:
                    college = "Old IIT";
                    break;
                case R.id.chipCollegeNewIIT:
                    college = "New IIT";
                    break;
                case R.id.chipCollegeTopNIT:
                    college = "Top NIT";
                    break;
                case R.id.chipCollegeGoodNIT:
                    college = "Good NIT";
                    break;
                case R.id.chipCollegeGoodCollege:
                    college = "Good College";
                    break;
            }
        });
        // Same rule as the college listener: unlisted ids, including an unchecked group, keep the
        // previous branch.
        branchGroup.setOnCheckedChangeListener((chipGroup, i) -> {
            switch(i) {
                case R.id.chipGroupBranchCSE:
                    branch = "Computer Science Engineering";
                    break;
                case R.id.chipGroupBranchEE:
                    branch = "Electrical Engineering";
                    break;
                case R.id.chipGroupBranchME:
                    branch = "Mechanical Engineering";
                    break;
                case R.id.chipGroupBranchAerospaceEngineering:
                    branch = "Aerospace Engineering";
                    break;
                case R.id.chipGroupBranchECE:
                    branch = "Electronics Comm Engineering";
                    break;
                case R.id.chipGroupBranchNiceBranch:
                    branch = "Nice Branch";
                    break;
            }
        });
        // A JSONException while building the request shows the same toast as a failed server call.
        submitButton.setOnClickListener((v) -> {
            try {
                submitGoal();
            } catch (JSONException e) {
                Toast.makeText(context, "Could not set your goal", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        });

        return view;
    }

    /**
     * The request body uses the values captured at the start of this method. onSuccess stores those
     * same captured values, so what is stored matches what was posted.
     */
    public final void submitGoal() throws JSONException {
        ProfileRepository repository = ProfileRepository.getInstance();
        Context context = this.context;
        String college = this.college;
        String branch = this.branch;

        // Handed to ProfileUpdateCallback for the server's reply, and also called directly for the
        // offline case below.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.i("GOALBRANCH", "In Onresult");
                String goalBranch = branch;
                Log.i("GOALBRANCH", "In Branch" + goalBranch);
                // The branch is stored under goalBranch and the college under goalCollege, and
                // both are saved only on this success path.
                preferences.editor.putString("goalBranch", goalBranch);
                preferences.editor.commit();
                preferences.editor.apply();
                Log.i("GOALBRANCH", goalBranch);
                String goalCollege = college;
                preferences.editor.putString("goalCollege", goalCollege);
                preferences.editor.commit();
                preferences.editor.apply();
                Log.i("GOALBRANCH", goalCollege);
                // The reminder step opens only after the goal has been accepted, so reminders
                // always follow a saved goal.
                GoalReminderDialog timerFragment = new GoalReminderDialog();
                // Finishing the reminder dialog hands control back to the host through
                // setupCallback when one was given.
                timerFragment.onCompleteListener = () -> {
                    if (setupCallback != null)
                        setupCallback.onBack();
                    };
                // show needs a fragment manager, so this fragment must still be attached when the
                // reply arrives.
                timerFragment.show(getFragmentManager() , "timerFragment");
                Toast.makeText(GoalSetupFragment.this.context, "Goal Set! All the Best", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String message) {
                // The message text is not used; every failure shows the same toast.
                Toast.makeText(GoalSetupFragment.this.context, "Could not set your goal", Toast.LENGTH_LONG).show();
            }
        };

        NetworkManager manager = NetworkManager.getInstance(context);
        // Offline, it fails at once: no request is sent and preferences stay unchanged.
        if(!manager.isNetworkAvailable())
        {
            resultCallback.onFailure("Internet is not available");
            return;
        }
        // For example, college "Top NIT" and branch "Nice Branch" give {"targetCollege":"Top
        // NIT","targetBranch":"Nice Branch"}.
        JSONObject postData = new JSONObject();
        postData.put("targetCollege", college);
        postData.put("targetBranch", branch);
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.PROFILE_URL, postData, new ProfileUpdateCallback(repository, resultCallback));

    }

    /**
     * Leaves setupCallback null, so finishing the reminder dialog triggers no further navigation.
     */
    public GoalSetupFragment() {
        super();
    }

    /**
     * The given callback's onBack runs when the reminder dialog completes.
     */
    public GoalSetupFragment(GoalSetupActivity.BackCallback setupCallback) {
        super();
        this.setupCallback = setupCallback;
    }
}
