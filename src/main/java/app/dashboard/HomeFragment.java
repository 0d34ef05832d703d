/*
 * Builds the home dashboard: it inflates the layout, shows a greeting plus profile and goal
 * banners, and wires each feature card to a method that starts that feature's activity, most of
 * them passing a Feature from featureMap under the "FEATURE" extra. onCreateView does all setup in
 * one pass: it asks for storage permission if missing, starts a syllabus fetch whose callback
 * fills the four quick-chapter cards, builds featureMap, binds the cards, attaches the video
 * player and counts view creations to trigger chat setup and a rating prompt. onStart refreshes
 * the profile banner and goal line whenever the screen becomes visible again. The click handlers
 * rely on context and featureMap having been filled by onCreateView first. A nested dialog picks a
 * target level before the strategy guide opens.
 */
package app.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.button.MaterialButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.SetupProfileActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.QuickLinksDSRActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseListActivity;
import in.boosters.rancho.premium.moduleProgress.ProgressActivity;
import in.boosters.rancho.premium.module_200QUESTIONFORMULA._200QuestionFormulaChapterListsActivity;
import in.boosters.rancho.premium.module_ALLCHAPTERS.AllChaptersListActivity;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;
import in.boosters.rancho.premium.module_BLOGS.BlogListActivity;
import in.boosters.rancho.premium.module_BULLETSPEED.BulletSpeedActivity;
import in.boosters.rancho.premium.module_CUSTOM_TESTS.CustomTestMasterActivity;
import in.boosters.rancho.premium.module_DEADLYZONE.DeadlyZoneChooseChapterActivity;
import in.boosters.rancho.premium.module_DOUBT.AskDoubtActivity;
import in.boosters.rancho.premium.module_DPP.activity.DppListActivity;
import in.boosters.rancho.premium.module_EXTRA_PDFS.ExtraPdfListActivity;
import in.boosters.rancho.premium.module_LECTURES.LectureChapterListActivity;
import in.boosters.rancho.premium.module_RALRETEC.RalreTecActivity;
import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestMasterActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import in.boosters.rancho.premium.module_TASKS.TasksActivity;
import in.boosters.rancho.premium.module_UNLIMITEDPRACTICE.QuickPracticeOptionsActivity;
import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;
import in.boosters.rancho.premium.strategyguide.StrategyGuideActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.RudderManager;
import app.alert.CustomAlertDialog;
import app.content.model.Chapter;
import app.content.model.Feature;
import app.data.GlobalMethods;
import app.dialog.RatingDialog;
import app.quiz.callbacks.QuestionNavListener;
import l.a.a.a.preferences.AppPreferences;

/**
 * Hosts every dashboard card; nearly all state lives in public fields that onCreateView assigns,
 * so they are null until the view has been created.
 */
public class HomeFragment extends Fragment {

    /**
     * Taken from getContext() in onCreateView; the click handlers and the static helpers build
     * their intents with it, so they must not run before that assignment.
     */
    public Context context;
    public View rootView;
    public TextView headingText;
    public TextView completeProfileText;
    /**
     * Preference store read for the user's name, profile fields, favourite and viewed flags and
     * quick chapters; set once in onCreateView.
     */
    public AppPreferences prefs;
    public ConstraintLayout rootLayout;
    /**
     * Boxed Boolean that updatePremiumBenefits unboxes, so it must never be set to null; only
     * while it is true is the premium card shown.
     */
    public Boolean isPremium = false;

    public View premiumBenefitsCard;
    public TextView goalText;
    public MaterialButton focusModeButton;
    public ImageButton drawerButton;

    /**
     * Maps fixed "FEATURE_..." keys to Feature objects built in onCreateView; each open method
     * looks its feature up by key, so a misspelled key yields null in the extra.
     */
    public HashMap<String, Feature> featureMap = new HashMap<>();

    public View feature200Card;
    public View videoLecturesCard;
    public View mentorshipCard;
    public View allChaptersCard;
    public View deadlyZoneCard;
    public View unlimitedPracticeCard;

    /**
     * The quick-chapter titles, icons and cards below stay null until setupQuickChapters runs from
     * the syllabus fetch callback.
     */
    public TextView quickChapter1Title;
    public TextView quickChapter2Title;
    public TextView quickChapter3Title;
    public TextView quickChapter4Title;

    public ImageView quickChapter1Icon;
    public ImageView quickChapter2Icon;
    public ImageView quickChapter3Icon;
    public ImageView quickChapter4Icon;

    public View quickChapter1Card, quickChapter2Card, quickChapter3Card, quickChapter4Card;

