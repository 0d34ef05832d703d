/*
 * Shows a full-window dialog of reminder-time chips and checks the chips whose codes are saved in
 * preferences. On submit, saveReminders rewrites the saved codes from the checked chips and posts
 * the matching hours of the day to the profile endpoint. It then calls onCompleteListener and
 * dismisses the dialog. Six codes tie chips to hours: am7 is 7, am10 is 10, am11 is 11, pm2 is 14,
 * pm5 is 17 and pm9 is 21. onCompleteListener must be assigned before the submit button is
 * pressed.
 */
package app.goal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

import l.a.a.a.preferences.AppPreferences;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.NoOpCallback;
import app.network.response.ProfileRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalReminderDialog extends DialogFragment {

    /**
     * Set by the caller before showing the dialog, and called once the save and the request have
     * been issued.
     */
    public GoalSetupFragment.SetupCompleteListener onCompleteListener;
    public ChipGroup chipGroup ;
    /**
     * Holds the last chip checked while restoring; saveReminders uses its own local chip instead.
     */
    public Chip selectedChip ;
    /**
     * Codes restored from preferences, such as "am7"; the whole list is replaced in onCreateView.
     */
    public ArrayList<String> reminders = new ArrayList<>();
    /**
     * Hours of the day in 24-hour form that are sent to the server; rebuilt from the checked chips
     * on every save.
     */
    public ArrayList<Integer> reminderHours = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goal_reminder_dialog_fragment, container, false);
        MaterialButton btn_submit = view.findViewById(R.id.btn_setreminder);
        chipGroup = view.findViewById(R.id.chipgroupTimings);
        AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        ArrayList<String> savedReminders = new ArrayList<>();
        // A missing key yields the empty default, which the check below skips, so no chip is
        // pre-checked.
        String stored = appPreferences.preferences.getString("goalReminders", "");
        // Saved reminders are joined with '@'
        if (stored != null && !stored.equals("")) {
            // For example, "am7@pm9" splits into ["am7", "pm9"], which checks the 7 and 21 o'clock
            // chips below.
            String[] parts = stored.split("@");
            for (int i = 0; i < parts.length; i++) {
                savedReminders.add(parts[i]);
            }
        }
        reminders = savedReminders;
        for(int i = 0 ; i < reminders.size() ; i++)
        {
            // A code not listed here matches no case, so it checks nothing and is otherwise
            // ignored.
            switch(reminders.get(i)) {
                case "pm2":
                    selectedChip = chipGroup.findViewById(R.id.pm2);
                    selectedChip.setChecked(true);
                    break;
                case "pm5":
                    selectedChip = chipGroup.findViewById(R.id.pm5);
                    selectedChip.setChecked(true);
                    break;
                case "pm9":
                    selectedChip = chipGroup.findViewById(R.id.pm9);
                    selectedChip.setChecked(true);
                    break;
                case "am7":
                    selectedChip = chipGroup.findViewById(R.id.am7);
                    selectedChip.setChecked(true);
                    break;
                case "am10":
                    selectedChip = chipGroup.findViewById(R.id.am10);
                    selectedChip.setChecked(true);
                    break;
                case "am11":
                    selectedChip = chipGroup.findViewById(R.id.am11);
                    selectedChip.setChecked(true);
                    break;
            }
        }

        // Saving happens only on this click; closing the dialog any other way leaves the stored
        // reminders as they were.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If a JSONException escapes, onComplete and dismiss at the end of
                    // saveReminders are skipped, so the dialog stays open.
                    saveReminders(GoalReminderDialog.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public GoalReminderDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Styling
        if(getArguments() != null && getArguments().getBoolean("fullScreen")) {
            setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }
    @Override
    public void onStart() {

        super.onStart();

        // Styling
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Static so the click listener can pass the dialog in; onCreateView must already have run,
     * because chipGroup is read here.
     */
    public static void saveReminders(GoalReminderDialog dialog) throws JSONException {
        // Clearing first keeps hours from an earlier save in this dialog from being sent again.
        dialog.reminderHours.clear();
        AppPreferences preferences = AppPreferences.getInstance(dialog.getContext());
        // Clear the saved reminders before adding the checked ones
        preferences.editor.putString("goalReminders", "");
        preferences.editor.commit();
        preferences.editor.apply();
        // Walks the group's children in layout order, so hours go out in chip order, not the order
        // they were checked; every child must be a Chip or the cast fails.
        for (int i = 0; i < dialog.chipGroup.getChildCount(); i++) {
            Chip selectedChip = (Chip) dialog.chipGroup.getChildAt(i);
            if(selectedChip.isChecked()) {
                // For example, with only am7 and pm9 checked, codes am7 and pm9 are added and
                // reminderHours ends up holding 7 and 21 in the group's child order.
                switch(selectedChip.getId()) {
                    case R.id.pm2:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("pm2");
                        dialog.reminderHours.add(14);
                        break;
                    case R.id.pm5:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("pm5");
                        dialog.reminderHours.add(17);
                        break;
                    case R.id.pm9:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("pm9");
                        dialog.reminderHours.add(21);
                        break;
                    case R.id.am7:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("am7");
                        dialog.reminderHours.add(7);
                        break;
                    case R.id.am10:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("am10");
                        dialog.reminderHours.add(10);
                        break;
                    case R.id.am11:
                        AppPreferences.getInstance(dialog.getContext()).addGoalReminder("am11");
                        dialog.reminderHours.add(11);
                        break;
                }
            }
        }

        ProfileRepository repository = ProfileRepository.getInstance();
        Context context = dialog.getContext();
        ArrayList<Integer> hours = dialog.reminderHours;

        // The availability result is not used here
        NetworkManager.getInstance(context).isNetworkAvailable();
        // With hours 7 and 21 the body is {"reminders":[7,21]}; with no chip checked it is
        // {"reminders":[]}, which still overwrites the server's list.
        JSONArray arr = new JSONArray();
        for(int i=0;i<hours.size();i++)
            arr.put(hours.get(i));
        JSONObject postData = new JSONObject();
        postData.put("reminders",arr);
        // A NoOpCallback handles the reply, so the server's result never reaches this dialog, and
        // the steps below run without waiting for it.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.PROFILE_URL, postData , new NoOpCallback(repository));
        // The listener runs before dismiss, while the dialog is still attached.
        dialog.onCompleteListener.onComplete();
        dialog.dismiss();

    }
}
