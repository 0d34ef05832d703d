/*
 * Shared app helpers behind a lazily built singleton: the constructor fills five per-subject maps
 * from chapter id to drawable, and the lookup methods resolve a subject code or a
 * "subject.chapter" id against those maps or against the syllabus held by the application. The
 * other methods wrap platform and library work: permission checks, Firebase topic subscription and
 * token upload, daily goal-reminder alarms, logout through the network queue, and support-chat
 * setup. Instance state is the context and preferences captured by whichever getInstance call
 * first builds the object, so later callers share them.
 */
package app.data;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.DimenRes;

import com.android.volley.VolleyError;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.service.MyAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.RudderManager;
import app.content.model.Chapter;
import app.content.model.SubjectModel;
import app.content.model.SyllabusModel;
import app.network.EncryptedFormRequest;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.network.response.ProfileRepository;
import l.a.a.a.preferences.AppPreferences;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalMethods {
    /**
     * Set by the first getInstance call; later calls return it unchanged, whatever context they
     * pass.
     */
    public static GlobalMethods instance;
    /**
     * Context from construction; logout and openWhatsapp use their own context parameter instead
     * of this field.
     */
    public Context context;
    /**
     * Taken from the same context at construction and read by the course, reminder, token and
     * logout methods.
     */
    public AppPreferences prefs;
    /**
     * Per-subject lookup from chapter id to drawable resource, keyed from 1 upward; subject code 1
     * reads physicsIcons, 4 mathIcons, 5 physicalChemIcons, 6 chemistryIcons and 7 organicIcons.
     */
    public Map<Integer, Integer> physicsIcons;
    public Map<Integer, Integer> mathIcons;
    public Map<Integer, Integer> chemistryIcons;
    public Map<Integer, Integer> organicIcons;
    public Map<Integer, Integer> physicalChemIcons;
    /**
     * Builds every icon map eagerly, so later lookups are plain map reads; a chapter id absent
     * from a map makes get return null.
     */
    public GlobalMethods(Context context) {
        this.context = context;
        prefs = AppPreferences.getInstance(context);

        physicsIcons = new HashMap<>();
        physicsIcons.put(1, R.drawable.p_units_and_dimensions);
        physicsIcons.put(2, R.drawable.p_errors_and_measurements);
        physicsIcons.put(3, R.drawable.p_vectors);
        physicsIcons.put(4, R.drawable.p_kinematics);
        physicsIcons.put(5, R.drawable.p_laws_of_motion);
        physicsIcons.put(6, R.drawable.p_friction);
        physicsIcons.put(7, R.drawable.p_work_power_energy);
        physicsIcons.put(8, R.drawable.p_circular_motion);
        physicsIcons.put(9, R.drawable.p_com_momentum_and_collision);
        physicsIcons.put(10, R.drawable.p_rotational_dynamics);
        physicsIcons.put(11, R.drawable.p_gravitation);
        physicsIcons.put(12, R.drawable.p_mechanical_properties_of_matter);
        physicsIcons.put(13, R.drawable.p_fluid_mechanics);
        physicsIcons.put(14, R.drawable.p_simple_harmonic_motion);
        physicsIcons.put(15, R.drawable.p_mechanical_waves);
        physicsIcons.put(16, R.drawable.p_sound_waves);
        physicsIcons.put(17, R.drawable.p_electrostatics);
        physicsIcons.put(18, R.drawable.p_capacitors);
        physicsIcons.put(19, R.drawable.p_current_electricity);
        physicsIcons.put(20, R.drawable.p_magnetism);
        physicsIcons.put(21, R.drawable.p_electromagnetic_induction);
        physicsIcons.put(22, R.drawable.p_alternating_current);
        physicsIcons.put(23, R.drawable.p_thermodynamics);
        physicsIcons.put(24, R.drawable.p_kinetic_theory);
        physicsIcons.put(25, R.drawable.p_heat_transfer);
        physicsIcons.put(26, R.drawable.p_thermal_expansion);
        physicsIcons.put(27, R.drawable.p_ray_optics);
        physicsIcons.put(28, R.drawable.p_wave_optics);
        physicsIcons.put(29, R.drawable.p_em_waves_substitute);
        physicsIcons.put(30, R.drawable.p_modern_physics);
        physicsIcons.put(31, R.drawable.p_nuclear_physics);
        physicsIcons.put(32, R.drawable.p_semiconductors_and_electronic_devices);
        physicsIcons.put(33, R.drawable.p_communication_systems);

        //chemistry icons
        chemistryIcons = new HashMap<>();
        // This map serves subject code 6 in the icon lookups below.
        chemistryIcons.put(1, R.drawable.ioc_chemical_bonding);
        chemistryIcons.put(2, R.drawable.ioc_perodic_classification_of_elements);
        chemistryIcons.put(3, R.drawable.ioc_metallurgy);
        chemistryIcons.put(4, R.drawable.ioc_hydrogen);
        chemistryIcons.put(5, R.drawable.ioc_s_block);
        chemistryIcons.put(6, R.drawable.ioc_p_block_part1);
        chemistryIcons.put(7, R.drawable.ioc_p_block_part2);
        chemistryIcons.put(8, R.drawable.ioc_d_and_f_block);
        chemistryIcons.put(9, R.drawable.ioc_coordination_compounds);
        chemistryIcons.put(10, R.drawable.ioc_salt_analysis);
        chemistryIcons.put(11, R.drawable.ioc_environmental_chemistry);
        chemistryIcons.put(12, R.drawable.ioc_method_of_seperation);
        chemistryIcons.put(13, R.drawable.ioc_quantum_numbers_and_electronic_configuration);
        chemistryIcons.put(14, R.drawable.ioc_practical_chemistry);

        mathIcons = new HashMap<>();
        mathIcons.put(1, R.drawable.m_mathematical_fundamentals);
        mathIcons.put(2, R.drawable.m_linear_programming);
        mathIcons.put(3, R.drawable.m_sets_relations_and_functions);
        mathIcons.put(4, R.drawable.m_theory_of_equations);
        mathIcons.put(5, R.drawable.m_logarithms);
        mathIcons.put(6, R.drawable.m_quadratic_equations);
        mathIcons.put(7, R.drawable.m_sequence_and_series);
        mathIcons.put(8, R.drawable.m_trigonometry);
        mathIcons.put(9, R.drawable.m_solutions_of_triangles);
        mathIcons.put(10, R.drawable.m_inverse_trigonometric_functions);
        mathIcons.put(11, R.drawable.m_permutations_and_combinations);
        mathIcons.put(12, R.drawable.m_binomial_theorem);
        mathIcons.put(13, R.drawable.m_coordinate_geometry);
        mathIcons.put(14, R.drawable.m_straight_lines);
        mathIcons.put(15, R.drawable.m_circles);
        mathIcons.put(16, R.drawable.m_conic_sections);
        mathIcons.put(17, R.drawable.m_complex_numbers);
        mathIcons.put(18, R.drawable.m_matrices);
        mathIcons.put(19, R.drawable.m_determinants);
        mathIcons.put(20, R.drawable.m_statistics);
        mathIcons.put(21, R.drawable.m_probability);
        mathIcons.put(22, R.drawable.m_limits_and_continiuity);
        mathIcons.put(23, R.drawable.m_differentiation);
        mathIcons.put(24, R.drawable.m_differentiation);
        mathIcons.put(25, R.drawable.m_indefinite_integration);
        mathIcons.put(26, R.drawable.m_differentiation);
        mathIcons.put(27, R.drawable.m_area_under_curve);
        mathIcons.put(28, R.drawable.m_differentiation);
        mathIcons.put(29, R.drawable.m_vectors);
        mathIcons.put(30, R.drawable.m_3d_geometry);
        mathIcons.put(31, R.drawable.m_ellipse);
        mathIcons.put(32, R.drawable.m_hyperbola);

        organicIcons = new HashMap<>();
        organicIcons.put(1, R.drawable.oc_basic_organic_chemistry);
        organicIcons.put(2, R.drawable.oc_iupac_nomenclature);
        organicIcons.put(3, R.drawable.oc_isomerism);
        organicIcons.put(4, R.drawable.oc_hydrocarbons);
        organicIcons.put(5, R.drawable.oc_haloalkenes_haloarenes);
        organicIcons.put(6, R.drawable.oc_alcohol_phenols_ethers);
        organicIcons.put(7, R.drawable.oc_aldehyde_ketones_carboxylic_acid);
        organicIcons.put(8, R.drawable.oc_organic_compunds_containing_nitrogen);
        organicIcons.put(9, R.drawable.oc_biomolecules);
        organicIcons.put(10, R.drawable.oc_polymers);
        organicIcons.put(11, R.drawable.oc_chemistry_in_everyday_life);

        physicalChemIcons = new HashMap<>();
        physicalChemIcons.put(1, R.drawable.pc_some_basic_concepts_of_chemistry);
        physicalChemIcons.put(2, R.drawable.pc_mole_concept);
        physicalChemIcons.put(3, R.drawable.pc_percentage_composition);
        physicalChemIcons.put(4, R.drawable.pc_atomic_structure);
        physicalChemIcons.put(5, R.drawable.pc_solutions);
        physicalChemIcons.put(6, R.drawable.pc_electrochemistry);
        physicalChemIcons.put(7, R.drawable.pc_thermodynamics);
        physicalChemIcons.put(8, R.drawable.pc_redox);
        physicalChemIcons.put(9, R.drawable.pc_gaseous_state);
        physicalChemIcons.put(10, R.drawable.pc_chemical_equilibrium);
        physicalChemIcons.put(11, R.drawable.pc_ionic_equilibrium);
        physicalChemIcons.put(12, R.drawable.pc_solid_state);
        physicalChemIcons.put(13, R.drawable.pc_chemical_kinetics);
        physicalChemIcons.put(14, R.drawable.pc_surface_chemistry);
        physicalChemIcons.put(15, R.drawable.pc_matter_in_our_surroundings);
        physicalChemIcons.put(16, R.drawable.pc_thermochemistry);
        physicalChemIcons.put(17, R.drawable.pc_radioactivity);
    }

    /**
     * getDimension returns pixels for the current screen, so dividing by density converts back to
     * dp, and the cast truncates: a 10dp resource on a 1.5-density screen gives 15.0 / 1.5 = 10.
     */
    public static int getDpFromResource(@DimenRes int dimenRes, Context context) {
        return (int) (context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Lazy creation on first use; the context of the first call is the one every later caller
     * works with.
     */
    public static GlobalMethods getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalMethods(context);
        }
        return instance;
    }

    /**
     * Upper-cases only the first character and returns the string as is when it already starts
     * upper case: "physics" gives "Physics", "Maths" stays "Maths", and "" gives "".
     */
    public final String capitalize(String s) {
        if (s.length() == 0) return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * The subject code picks one SubjectModel from the application's syllabus, then a linear scan
     * returns the name of the first chapter whose id matches. Codes outside 1, 4, 5, 6 and 7, and
     * ids with no match, both give an empty string.
     */
    public String getChapterName(int subject, int chapterId) {
        SyllabusModel appComponent = GlobalMethods.getInstance(context).getAppComponent();
        SubjectModel subjectModel = null;

        switch (subject) {
            case 1:
                subjectModel = appComponent.getPhysics();
                break;

            case 4:
                subjectModel = appComponent.getMaths();
                break;

            case 5:
                subjectModel = appComponent.getPhysicalchemistry();
                break;

            case 6:
                subjectModel = appComponent.getIoc();
                break;

            case 7:
                subjectModel = appComponent.getOc();
                break;

        }

        // Also reached when the syllabus getter returns null for a known code.
        if (subjectModel == null) {
            return  "";
        }

        ArrayList<Chapter> chapters = subjectModel.getChapterList();
        String chapterName = "";
        // The break keeps the first match if a list holds duplicate ids.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterId() == chapterId) {
                chapterName = chapters.get(i).getName();
                break;
            }
        }
        return chapterName;
    }

    /**
     * Below API 23 permissions are granted at install time, so the runtime check is skipped and
     * true returned.
     */
    public boolean hasContactsPermission() {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either the read or the write storage permission being granted is enough to return true.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Moves the device off the GUEST topic and onto one topic per stored course name; the returned
     * tasks are not observed, so a failed subscription goes unnoticed here.
     */
    public void subscribeToTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("GUEST");
        // An empty course list leaves the device only unsubscribed from GUEST.
        ArrayList<String> courseList = prefs.getCourseList();
        for(String item : courseList) {
            FirebaseMessaging.getInstance().subscribeToTopic(item);
        }
    }

    /**
     * Builds a four-line text report of package name, version code, version name and requested
     * permissions; a lookup failure propagates NameNotFoundException, and a null permission array
     * prints as "null".
     */
    public String getAppInfo() throws PackageManager.NameNotFoundException {
        String result = "";
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        result += "PackageName = " + info.packageName + "\nVersionCode = " + info.versionCode + "\nVersionName = " + info.versionName + "\nPermissions = " + Arrays.toString(info.requestedPermissions);
        return result;
    }

    /**
     * Resolves an id such as "4.12" (subject code 4, chapter 12) to the matching Chapter in the
     * syllabus. Never returns null: every failure reaches the catch, which reports it and returns
     * an empty placeholder chapter.
     */
    public Chapter getChapter(String chapter) {
        Chapter chp = null;

        try {
            SyllabusModel appComponent = getInstance(context).getAppComponent();
            SubjectModel subjectModel = null;
            // The dot is escaped because split takes a regex; "4.12" splits to ["4", "12"], while
            // an id with no dot leaves one element and idSplit[1] throws into the catch.
            String[] idSplit = chapter.split("\\.");

            switch (idSplit[0]) {
                case "1":
                    subjectModel = appComponent.getPhysics();
                    break;

                case "4":
                    subjectModel = appComponent.getMaths();
                    break;

                case "5":
                    subjectModel = appComponent.getPhysicalchemistry();
                    break;

                case "6":
                    subjectModel = appComponent.getIoc();
                    break;

                case "7":
                    subjectModel = appComponent.getOc();
                    break;

            }

            if (subjectModel == null) {
                // An unknown subject code is thrown into the same catch as parse and lookup
                // failures, so every miss takes one path.
                throw new Exception();
            }

            ArrayList<Chapter> chapters = subjectModel.getChapterList();
            boolean found = false;
            for (int i = 0; i < chapters.size(); i++) {
                // A non-numeric chapter part throws NumberFormatException here, also handled by
                // the catch.
                if (chapters.get(i).getChapterId() == Integer.parseInt(idSplit[1])) {
                    chp = chapters.get(i);
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new Exception();
            }
            return chp;

        } catch (Exception e) {
            // Sends the failing id and the current username as an analytics event named
            // crawlingbugs, so broken ids show up in tracking data.
            HashMap<String, Object> params = new HashMap<>();
            params.put("location", "GlobalMenthods getChapter");
            params.put("chapterID", chapter);
            params.put("studentID", AppPreferences.getInstance(context).getUsername());
            RudderManager.getInstance(context).track("crawlingbugs",params);
            // The placeholder has an empty name, kind 0 and an empty tag list, so callers can read
            // those fields without null checks.
            chp = new Chapter();
            chp.setName("");
            chp.setKind(0);
            chp.setTags(new RealmList<>());
            return chp;
        }
    }

    /**
     * @param subject   subject id: 1 physics, 4 maths, 5 physical chemistry, 6 inorganic chemistry, 7 organic chemistry
     * @param chapterId chapter id within the subject
     * @return drawable integer, or 0 when there is none
     */
    public int getIconResource(int subject, int chapterId) {
        // A chapter id missing from the chosen map makes get return null; unboxing it to int
        // throws, and the empty catch turns that into the 0 below.
        try {
            if (subject == 1) {
                return physicsIcons.get(chapterId);
            } else if (subject == 4) {
                return mathIcons.get(chapterId);
            } else if (subject == 5) {
                return physicalChemIcons.get(chapterId);
            } else if (subject == 6) {
                return chemistryIcons.get(chapterId);
            } else if (subject == 7) {
                return organicIcons.get(chapterId);
            }
        } catch (Exception e) {

        }

        // Also the result for subject codes outside 1, 4, 5, 6 and 7.
        return 0;
    }

    /**
     * Parses a "subject.chapter" id and dispatches like getIconResource: "1.4" gives subject 1 and
     * chapter 4, the kinematics drawable. Null or empty ids return 0 before any parsing.
     */
    public int getIconResourceFromId(String id) {
        int subject;
        int chapterId;

        if (id == null || id.equals("")) {
            return 0;
        }
        else {
            Log.i("CHAPETRRR", id);
            subject = Integer.parseInt(id.split("\\.")[0]);
            chapterId = Integer.parseInt(id.split("\\.")[1]);
            Log.i("CHAPETRRR", "Subject is : " + subject + " ::: Chapter ID is : " + chapterId);
        }

        if (subject == 1) {
            return physicsIcons.get(chapterId);
        } else if (subject == 4) {
            return mathIcons.get(chapterId);
        } else if (subject == 5) {
            return physicalChemIcons.get(chapterId);
        } else if (subject == 6) {
            return chemistryIcons.get(chapterId);
        } else if (subject == 7) {
            return organicIcons.get(chapterId);
        }

        return 0;
    }

    /**
     * Takes milliseconds and truncates to whole seconds before splitting: 125999 ms gives 125 s,
     * returned as {2, 5}.
     */
    public int[] toMinutesAndSeconds(long duration) {
        int integerDuration = (int) (duration / 1000);
        int min = integerDuration / 60;
        int seconds = integerDuration % 60;
        return new int[]{min, seconds};
    }

    /**
     * Schedules a daily MyAlarm at each hour ticked in GoalReminderDialog ("goalReminders", for
     * example "am7@pm9@") and cancels the hours no longer ticked. The hour is the request code.
     */
    public void setupNotifications() {
        // names and hours are parallel arrays: names[i] is the token stored in preferences and
        // hours[i] its 24-hour clock hour, so "pm9" pairs with 21.
        String[] names = {"am7", "am10", "am11", "pm2", "pm5", "pm9"};
        int[] hours = {7, 10, 11, 14, 17, 21};
        // Splitting "am7@pm9@" on @ gives ["am7", "pm9"] because split drops trailing empty
        // strings; contains then compares whole tokens, not prefixes.
        List<String> reminders = Arrays.asList(prefs.getGoalReminders().split("@"));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < names.length; i++) {
            // All slots share one MyAlarm intent, so the hour as request code gives each slot its
            // own PendingIntent; the same code lets cancel below match the alarm an earlier call
            // scheduled.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, hours[i], new Intent(context, MyAlarm.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (!reminders.contains(names[i])) {
                alarmManager.cancel(alarmIntent);
                continue;
            }
            // The calendar starts at now and only hour, minute and second are replaced, so it
            // names today's slot: at 15:30 the 14:00 slot lies in the past and is moved to
            // tomorrow 14:00.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hours[i]);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // An hour already past today starts tomorrow, so setting up never fires at once.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Repeats every INTERVAL_DAY from that start; rescheduling an enabled slot with the
            // matching PendingIntent replaces its earlier alarm.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

    /**
     * The syllabus models are held by the application object, so the application context must be a
     * MyApplication or the cast throws.
     */
    public SyllabusModel getAppComponent() {
        return ((MyApplication) context.getApplicationContext()).getSyllabus();
    }

    /**
     * Completion handler for an instance-id token task: a failed task is ignored, otherwise the
     * token is stored in preferences before the upload through ProfileRepository is attempted.
     */
    public void onTokenTaskComplete(Task<? extends InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            return;
        }

        String token = task.getResult().getToken();
        prefs.setFcmToken(token);
        try {
            ProfileRepository.getInstance().updateFcmToken(context, token, new NoOpCallback(this));
        } catch (JSONException e) {
            // A JSONException from updateFcmToken is only printed; the token is already saved
            // locally.
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST with an empty body to the logout endpoint and ends the session locally whatever
     * the server answers, since success and error run the same steps. The context parameter
     * shadows the field and is the one used to start the intro screen.
     */
    public void logout(final Context context) {

        NetworkManager networkManager = NetworkManager.getInstance(context);
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject response) {
                // The username is read before clearPrf and written back after, so it is the one
                // preference that survives logout.
                String username = prefs.getUsername();
                prefs.clearPrf();
                prefs.setUsername(username);
                Intent intent = new Intent(context, IntroActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the passed context need not be an
                // Activity, and starting an activity from a non-activity context without it
                // throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }

            // Mirrors onResponse so a network or server failure still signs the user out on the
            // device.
            @Override
            public void onError(VolleyError error) {
                String username = prefs.getUsername();
                prefs.clearPrf();
                prefs.setUsername(username);
                Intent intent = new Intent(context, IntroActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };

        JSONObject body = new JSONObject();
        // method 1 is POST
        EncryptedFormRequest request = new EncryptedFormRequest(networkManager, 1, "https://backend.example/app/users/logout", body,
                response -> NetworkManager.deliverJsonResponse(responseListener, response),
                error -> NetworkManager.deliverError(responseListener, error), responseListener);
        // Server errors are retried before onError fires, giving a transient failure another
        // attempt at the remote logout.
        request.setShouldRetryServerErrors(true);
        // Queued asynchronously; logout returns before either callback runs.
        networkManager.requestQueue.add(request);
    }

    /**
     * Opens a chat link prefilled with the support number from ExamConstants and a greeting.
     * getPackageInfo serves only as an install check: it throws NameNotFoundException when the
     * WhatsApp package is absent, which shows the toast instead of starting the view intent.
     */
    public void openWhatsapp(Context context) {
        String url = "https://api.whatsapp.com/send?phone="+ ExamConstants.supportPhoneAndWhatsapp +"&text=Hi team!";
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Configures the in-app support chat: sets the user's name and phone (the stored username with
     * the +91 country code), hands over the push token once Firebase returns it, identifies the
     * user, initialises the SDK, sets notification styling and sends a greeting. Each call sends
     * that greeting again.
     */
    public void initFreshchat() {
        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        // Camera capture and gallery picking are switched off, so users cannot attach images from
        // either.
        freshchatConfig.setCameraCaptureEnabled(false);
        freshchatConfig.setGallerySelectionEnabled(false);
        freshchatConfig.setDomain("https://msdk.in.freshchat.com");

        Log.i("TESTINGFRESHCHAR", AppPreferences.getInstance(context).getUsername());
        Log.i("TESTINGFRESHCHAR", AppPreferences.getInstance(context).getName());

        FreshchatUser user=Freshchat.getInstance(context).getUser();
        user.setFirstName(AppPreferences.getInstance(context).getName());
        user.setPhone("+91", AppPreferences.getInstance(context).getUsername());

        // The token arrives asynchronously; the listener runs on the main thread and passes the
        // token to the chat SDK only on success, possibly after init below has run.
        Task<InstanceIdResult> tokenTask = FirebaseInstanceId.getInstance().getInstanceId();
        OnCompleteListener<InstanceIdResult> tokenListener = task -> {
            if (!task.isSuccessful()) {
                return;
            }

            String token = task.getResult().getToken();

            Freshchat.getInstance(context).setPushRegistrationToken(token);
        };
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);

        // The restore id is read after setUser and passed to identifyUser together with the
        // username as the identity.
        Freshchat.getInstance(context).setUser(user);
        String token = Freshchat.getInstance(context).getUser().getRestoreId();
        Freshchat.getInstance(context).identifyUser(prefs.getUsername(), token);
        Freshchat.getInstance(context).init(freshchatConfig);

        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.drawable.ic_notif_small_icon)
                .setLargeIcon(R.mipmap.ic_launcher)
                .launchActivityOnFinish(MainActivity.class.getName())
                .setPriority(1);

        Freshchat.getInstance(context).setNotificationConfig(freshchatNotificationConfig);

        // The tag first_message_from_user labels the greeting so it can be told apart from
        // messages the user types.
        FreshchatMessage freshchatMessage = new FreshchatMessage().setTag("first_message_from_user").setMessage("Hi team!");
        Freshchat.sendMessage(context, freshchatMessage);

    }

}