    /**
     * Opens the details screen for one chapter id. The subject number is the text before the first
     * dot, e.g. "3.12" splits into ["3","12"] and parseInt gives 3; an id whose prefix is not
     * numeric throws NumberFormatException. The id must resolve to a chapter, since its fields are
     * read directly.
     */
    public static void openChapterDetails(HomeFragment f, String chapterId){
        Chapter currChapter = GlobalMethods.getInstance(f.context).getChapter(chapterId);

        Intent intent = new Intent(f.context, ChapterDetailsActivity.class);
        // The stored chapter id, name and 200-question value are passed along, so the details
        // screen receives them without a second lookup.
        intent.putExtra("CHAPTER_ID", currChapter.getChapterId());
        intent.putExtra("SUBJECT", Integer.parseInt(chapterId.split("[.]")[0]));
        intent.putExtra("CHAPTER_NAME", currChapter.getChapterName());
        intent.putExtra("200_QUESTIONS", currChapter.get200Questions());

        Log.i("MAMLMSALMAS", currChapter.toString());

        // Started through the fragment's context rather than the fragment itself, so this helper
        // works wherever a HomeFragment reference with a filled context is available.
        f.context.startActivity(intent);
    }

    public View notesCard;
    public View dppCard;

    public View jeeMainMockCard;
    public View chapterTestsCard;
    public View previousYearPapersCard;

    public View handbooksCard;

    public View bulletSpeedCard;
    public View hcvCard;

    public View tasksCard;

    public View usefulVideosCard;

    public View bookmarksCard;

    public View marks50Card;

    public View blogsCard;

    public View dailyDoseCard;

    public View customTestCard;

    public View askDoubtCard;

    public View ralreTecCard;

    public View progressCard;

    public View youtubeCard;

    /**
     * Starts the quick-links screen with the given integer under "type"; unlike openChapterDetails
     * it launches through the fragment's own startActivity.
     */
    public static void openQuickLinks(HomeFragment f, int feature){
        Intent intent = new Intent(f.context, QuickLinksDSRActivity.class);
        intent.putExtra("type", feature);

        f.startActivity(intent);
    }

    @Override

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because a fragment must hand its view back to the framework, which
        // then adds it to the container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        prefs = AppPreferences.getInstance(context);

        rootLayout = rootView.findViewById(R.id.mainView);
        // Adds a fixed top inset of 48 pixels (not dp) above the whole layout.
        rootLayout.setPadding(0, 48, 0, 0);

        // The permission prompt appears on every view creation while storage permission is still
        // missing.
        if(!GlobalMethods.getInstance(context).hasStoragePermission()){
            CustomAlertDialog alertDialog = CustomAlertDialog.newInstanceWithButton(2, "Storage Permission Needed", "We need this permission to save your study material in the phone", "Give Permission", new QuestionNavListener() {
                @Override
                public void onBackClicked() {
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user blocks further prompts. When neither permission wants a
                    // rationale the system dialog is requested; otherwise the app's settings page
                    // is opened so the user can grant it there.
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        // 121 is the request code that comes back in the permission-result
                        // callback, which lets that result be matched to this request.
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                121
                        );
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a "package:" URI for the app's settings page; the package name is
                        // written out as a literal here.
                        Uri uri = Uri.fromParts("package", "in.boosters.rancho.premium", null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }

                @Override
                public void onNextClicked() {

                }
            });

            // Needs a live host activity, because getActivity() is dereferenced for its fragment
            // manager.
            alertDialog.show(getActivity().getSupportFragmentManager(), alertDialog.getTag());
        }


        // The cast holds only while the application class is MyApplication; any other class throws
        // ClassCastException.
        MyApplication application = (MyApplication) context.getApplicationContext();
        // Quick chapters are filled inside the fetch callback, so the chapter lookups run only
        // after the syllabus fetch reports back, not during this method.
        application.fetchSyllabus(() -> {
            setupQuickChapters(rootView);
        });

        GlobalMethods globalMethods = GlobalMethods.getInstance(context);
        globalMethods.setupNotifications();

        // Each Feature takes an id, a title, the favourite and viewed flags read from prefs at
        // this moment, and a description. The flags are not re-read later, so changes made
        // elsewhere show up only after the view is created again.
        Feature ff = new Feature("id2", "200-Question Formula", prefs.isFeatureFavourite("id2"), prefs.isFeatureViewed("id2"), "Get 85% Confidence in a Chapter by Solving 200 Questions Correctly of that Chapter. Click to watch video");
        ff.setIcon(R.drawable.feature_icon_200questions);
        featureMap.put("FEATURE_200_QUESTIONS", ff);
        ff = new Feature("id4", "Video Lectures", prefs.isFeatureFavourite("id4"), prefs.isFeatureViewed("id4"), "High Quality Video Lectures by Kota Faculty in Pen Drives.");
        ff.setIcon(R.drawable.feature_icon_lectures);
        featureMap.put("FEATURE_VIDEO_LECTURES", ff);

