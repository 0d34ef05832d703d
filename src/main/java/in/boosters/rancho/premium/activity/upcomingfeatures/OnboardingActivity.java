/*
 * Runs a three-page onboarding flow in a ViewPager, with one page each for the name, the problems
 * and the target exam and year. Each page is a fragment created once in onCreate and served by
 * OnboardingPagerAdapter. The Next button calls onNextClicked, which validates the page at
 * pageIndex and moves forward. On the last page it calls submitOnboarding, which re-checks every
 * page from the fragments and jumps back to the first one that fails. Valid input goes to
 * sendOnboardingData, which stores it in AppPreferences and posts it to the onboarding endpoint,
 * and either outcome ends in openMainAndFinish.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.FragmentPagerAdapter;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;

import java.util.ArrayList;

import app.onboarding.NameFragment;
import app.onboarding.ProblemFragment;
import app.onboarding.TargetFragment;
import app.data.GlobalMethods;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ProfileCallback;
import app.network.response.ProfileRepository;
import app.network.response.ResultCallback;
import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingActivity extends BaseActivity {

    /**
     * The adapter and the validation code both use these fields, so they read the same fragment
     * instances created in onCreate.
     */
    public ProblemFragment problemsFragment;

    public NameFragment nameFragment;
    public TargetFragment targetFragment;

    public ViewPager viewPager;
    /**
     * Index of the page that Next validates, from 0 to 2. It is written both by onNextClicked and
     * by the page-change listener, so swiping and tapping stay in step.
     */
    public int pageIndex = 0;
    public String userName = "";

    /**
     * onNextClicked only appends to this list, while submitOnboarding clears and refills it just
     * before it is serialized.
     */
    public ArrayList<String> selectedProblems = new ArrayList<>();
    /**
     * An empty string means that no target has been picked yet, and submitOnboarding tests both
     * values with equals("").
     */
    public String course = "";
    public String targetYear = "";

    public ConstraintLayout contentLayout;
    public MaterialButton nextButton;

    /**
     * Starts chat support through GlobalMethods, then opens MainActivity and finishes this
     * activity. It is static and takes the activity so that both result callbacks can call it.
     */
    public static void openMainAndFinish(OnboardingActivity activity) {
        try {
            GlobalMethods globalMethods = GlobalMethods.getInstance(activity.getApplicationContext());
            globalMethods.initFreshchat();
        } catch (MethodNotAllowedException e) {
            // A MethodNotAllowedException from initFreshchat only prints its stack trace, and the
            // navigation below still runs.
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing here keeps the onboarding screen out of the back stack, so Back from the main
        // screen does not return to it.
        activity.finish();
    }

    /**
     * Checks the three pages in order, reading the fragments again rather than trusting earlier
     * clicks. On the first failure it sets pageIndex, shows that page with a toast and returns.
     * When every check passes it sends the data.
     */
    public final void submitOnboarding() {
        userName = nameFragment.readName();
        // For example, "Al" has length 2 and is sent back to page 0, while "Ali" goes on to the
        // pattern check.
        if(userName.length() < 3) {
            pageIndex = 0;
            viewPager.setCurrentItem(0);
            Toast.makeText(getApplicationContext(), "We like Short Forms but not in Names", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isValidName(userName)){

            pageIndex = 0;
            viewPager.setCurrentItem(0);
            Toast.makeText(getApplicationContext(), "We are fancy but not with names ;)", Toast.LENGTH_LONG).show();
            return;
        }
        // The list is cleared first, so problems added by repeated Next taps on page 1 are not
        // counted twice.
        selectedProblems.clear();
        selectedProblems.addAll(problemsFragment.getSelectedProblems());

        if(selectedProblems.size() == 0) {

            pageIndex = 1;
            viewPager.setCurrentItem(1);

            Toast.makeText(getApplicationContext(), "Please select atleast one problem", Toast.LENGTH_LONG).show();
            return;
        }

        course = targetFragment.exam;
        targetYear = targetFragment.year;

        if(course.equals("") || targetYear.equals("")){

            pageIndex = 2;
            viewPager.setCurrentItem(2);

            Toast.makeText(getApplicationContext(), "Please select your Target", Toast.LENGTH_LONG).show();
            return;
        }

        // A JSONException raised while building the body is only printed. In that case no callback
        // runs, so the activity stays open.
        try {

            sendOnboardingData();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("ONBOARDINGFINALVALUES", userName+": "+selectedProblems.toString()+" :: "
                +course+ " :::"+ targetYear);

    }
    /**
     * Saves the profile locally and identifies the user for analytics, then posts the name,
     * course, target year and problems. Offline, it skips the request and goes straight to the
     * failure path.
     */
    public final void sendOnboardingData() throws JSONException {

        Log.i("BINOD", userName);
        // Preferences are written before the network check, so the values are kept even when no
        // request is sent.
        AppPreferences.getInstance(getApplicationContext()).setName(userName);
        AppPreferences.getInstance(getApplicationContext()).setTargetExam(course);
        AppPreferences.getInstance(getApplicationContext()).setTargetYear(targetYear);
        RudderManager.identify();

        // From here on, course and targetYear refer to these final locals, which shadow the fields
        // of the same names and can be captured by the anonymous callback.
        final String name, course, targetYear;
        final ArrayList<String> problems;


        name = userName;
        course = this.course;
        targetYear = this.targetYear;
        problems = selectedProblems;

        final ProfileRepository profileRepository= ProfileRepository.getInstance();
        final Context context= getApplicationContext();
        // Success and failure both open the main screen, so navigation never depends on the
        // server's answer.
        ResultCallback callback = new ResultCallback(){

            @Override
            public void onSuccess(Object data){
                openMainAndFinish(OnboardingActivity.this);
            }

            @Override
            public void onFailure(String error){
                openMainAndFinish(OnboardingActivity.this);
            }

        };

        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("course", course);
        body.put("targetYear", targetYear);
        JSONArray problemsArray = new JSONArray();
        // Copies the problems into a JSONArray, keeping the order in which they were selected.
        for (int i = 0; i < problems.size(); i++) {
            problemsArray.put(problems.get(i));
        }
        body.put("problems", problemsArray);
        // The response is handed to ProfileCallback together with the repository and the callback
        // above.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.PROFILE_ONBOARDING, body,
                new ProfileCallback(profileRepository, callback));

    }

    /**
     * Validates only the current page before moving on. The name is saved to preferences as soon
     * as it passes. Page 2 always ends by calling submitOnboarding.
     */
    public void onNextClicked(View view) {
        switch (pageIndex) {
            case 0:
                if(nameFragment.readName().length() < 3) {
                    Toast.makeText(getApplicationContext(), "We like Short Forms but not in Names", Toast.LENGTH_LONG).show();

                } else {
                    if (isValidName(nameFragment.readName())) {

                        AppPreferences.getInstance(getApplicationContext()).setName(nameFragment.readName());
                        // The pre-increment updates pageIndex before the pager moves, and
                        // onPageSelected then writes the same value again.
                        viewPager.setCurrentItem(++pageIndex);

                    } else {
                        Toast.makeText(getApplicationContext(), "We are fancy but not with names ;)", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:
                if(problemsFragment.getSelectedProblems().size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please select atleast one problem", Toast.LENGTH_LONG).show();
                } else {
                    // This only appends to the list. submitOnboarding rebuilds it before sending.
                    selectedProblems.addAll(problemsFragment.getSelectedProblems());

                    viewPager.setCurrentItem(++pageIndex);
                }
                break;
            case 2:
                {
                    String exam = targetFragment.exam;
                    String year = targetFragment.year;

                    if(exam.equals("") || year.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please select your Target", Toast.LENGTH_LONG).show();
                    } else {
                        course = exam;
                        targetYear = year;
                    }
                }
                // This call is reached whether or not the target check above passed.
                // submitOnboarding repeats every check and returns to the failing page itself.
                submitOnboarding();
                break;
        }


    }

    /**
     * A name passes when it is space-separated words, each made of optional capitals followed by
     * optional lowercase letters. "Raj Kumar" and "raj" match. "MacDonald" fails because the D
     * follows lowercase letters, and digits or hyphens always fail. An empty string also matches,
     * which is why the length check runs first.
     */
    public final Boolean isValidName(String name){

        String cst="[A-Z]*[a-z]*([ ][A-Z]*[a-z]*)*";

        return name.matches(cst);
    }

    /**
     * Builds the three page fragments before the adapter is attached, because the adapter returns
     * these fields directly. It wires Next to onNextClicked and listens for page changes to track
     * pageIndex and relabel the button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        contentLayout = findViewById(R.id.mainView);
        // Top padding equal to getStatusBarHeight() keeps the content below the status bar.
        contentLayout.setPadding(0,getStatusBarHeight(),0,0);

        nextButton = findViewById(R.id.btn);
        nameFragment = new NameFragment();
        nameFragment.setArguments(new Bundle());

        problemsFragment = new ProblemFragment();
        problemsFragment.setArguments(new Bundle());

        targetFragment = new TargetFragment();
        targetFragment.setArguments(new Bundle());


        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));

        nextButton.setOnClickListener(this::onNextClicked);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }



            @Override
            public void onPageSelected(int i) {
                // Records swipes as well as taps, so the next validation applies to the page
                // actually shown.
                pageIndex = i;
                switch (i) {
                    case 0: {

                        nextButton.setText("NEXT (1/3)");
                        break;
                    }
                    case 1: {

                        nextButton.setText("NEXT (2/3)");
                        break;
                    }
                    case 2: {

                        nextButton.setText("Finish (3/3)");
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Serves the three fragments held by the outer activity at positions 0, 1 and 2.
     */
    public class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0: {

                    return nameFragment;
                }
                case 1: {

                    return problemsFragment;
                }
                case 2: {

                    return targetFragment;
                }
                // The pager never asks for this case, since getCount returns 3, but any other
                // position falls back to the name page.
                default: {

                    return nameFragment;
                }
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
