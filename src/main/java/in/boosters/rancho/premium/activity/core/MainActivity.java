/*
 * Runs the main dashboard: a bottom bar of three tabs that swap fragments in one container, plus a
 * navigation drawer whose header cards open the referral, chat, packages, store and team pages.
 * onCreate first checks the session and sends users with no stored random string to the intro
 * screen. Otherwise it identifies the user for analytics, forwards launch extras to
 * NotificationInterceptingActivity, creates the three tab fragments once and selects Home. onStart
 * then sends anyone missing a name, target year or target exam to onboarding, and back presses
 * either pop the fragment back stack or vibrate and ask before leaving.
 */
package in.boosters.rancho.premium.activity.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;

import e.p.c.r.o_2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.NotificationInterceptingActivity;
import in.boosters.rancho.premium.activity.engage.ReferalActivity;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.activity.upcomingfeatures.OnboardingActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

import app.presentation.controls.FreeTierCallback;
import app.data.GlobalMethods;
import app.analytics.RudderManager;
import app.network.NetworkManager;
import app.network.response.DoubtService;
import app.dialog.DoNotLeaveSheet;
import app.dashboard.HomeFragment;
import app.dashboard.WallFragment;
import app.dashboard.ProfileFragment;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class MainActivity extends BaseActivity
{

    /**
     * Set in onCreate and used by selectTab. The three fragment fields below are also created once
     * in onCreate, and the same objects are handed to replace on every tab switch.
     */
    public FragmentManager fragmentManager;

    public HomeFragment homeFragment;

    public WallFragment wallFragment;

    public ProfileFragment profileFragment;

    /**
     * The bottom bar holds three tab views, and each one has children with the ids icon, marker
     * and title. The fields below are those children, looked up inside each tab.
     */
    public View bottomBar;
    public View tabHome, tabWall, tabProfile, homeMarker, wallMarker, profileMarker;

    public ImageButton homeIcon, wallIcon, profileIcon;
    public TextView homeTitle, wallTitle, profileTitle;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView drawerName, drawerUsername;

    public Context context;
    public AppPreferences session;

    public ConstraintLayout mainView;

    public FirebaseAnalytics analytics;

    /**
     * Contract for the leave sheet, which receives it through its activityCallback field in
     * onBackPressed.
     */
    public interface LeaveDialogListener
    {
        void onNegative();

        void onPositive();
    }

    /**
     * These open methods take a View so that onCreate can attach them to the drawer cards as click
     * listeners through method references.
     */
    public void openReferral(View v)
    {
        startActivity(new Intent(MainActivity.this,ReferalActivity.class));
    }

    public void openChat(View v)
    {
        Freshchat.showConversations(MainActivity.this);
    }

    public void openPackages(View v)
    {
        startActivity(new Intent(MainActivity.this, PaymentPackageActivity.class));
    }

    public void openPlayStore(View v)
    {
        // ACTION_VIEW with an https URI lets the system pick the app that handles the link, such
        // as a browser or the store app.
        Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
        startActivity(browse);
    }

    public void openTeamPage(View v)
    {
        Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setData(Uri.parse("https://company.example/team"));
        startActivity(browse);
    }

    /**
     * Turns every tab off by hiding the markers and setting the unselected icons. selectTab only
     * switches one tab on, so callers run this first or the previous tab would stay highlighted.
     */
    public final void resetBottomBar()
    {
        homeMarker.setVisibility(View.INVISIBLE);
        wallMarker.setVisibility(View.INVISIBLE);
        profileMarker.setVisibility(View.INVISIBLE);
        homeIcon.setImageResource(R.drawable.bottom_bar_home_unselected);
        wallIcon.setImageResource(R.drawable.bottom_bar_wall_unselected);
        profileIcon.setImageResource(R.drawable.bottom_bar_profile_unselected);
    }

    /**
     * Ids 1, 2 and 3 select Home, Wall and Profile, and any other id matches no case and changes
     * nothing. For example, tapping Wall calls resetBottomBar and then selectTab(2), which shows
     * the wall marker and replaces the container's content with wallFragment.
     */
    public final void selectTab(int checkedId)
    {
        switch (checkedId)
        {
            case 1:
                homeMarker.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.bottom_bar_home_selected);
                FragmentTransaction homeTransaction = fragmentManager.beginTransaction();
                homeTransaction.replace(R.id.fragment_container, homeFragment);
                // The replace is not added to the back stack, so switching tabs leaves nothing for
                // onBackPressed to pop.
                homeTransaction.commit();
                break;
            case 2:
                wallMarker.setVisibility(View.VISIBLE);
                wallIcon.setImageResource(R.drawable.bottom_bar_wall_selected);
                FragmentTransaction wallTransaction = fragmentManager.beginTransaction();
                wallTransaction.replace(R.id.fragment_container, wallFragment);
                wallTransaction.commit();
                break;
            case 3:
                profileMarker.setVisibility(View.VISIBLE);
                profileIcon.setImageResource(R.drawable.bottom_bar_profile_selected);
                FragmentTransaction profileTransaction = fragmentManager.beginTransaction();
                profileTransaction.replace(R.id.fragment_container, profileFragment);
                profileTransaction.commit();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // popBackStack() runs only when getBackStackEntryCount() reports more than zero. Otherwise the leave sheet is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            getSupportFragmentManager().popBackStack();
        } else
        {
            final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26 (Android O), and older devices use the
            // long-duration vibrate overload. Both paths vibrate for 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibe.vibrate(100);

            new DoNotLeaveSheet();
            DoNotLeaveSheet doNotLeaveSheet = new DoNotLeaveSheet();
            // Leave (the negative button) closes the app; Stay only closes the sheet.
            doNotLeaveSheet.activityCallback = new MainActivity.LeaveDialogListener() {
                @Override
                public void onNegative() {
                    finish();
                }

                @Override
                public void onPositive() {
                }
            };

            // The sheet is shown under the tag donotleave. Back handling ends here, and the
            // activity stays open until the sheet's callback finishes it.
            doNotLeaveSheet.show(getSupportFragmentManager(), "donotleave");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i("BINOD2","MainActivity Oncreated");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainView = (ConstraintLayout)findViewById(R.id.mainView);

        // Padding is cleared here instead of being set to the status bar height, as the other
        // activities in this package do.
        mainView.setPadding(0,0,0,0);

        context = this;
        session = AppPreferences.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // A null or empty random string means there is no session, so the intro screen replaces
        // this activity. The return stops the rest of onCreate from building views and analytics
        // for an activity that is already finishing.
        if(session.getRandomString() == null  || session.getRandomString().equals(""))
        {
            GlobalMethods.getInstance(context).subscribeToTopics();
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }

        // Being offline only shows a message, and setup continues either way.
        if (!NetworkManager.getInstance(context).isNetworkAvailable())
        {
            Snackbar.make(mainView, "Internet is not available", Snackbar.LENGTH_LONG).show();
        }

        // RudderManager.identify takes no arguments here, and FirebaseAnalytics gets the stored
        // username as its user id.
        RudderManager.identify();
        analytics.setUserId(session.getUsername());

        // register this device once the instance id is available
        GlobalMethods globalMethods = GlobalMethods.getInstance(context);
        Task<o_2> instanceIdTask = FirebaseInstanceId.e().f();
        // MAIN_THREAD runs the completion listener on the UI thread whether the task succeeds or
        // fails, and the finished task is passed to onTokenTaskComplete.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, result -> globalMethods.onTokenTaskComplete(result));

        // Any extras at all, not just those from a notification, start
        // NotificationInterceptingActivity with the whole extras bundle under the key BUNDLE.
        // MainActivity is not finished and goes on setting up behind it.
        if(getIntent() != null && getIntent().getExtras() != null)
        {
            Intent i = new Intent(this,NotificationInterceptingActivity.class);
            i.putExtra("BUNDLE",getIntent().getExtras());
            startActivity(i);
        }

        try
        {
            String justLoggedIN = getIntent().getStringExtra("justLoggedIN");
        }catch (Exception e){}


        context = this;

        bottomBar = findViewById(R.id.bottom_bar);

        FrameLayout contentFragment = findViewById(R.id.fragment_container);

        fragmentManager = getSupportFragmentManager();

        wallFragment = new WallFragment();
        homeFragment = new HomeFragment();
        profileFragment = new ProfileFragment();

//        initialize tabs
        tabHome = bottomBar.findViewById(R.id.tab_home);
        tabWall = bottomBar.findViewById(R.id.tab_wall);
        tabProfile = bottomBar.findViewById(R.id.tab_profile);

        // Every tab uses the same child ids, so each lookup is scoped to its tab view. A search
        // from the activity would find only the first match.
        homeIcon = tabHome.findViewById(R.id.icon);
        wallIcon = tabWall.findViewById(R.id.icon);
        profileIcon = tabProfile.findViewById(R.id.icon);

        homeMarker = tabHome.findViewById(R.id.marker);
        wallMarker = tabWall.findViewById(R.id.marker);
        profileMarker = tabProfile.findViewById(R.id.marker);

        homeTitle = tabHome.findViewById(R.id.title);
        wallTitle = tabWall.findViewById(R.id.title);
        profileTitle = tabProfile.findViewById(R.id.title);

        homeTitle.setText("Home");
        wallTitle.setText("Wall");
        profileTitle.setText("Profile");

        // Each tab click runs the same two steps, resetBottomBar and then selectTab with that
        // tab's id, so only the clicked tab ends up highlighted.
        tabHome.setOnClickListener(view ->
        {
            resetBottomBar();
            selectTab(1);
        });

        tabWall.setOnClickListener(view ->
        {
            resetBottomBar();
            selectTab(2);
        });
        tabProfile.setOnClickListener(view ->
        {
            resetBottomBar();
            selectTab(3);
        });

        // The same two calls start the screen on Home, which has id 1.
        resetBottomBar();
        selectTab(1);

        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.dashboard_view);

        // All drawer views are looked up inside navigationView.getHeaderView(0), not in the activity layout.
        drawerName = navigationView.getHeaderView(0).findViewById(R.id.drawer_name);
        drawerUsername = navigationView.getHeaderView(0).findViewById(R.id.drawer_username);

        drawerName.setText("Hi " + session.getName() + "! \uD83D\uDC4B\uD83C\uDFFB");
        drawerUsername.setText(session.getUsername());

        CardView referAndEarnCard = navigationView.getHeaderView(0).findViewById(R.id.card_referandearn);
        CardView contactUsCard = navigationView.getHeaderView(0).findViewById(R.id.card_contactus);
        CardView goPremiumCard = navigationView.getHeaderView(0).findViewById(R.id.card_gopremium);
        CardView rateUsCard = navigationView.getHeaderView(0).findViewById(R.id.card_rateus);

        TextView madeWithLove = navigationView.getHeaderView(0).findViewById(R.id.tv_made_with_love);

        referAndEarnCard.setOnClickListener(this::openReferral);
        contactUsCard.setOnClickListener(this::openChat);
        goPremiumCard.setOnClickListener(this::openPackages);
        rateUsCard.setOnClickListener(this::openPlayStore);
        madeWithLove.setOnClickListener(this::openTeamPage);

        try
        {
            // The free-tier check reports to a FreeTierCallback built on this activity. A
            // JSONException from isFreeUser is only printed, so the dashboard still opens.
            DoubtService.getInstance().isFreeUser(context, new FreeTierCallback(MainActivity.this));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.i("BINOD2", String.valueOf(session.getName()));
        // This check runs on every start, including returns from other screens. If the name,
        // target year or target exam is null or empty (for example, a target exam of empty text),
        // the user goes to onboarding and this activity finishes.
        if(session.getName() == null || session.getName().equals("") ||
                session.getTargetYear() == null || session.getTargetYear().equals("") ||
                session.getTargetExam() == null || session.getTargetExam().equals(""))
        {
            startActivity(new Intent(MainActivity.this,OnboardingActivity.class));
            finish();
        }
    }
}