        ff = new Feature("id12", "Mentorship", prefs.isFeatureFavourite("id12"), prefs.isFeatureViewed("id12"), "An IITian Mentor (currently studying in an IIT) will call you and guide you in your JEE Preparation.\nMentors from IIT Kharagpur · IIT Delhi · IIT Kanpur · IIT Guwahati · IIT Indore · IIT Goa · IIT Mandi... etc");
        ff.setIcon(R.drawable.ic_feature_mentor);
        featureMap.put("FEATURE_MENTORSHIP", ff);

        ff = new Feature("id1", "Chapters", prefs.isFeatureFavourite("id1"), prefs.isFeatureViewed("id1"), "Lectures, DPPs and Concepts all are packaged inside each chapter.\nClick on a Concept and start practicing it");
        ff.setIcon(R.drawable.feature_icon_chapters_v2);
        featureMap.put("FEATURE_CHAPTERS", ff);

        ff = new Feature("id8", "Notes", prefs.isFeatureFavourite("id8"), prefs.isFeatureViewed("id8"), "• Concise Notes of Each chapter containing all the Important Concepts and Formulae.\n• Refer Anywhere. Read Anywhere.");
        ff.setIcon(R.drawable.feature_icon_notes);
        // setHint receives a hex colour string for this feature; several features below also get
        // one, while others get none.
        ff.setHint("#079992");
        featureMap.put("FEATURE_NOTES", ff);

        Feature f1 = new Feature("id5", "DPPs", prefs.isFeatureFavourite("id5"), prefs.isFeatureViewed("id5"), "DPP stands for Daily Practice Problems. They contain around 10 questions to be solved daily and are very popular in Kota. Solving a DPP daily will help you revise previous chapters and concepts. It's like a mini test which keeps you sharp.");
        f1.setIcon(R.drawable.feature_icon_dpps);
        featureMap.put("FEATURE_DPPS", f1);
        f1 = new Feature("id3", "Unlimited Practice", prefs.isFeatureFavourite("id3"), prefs.isFeatureViewed("id3"), "• 4.5 Lacs+ Questions\n• Kota Level Questions\n• Solve each Question with a Timer.");
        f1.setIcon(R.drawable.feature_icon_unlimitedpractice);
        featureMap.put("FEATURE_UNLIMITED_PRACTICE", f1);
        f1 = new Feature("id6", "Mock Tests JEE Main", prefs.isFeatureFavourite("id6"), prefs.isFeatureViewed("id6"), "• Take JEE Main Mock Test right from the App\n• Get detailed analytics and solutions after completion of the Test");
        f1.setIcon(R.drawable.feature_icon_jee_main_mock_tests);
        featureMap.put("FEATURE_JEEMAINMOCKTESTS", f1);
        f1 = new Feature("id7", "Chapter Tests", prefs.isFeatureFavourite("id7"), prefs.isFeatureViewed("id7"), "• Take 30 Question 60 Minutes Chapter Test\n• Every chapter Test contains all the Important topics from a chapter.\n• This helps you identify crucial weaknesses in the chapter and clear them.");
        f1.setIcon(R.drawable.feature_icon_chapter_test);
        featureMap.put("FEATURE_JEEMAINCHAPTERTESTS", f1);
        // Bullet Speed gets no icon here, and neither do Bookmarks, Increase 50 Marks or 24X7 Help
        // below.
        f1 = new Feature("id18", "Bullet Speed", prefs.isFeatureFavourite("id18"), prefs.isFeatureViewed("id18"), "Solve each Question with a timer.");
        featureMap.put("FEATURE_BULLETSPEED", f1);
        f1 = new Feature("id17", "Deadly Zone", prefs.isFeatureFavourite("id17"), prefs.isFeatureViewed("id17"), "• Take a 10 Question Challenge and check if you are in RED Zone, Yellow Zone or Green Zone.\n• Challenge your friends to take the Deadly zone Challenge too via Whatsapp.");
        f1.setIcon(R.drawable.ic_feature_deadly_zone);
        featureMap.put("FEATURE_DEADLYZONE", f1);
        f1 = new Feature("id16", "Daily Surprises", prefs.isFeatureFavourite("id16"), prefs.isFeatureViewed("id16"), "Interesting & Mindblowing surprises delievered Daily just for you");
        f1.setIcon(R.drawable.ic_feature_dailydose);
        f1.setHint("#0abde3");
        featureMap.put("FEATURE_DAILYDOSE", f1);
        f1 = new Feature("id13", "HCV Solutions", prefs.isFeatureFavourite("id13"), prefs.isFeatureViewed("id13"), "HC Verma Solutions for every chapter");
        f1.setIcon(R.drawable.ic_feature_hcv);
        f1.setHint("#0c2461");
        featureMap.put("FEATURE_HCV", f1);
        f1 = new Feature("id9", "Tasks", prefs.isFeatureFavourite("id9"), prefs.isFeatureViewed("id9"), "The complete JEE syllabus is divided in tasks which you can complete anytime");
        f1.setIcon(R.drawable.feature_icon_schedule);
        f1.setHint("#fdcb6e");
        featureMap.put("FEATURE_TASKS", f1);
        f1 = new Feature("id14", "Recommended Videos", prefs.isFeatureFavourite("id14"), prefs.isFeatureViewed("id14"), "• Free Youtube Videos to help you clear concepts and understand them well.\n• These videos are handpicked by our Team of IITians.\n• We strongly suggest you watch them all.");
        f1.setIcon(R.drawable.ic_feature_useful_videos);
        f1.setHint("#e17055");
        featureMap.put("FEATURE_USEFULVIDEOS", f1);

