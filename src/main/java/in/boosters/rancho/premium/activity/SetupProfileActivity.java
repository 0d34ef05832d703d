/*
 * Lets a user edit name, target exam and target year, then sends the change to the server.
 * onCreate pads the scroll view below the status bar, loads the stored values from AppPreferences,
 * fills the name field and checks the matching chips. Chip listeners keep targetExam and
 * targetYear current as strings, and the update button calls saveProfile. saveProfile sends all
 * three values through ProfileRepository and, only on success, writes them back to preferences,
 * leaves the screen, and refreshes Freshchat and Rudder.
 */
package in.boosters.rancho.premium.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import app.data.GlobalMethods;
import app.network.response.ResultCallback;
import app.network.response.ProfileRepository;
import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

public class SetupProfileActivity extends BaseActivity {

    public TextInputEditText nameInput;
    public MaterialButton updateButton;
    public Context context;
    public AppPreferences profileStore;

    public ChipGroup targetExamGroup, targetYearGroup;
    /**
     * The current selections start from preferences, change with the chips, and are sent exactly
     * as held.
     */
    public String targetYear, targetExam, name;

    public ScrollView scrollView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_profile);

        scrollView = findViewById(R.id.mainView);
        int statusbarheight = getStatusBarHeight();
        // Top padding equal to the status bar height keeps the content from being drawn under the
        // status bar.
        scrollView.setPadding(0, statusbarheight, 0, 0);

        context = this;
        profileStore = AppPreferences.getInstance(this);
        nameInput = findViewById(R.id.et_name);
        updateButton = findViewById(R.id.btn_update);
        targetExamGroup = findViewById(R.id.chipGroupTargetExam);
        targetYearGroup = findViewById(R.id.chipGroupTargetYear);

        targetExam = profileStore.getTargetExam();
        targetYear = profileStore.getTargetYear();
        name = profileStore.getName();

        nameInput.setText(name);

        // Checks the chip matching the stored exam. A value that matches none of the three cases
        // checks no chip, and targetExam keeps the stored string.
        switch (targetExam) {

            case "JEE Advanced":
                ((Chip)targetExamGroup.findViewById(R.id.chipTargetExamAdvanced)).setChecked(true);
                break;

            case "JEE Mains":
                ((Chip)targetExamGroup.findViewById(R.id.chipTargetExamMains)).setChecked(true);
                break;

            case "JEE Mains + Advanced":
                ((Chip)targetExamGroup.findViewById(R.id.chipTargetExamMainsAdvanced)).setChecked(true);
                break;
        }

        // Only 2021 to 2025 have chips. A stored "2026" checks nothing but is still sent on save
        // unless the user picks a chip.
        switch (targetYear) {

            case "2021":
                ((Chip)targetYearGroup.findViewById(R.id.chipTargetYear2021)).setChecked(true);
                break;

            case "2022":
                ((Chip)targetYearGroup.findViewById(R.id.chipTargetYear2022)).setChecked(true);
                break;

            case "2023":
                ((Chip)targetYearGroup.findViewById(R.id.chipTargetYear2023)).setChecked(true);
                break;

            case "2024":
                ((Chip)targetYearGroup.findViewById(R.id.chipTargetYear2024)).setChecked(true);
                break;

            case "2025":
                ((Chip)targetYearGroup.findViewById(R.id.chipTargetYear2025)).setChecked(true);
                break;

        }

        // Attached after the chips were restored above, so that restoring does not pass through
        // this listener. An id outside the three cases, such as when the selection is cleared,
        // leaves targetExam unchanged.
        targetExamGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {

                case R.id.chipTargetExamAdvanced:
                    targetExam = "JEE Advanced";
                    break;

                case R.id.chipTargetExamMains:
                    targetExam = "JEE Mains";
                    break;

                case R.id.chipTargetExamMainsAdvanced:
                    targetExam = "JEE Mains + Advanced";
                    break;
            }
        });

        // Same mapping for years. An unmatched id keeps the previous targetYear.
        targetYearGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.chipTargetYear2021:
                        targetYear = "2021";
                        break;

                    case R.id.chipTargetYear2022:
                        targetYear = "2022";
                        break;

                    case R.id.chipTargetYear2023:
                        targetYear = "2023";
                        break;

                    case R.id.chipTargetYear2024:
                        targetYear = "2024";
                        break;

                    case R.id.chipTargetYear2025:
                        targetYear = "2025";
                        break;
                }
            }
        });

        updateButton.setOnClickListener((view) -> {

            saveProfile();
        });
    }

    public final void saveProfile() {

        name = nameInput.getText().toString();

        // Only an empty string is rejected, so a name of a single space passes and is sent.
        if (name == null || name.equals("")) {
            Toast.makeText(context, "Please add your Name", Toast.LENGTH_LONG).show();
            return;
        }
        try {

            // All three values go to the server. The callback runs later, after this method has
            // returned.
            ProfileRepository.getInstance().updateProfile(context, name, targetYear, targetExam, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    Toast.makeText(context, "Profile Updated Successfully", Toast.LENGTH_LONG).show();

                    // Preferences change only after the server reports success, so a failed update
                    // leaves the stored profile as it was.
                    profileStore.setName(name);
                    profileStore.setTargetExam(targetExam);
                    profileStore.setTargetYear(targetYear);
                    // Closes the screen first; the steps below still run, because the callback
                    // continues after this call.
                    onBackPressed();

                    try {
                        // A MethodNotAllowedException from Freshchat setup is only printed and
                        // does not undo the saved profile.
                        GlobalMethods.getInstance(context).initFreshchat();
                    } catch (MethodNotAllowedException e) {
                        e.printStackTrace();
                    }

                    RudderManager.identify();
                }

                @Override
                public void onFailure(String error) {
                    // Only a toast is shown. The edited fields stay on screen, so the user can
                    // press update again.
                    Toast.makeText(context, "Profile could not be updated Successfully", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {

        }
    }

}