        f1 = new Feature("id10", "Bookmarks", prefs.isFeatureFavourite("id10"), prefs.isFeatureViewed("id10"), "All your Star marked, Doubt marked and Remarks are here");
        featureMap.put("FEATURE_BOOKMARKS", f1);
        f1 = new Feature("id15", "Increase 50 Marks Strategy", prefs.isFeatureFavourite("id15"), prefs.isFeatureViewed("id15"), "Increase 50 marks in JEE Main");
        featureMap.put("FEATURE_50MARKS", f1);
        f1 = new Feature("id11", "24X7 Help", prefs.isFeatureFavourite("id11"), prefs.isFeatureViewed("id11"), "Whatsapp us anytime for any help or feedback/suggestion");
        featureMap.put("FEATURE_HELP", f1);
        f1 = new Feature("id19", "Handbooks", prefs.isFeatureFavourite("id19"), prefs.isFeatureViewed("id19"), "Quick revision of a Chapter. Be as fast as possible");
        f1.setIcon(R.drawable.ic_feature_handbook);
        f1.setHint("#574b90");
        featureMap.put("FEATURE_HANDBOOKS", f1);

        f1 = new Feature("id20", "Previous Year Papers", prefs.isFeatureFavourite("id20"), prefs.isFeatureViewed("id20"), "Attempt Previous Year JEE Papers");
        f1.setIcon(R.drawable.ic_feature_previouspapers);
        f1.setHint("#2d98da");
        featureMap.put("FEATURE_PREVIOUSYEARPAPERS", f1);

        headingText = rootView.findViewById(R.id.tv_heading);

        // The greeting uses the stored name as is, so an empty name shows "Hi !".
        headingText.setText("Hi " + prefs.getName() + "!");

        feature200Card = rootView.findViewById(R.id.feature_200_q);
        // Each card is bound by a method reference: the open... methods take a single View, which
        // matches View.OnClickListener.
        feature200Card.setOnClickListener(this::open200Questions);

        videoLecturesCard = rootView.findViewById(R.id.feature_video_lectures);
        videoLecturesCard.setOnClickListener(this::openLectures);

        mentorshipCard = rootView.findViewById(R.id.feature_mentorship);
        mentorshipCard.setOnClickListener(this::openMentorship);

        allChaptersCard = rootView.findViewById(R.id.feature_all_chapters);
        allChaptersCard.setOnClickListener(this::openAllChapters);

        notesCard = rootView.findViewById(R.id.feature_notes);
        notesCard.setOnClickListener(this::openNotes);

        dppCard = rootView.findViewById(R.id.feature_dpp);
        dppCard.setOnClickListener(this::openDpp);

        unlimitedPracticeCard = rootView.findViewById(R.id.feature_unlimitedpractice);
        unlimitedPracticeCard.setOnClickListener(this::openUnlimitedPractice);

        jeeMainMockCard = rootView.findViewById(R.id.feature_jeemainmocktests);
        jeeMainMockCard.setOnClickListener(this::openJeeMainMocks);

        chapterTestsCard = rootView.findViewById(R.id.feature_chapter_tests);
        chapterTestsCard.setOnClickListener(this::openChapterTests);

        previousYearPapersCard = rootView.findViewById(R.id.feature_previous_year_papers);
        previousYearPapersCard.setOnClickListener(this::openPreviousYearPapers);

        bulletSpeedCard = rootView.findViewById(R.id.feature_bulletspeed);
        bulletSpeedCard.setOnClickListener(this::openBulletSpeed);

        deadlyZoneCard = rootView.findViewById(R.id.feature_deadly_zone);
        deadlyZoneCard.setOnClickListener(this::openDeadlyZone);

        hcvCard = rootView.findViewById(R.id.feature_hcvsolutions);
        hcvCard.setOnClickListener(this::openHcv);

        usefulVideosCard = rootView.findViewById(R.id.feature_usefulvideos);
        usefulVideosCard.setOnClickListener(this::openUsefulVideos);

        tasksCard = rootView.findViewById(R.id.feature_tasks);
        tasksCard.setOnClickListener(this::openTasks);

        dailyDoseCard = rootView.findViewById(R.id.feature_dailydose);
        dailyDoseCard.setOnClickListener(this::openDailyDose);

        bookmarksCard = rootView.findViewById(R.id.feature_bookmarks);
        // Bookmarks opens a popup menu instead of an activity.
        bookmarksCard.setOnClickListener(this::showBookmarksMenu);

        marks50Card = rootView.findViewById(R.id.feature_50marks);
        marks50Card.setOnClickListener(this::open50Marks);

        blogsCard = rootView.findViewById(R.id.feature_blogs);
        blogsCard.setOnClickListener(this::openBlogs);

        progressCard = rootView.findViewById(R.id.feature_progress);
        progressCard.setOnClickListener(this::openProgress);

        handbooksCard = rootView.findViewById(R.id.feature_handbooks);
        handbooksCard.setOnClickListener(this::openHandbooks);

        customTestCard = rootView.findViewById(R.id.feature_customtest);
        customTestCard.setOnClickListener(this::openCustomTests);

        askDoubtCard = rootView.findViewById(R.id.feature_askadoubt);
        askDoubtCard.setOnClickListener(this::openAskDoubt);

        ralreTecCard = rootView.findViewById(R.id.feature_ralretec);
        ralreTecCard.setOnClickListener(this::openRalreTec);

        completeProfileText = rootView.findViewById(R.id.tv_complete_your_profile);
        goalText = rootView.findViewById(R.id.tv_goal);
        focusModeButton = rootView.findViewById(R.id.switch_focus_mode);
        drawerButton = rootView.findViewById(R.id.ib_drawer);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host activity is MainActivity and exposes drawerLayout; any other
                // host throws ClassCastException on click.
                DrawerLayout drawerLayout = ((MainActivity) getActivity()).drawerLayout;
                drawerLayout.openDrawer(GravityCompat.START, true);
            }
        });

        youtubeCard = rootView.findViewById(R.id.card_youtube);
        YouTubePlayerView youTubePlayerView = youtubeCard.findViewById(R.id.youtube);
        // Registering the player view as a lifecycle observer lets it follow the fragment's
        // lifecycle, so playback pauses and releases along with the fragment.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new HomeVideoListener(this));
        youTubePlayerView.addFullScreenListener(new VideoFallbackListener(this));

        // Runs here as well as in onStart, so the banner is right on first draw and again after
        // the user comes back from the profile setup screen.
        updateProfileBanner();

        // Counting stops once askedForRating is 1. Each view creation, not each app launch, adds
        // one to the stored count: the creation that brings it to 2 initialises chat, and the one
        // that brings it to 9 shows the rating dialog and then sets the flag.
        if(AppPreferences.getInstance(context).getAskedForRating() != 1) {
            AppPreferences.getInstance(context).setAppOpenCount(AppPreferences.getInstance(context).getAppOpenCount() + 1);

            // Only an exact match fires, so a count already past 2 never initialises chat from
            // here again.
            if (AppPreferences.getInstance(context).getAppOpenCount() == 2) {
                try {
                    GlobalMethods.getInstance(context).initFreshchat();
                } catch (MethodNotAllowedException e) {
                    Log.i("TESTINGFRESHCHAT", e.toString());
                    e.printStackTrace();
                }
            }

            // Setting askedForRating right after showing the dialog means the dialog appears at
            // most once, whatever the user picks in it.
            if (AppPreferences.getInstance(context).getAppOpenCount() == 9) {
                RatingDialog ratingDialog = new RatingDialog();
                ratingDialog.show(getActivity().getSupportFragmentManager(), null);
                AppPreferences.getInstance(context).setAskedForRating(1);
            }
        }

        // Runs after the isPremium field initialiser; since the flag is false at this point, the
        // card is hidden.
        updatePremiumBenefits(rootView);

        // The listener gets the fragment itself, so whatever it does works on this fragment's
        // state.
        focusModeButton.setOnClickListener(new FocusModeClickListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateProfileBanner();

        // getGoalMessage must not return null here, since equals is called on it. An empty message
        // hides the goal line. The else branch sets the text and shows the line again.
        if (AppPreferences.getInstance(context).getGoalMessage().equals("")) {
            goalText.setVisibility(View.GONE);
        } else {
            goalText.setText(AppPreferences.getInstance(context).getGoalMessage());
            goalText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the "complete your profile" banner when any of name, target exam or target year is
     * empty, with a click that opens profile setup; otherwise hides it. All three getters must
     * return non-null, because equals is called on each.
     */
    public final void updateProfileBanner() {
        if (prefs.getName().equals("") || prefs.getTargetExam().equals("") || prefs.getTargetYear().equals("")) {
            completeProfileText.setVisibility(View.VISIBLE);
            // The listener is set again on every call; it replaces the earlier one, so repeated
            // calls leave exactly one listener.
            completeProfileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SetupProfileActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            completeProfileText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the four fixed quick-chapter slots from prefs.getQuickChapters(). The list must hold
     * at least four ids, or get throws IndexOutOfBoundsException, and each id must resolve through
     * getChapter, whose name is read without a check.
     */
    public final void setupQuickChapters(View rootView) {
        ArrayList<String> quickChapters = prefs.getQuickChapters();

        // Views are looked up on the passed rootView, so this method can run from the fetch
        // callback without reading the field directly.
        quickChapter1Title = rootView.findViewById(R.id.feature_quick_chapter_1_title);
        quickChapter2Title = rootView.findViewById(R.id.feature_quick_chapter_2_title);
        quickChapter3Title = rootView.findViewById(R.id.feature_quick_chapter_3_title);
        quickChapter4Title = rootView.findViewById(R.id.feature_quick_chapter_4_title);

        quickChapter1Icon = rootView.findViewById(R.id.feature_quick_chapter_1_icon);
        quickChapter2Icon = rootView.findViewById(R.id.feature_quick_chapter_2_icon);
        quickChapter3Icon = rootView.findViewById(R.id.feature_quick_chapter_3_icon);
        quickChapter4Icon = rootView.findViewById(R.id.feature_quick_chapter_4_icon);

        quickChapter1Card = rootView.findViewById(R.id.feature_quick_chapter_1);
        quickChapter2Card = rootView.findViewById(R.id.feature_quick_chapter_2);
        quickChapter3Card = rootView.findViewById(R.id.feature_quick_chapter_3);
        quickChapter4Card = rootView.findViewById(R.id.feature_quick_chapter_4);

        // Titles and icons are set only here; nothing in this method rewrites them when a card is
        // later clicked.
        quickChapter1Title.setText(GlobalMethods.getInstance(context).getChapter(quickChapters.get(0)).getChapterName());
        quickChapter2Title.setText(GlobalMethods.getInstance(context).getChapter(quickChapters.get(1)).getChapterName());
        quickChapter3Title.setText(GlobalMethods.getInstance(context).getChapter(quickChapters.get(2)).getChapterName());
        quickChapter4Title.setText(GlobalMethods.getInstance(context).getChapter(quickChapters.get(3)).getChapterName());

        quickChapter1Icon.setImageResource(GlobalMethods.getInstance(context).getIconResourceFromId(quickChapters.get(0)));
        quickChapter2Icon.setImageResource(GlobalMethods.getInstance(context).getIconResourceFromId(quickChapters.get(1)));
        quickChapter3Icon.setImageResource(GlobalMethods.getInstance(context).getIconResourceFromId(quickChapters.get(2)));
        quickChapter4Icon.setImageResource(GlobalMethods.getInstance(context).getIconResourceFromId(quickChapters.get(3)));

        // The listeners capture the quickChapters list as read at setup time; a click opens that
        // chapter first and then records it through updateQuickChapters.
        quickChapter1Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapterDetails(HomeFragment.this, quickChapters.get(0));
                prefs.updateQuickChapters(quickChapters.get(0));
            }
        });
        quickChapter2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapterDetails(HomeFragment.this, quickChapters.get(1));
                prefs.updateQuickChapters(quickChapters.get(1));
            }
        });
        quickChapter3Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapterDetails(HomeFragment.this, quickChapters.get(2));
                prefs.updateQuickChapters(quickChapters.get(2));
            }
        });
        quickChapter4Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapterDetails(HomeFragment.this, quickChapters.get(3));
                prefs.updateQuickChapters(quickChapters.get(3));
            }
        });
    }

    // Video lectures feature click listeners are here
    public void openLectures(View v) {
        // Like most open methods, this passes the feature's Feature object as the "FEATURE" extra;
        // putExtra needs that type to be Serializable or Parcelable.
        Intent intent = new Intent(context, LectureChapterListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_VIDEO_LECTURES"));
        startActivity(intent);
    }

    // DPP Feature
    public void openDpp(View v) {
        Intent intent = new Intent(context, DppListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_DPPS"));
        startActivity(intent);
    }

    // Notes Feature
    public void openNotes(View v) {
        // ExtraPdfListActivity serves Notes, HCV and Handbooks; the "TYPE" extra ("notes", "hcv"
        // or "handbook") tells them apart.
        Intent intent = new Intent(context, ExtraPdfListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_NOTES"));
        intent.putExtra("TYPE", "notes");
        startActivity(intent);
    }

    // All Chapters feature
    public void openAllChapters(View v) {
        Intent intent = new Intent(context, AllChaptersListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_CHAPTERS"));
        startActivity(intent);
    }

    // 200 Questions formula
    public void open200Questions(View v) {
        Intent intent = new Intent(context, _200QuestionFormulaChapterListsActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_200_QUESTIONS"));
        startActivity(intent);
    }

    /**
     * Mentorship is one of the few features marked viewed on click; Bullet Speed, Bookmarks and
     * Increase 50 Marks do the same, and the rest do not.
     */
    public void openMentorship(View v) {
        AppPreferences.getInstance(context).markFeatureViewed(context, featureMap.get("FEATURE_MENTORSHIP"));
        Intent intent = new Intent(context, MentorshipActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_MENTORSHIP"));
        startActivity(intent);
    }

    public void openUnlimitedPractice(View v) {
        Intent intent = new Intent(context, QuickPracticeOptionsActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_UNLIMITED_PRACTICE"));
        startActivity(intent);
    }

    public void openJeeMainMocks(View v) {
        // MockTestMasterActivity serves full mocks, chapter tests and previous papers; "TEST_TYPE"
        // selects which list it shows.
        Intent intent = new Intent(context, MockTestMasterActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_JEEMAINMOCKTESTS"));
        intent.putExtra("TEST_TYPE", "jeemainfullmock");
        startActivity(intent);
    }

    public void openChapterTests(View v) {
        Intent intent = new Intent(context, MockTestMasterActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_JEEMAINCHAPTERTESTS"));
        intent.putExtra("TEST_TYPE", "jeemainchapter");
        startActivity(intent);
    }

    public void openBulletSpeed(View v) {
        AppPreferences.getInstance(context).markFeatureViewed(context, featureMap.get("FEATURE_BULLETSPEED"));
        Intent intent = new Intent(context, BulletSpeedActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_BULLETSPEED"));
        startActivity(intent);
    }

    public void openPreviousYearPapers(View v) {
        Intent intent = new Intent(context, MockTestMasterActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_PREVIOUSYEARPAPERS"));
        intent.putExtra("TEST_TYPE", "previousTests");
        startActivity(intent);
    }

    public void openDeadlyZone(View v) {
        Intent intent = new Intent(context, DeadlyZoneChooseChapterActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_DEADLYZONE"));
        startActivity(intent);
    }

    public void openHcv(View v) {
        Intent intent = new Intent(context, ExtraPdfListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_HCV"));
        intent.putExtra("TYPE", "hcv");
        startActivity(intent);
    }

    public void openHandbooks(View v) {
        Intent intent = new Intent(context, ExtraPdfListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_HANDBOOKS"));
        intent.putExtra("TYPE", "handbook");
        startActivity(intent);
    }

    public void openCustomTests(View v) {
        // Custom tests, Ask a Doubt, the RalreTec screen, Blogs and Progress start with no extras
        // at all.
        Intent intent = new Intent(context, CustomTestMasterActivity.class);
        startActivity(intent);
    }

    public void openAskDoubt(View v) {
        Intent intent = new Intent(context, AskDoubtActivity.class);
        startActivity(intent);
    }

    public void openRalreTec(View v) {
        Intent intent = new Intent(context, RalreTecActivity.class);
        startActivity(intent);
    }

    public void openTasks(View v) {
        Intent intent = new Intent(context, TasksActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_TASKS"));
        startActivity(intent);
    }

    public void openDailyDose(View v) {
        Intent intent = new Intent(context, DailyDoseListActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_DAILYDOSE"));
        startActivity(intent);
    }

    public void openUsefulVideos(View v) {
        Intent intent = new Intent(context, UsefulVideosActivity.class);
        intent.putExtra("FEATURE", featureMap.get("FEATURE_USEFULVIDEOS"));
        startActivity(intent);
    }

    public void showBookmarksMenu(View v) {
        // The popup is anchored to the bookmarks card, so it opens next to that card; its item
        // clicks go to a MenuItemClickListener given this fragment.
        PopupMenu popup = new PopupMenu(context, bookmarksCard);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.bookmarks, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
        // Runs after show(), so the feature is marked viewed as soon as the menu opens, whether or
        // not an item is picked.
        AppPreferences.getInstance(context).markFeatureViewed(context, featureMap.get("FEATURE_BOOKMARKS"));
    }

    public void open50Marks(View v) {
        AppPreferences.getInstance(context).markFeatureViewed(context, featureMap.get("FEATURE_50MARKS"));
        // The dialog is shown through the host activity's fragment manager, so a host activity
        // must be present.
        TargetYearDialog foo = new TargetYearDialog();
        foo.show(getActivity().getSupportFragmentManager(), foo.getTag());
    }

    /**
     * A static nested DialogFragment with a public no-argument constructor, which the framework
     * needs in order to recreate it after a configuration change. Each of its three buttons sends
     * an analytics event, opens the strategy guide with a level id and then closes the dialog.
     */
    public static class TargetYearDialog extends DialogFragment implements View.OnClickListener {
        public View dialogView;

        public TargetYearDialog() {
            // Empty constructor required for DialogFragment
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // STYLE_NO_FRAME with the platform base theme drops the usual dialog frame, so the
            // inflated layout fills the window.
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // The layout holds the three target buttons that are looked up by id below; this class
            // itself is their click listener.
            dialogView = inflater.inflate(R.layout.increase_50marks_target_year_dialog, container);

            MaterialButton btn2022 = dialogView.findViewById(R.id.btn_2022);
            MaterialButton btn2023 = dialogView.findViewById(R.id.btn_2023);
            MaterialButton btn2024 = dialogView.findViewById(R.id.btn_2024);

            btn2022.setOnClickListener(this);
            btn2023.setOnClickListener(this);
            btn2024.setOnClickListener(this);
            return dialogView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows and the
            // window behind it does not. getDialog() is non-null here only when the fragment is
            // shown as a dialog, as open50Marks does.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        @Override
        public void onClick(View v) {
            // A fresh properties map per click carries the chosen target under "target" for the
            // "increase50marks" event.
            HashMap<String, Object> properties = new HashMap<>();

            Intent intent = new Intent(getActivity(), StrategyGuideActivity.class);

            // Each case tracks the event before starting the activity and dismisses last, so the
            // event is recorded even though the dialog closes right away. Clicks from any other
            // view id fall through and do nothing.
            switch (v.getId()) {
                case R.id.btn_2022:
                    properties.put("target", "2022");
                    RudderManager.getInstance(getContext()).track("increase50marks", properties);
                    // The first button passes level 1 under EXTRA_LEVEL_ID; the other two cases
                    // pass level 2.
                    intent.putExtra("EXTRA_LEVEL_ID", 1);
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.btn_2023:
                    properties.put("target", "2023");
                    RudderManager.getInstance(getContext()).track("increase50marks", properties);
                    intent.putExtra("EXTRA_LEVEL_ID", 2);
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.btn_2024:
                    properties.put("target", "2024");
                    RudderManager.getInstance(getContext()).track("increase50marks", properties);
                    intent.putExtra("EXTRA_LEVEL_ID", 2);
                    startActivity(intent);
                    dismiss();
                    break;
            }
        }
    }

    public void openBlogs(View v) {
        Intent intent = new Intent(context, BlogListActivity.class);
        startActivity(intent);
    }

    public void openProgress(View v) {
        // Built with getActivity() rather than the stored context; either works while the fragment
        // is attached.
        Intent intent = new Intent(getActivity(), ProgressActivity.class);
        startActivity(intent);
    }

    /**
     * Shows or hides the premium card based on isPremium. When shown, it greets the user by name,
     * sends "check pricing" to the payment screen and lets "later" hide the card.
     */
    public final void updatePremiumBenefits(View rootView) {
        premiumBenefitsCard = rootView.findViewById(R.id.card_premium_benefits);

        if (isPremium) {
            premiumBenefitsCard.setVisibility(View.VISIBLE);
            TextView nameText = premiumBenefitsCard.findViewById(R.id.tv_name);
            nameText.setText("Hi " + prefs.getName() + "!");
            MaterialButton checkPricingButton = premiumBenefitsCard.findViewById(R.id.btn_check_pricing);
            checkPricingButton.setOnClickListener((view) -> {
                Intent intent = new Intent(context, PaymentPackageActivity.class);
                startActivity(intent);
            });

            MaterialButton laterButton = premiumBenefitsCard.findViewById(R.id.btn_later);
            laterButton.setOnClickListener((view) -> {
                // Only the visibility changes, and nothing is saved, so the card returns whenever
                // this method runs again with isPremium true.
                premiumBenefitsCard.setVisibility(View.GONE);
            });
        } else {
            premiumBenefitsCard.setVisibility(View.GONE);
        }
    }
}
