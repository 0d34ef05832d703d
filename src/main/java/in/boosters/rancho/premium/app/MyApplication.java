/*
 * Prepares the app process at start-up and keeps a syllabus record available. onCreate runs its
 * steps in order. It configures push notifications from manifest metadata and requests a token
 * that storeFcmToken saves. It then opens the local store named learning.realm, turns on database
 * persistence, fetches the syllabus when a random string is stored, loads remote-config defaults
 * from an XML resource, creates notification channels, starts analytics and opens a one-time
 * install-referrer connection. getSyllabus returns the cached field or the first stored row.
 * fetchSyllabus calls the network only when that lookup returns null, and it commits the response
 * to the store before calling back.
 */
package in.boosters.rancho.premium.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.stetho.Stetho;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.iid.FirebaseInstanceId;

import e.p.c.y.e_2;
import e.p.c.y.h_2;
import e.w.j1;

import in.boosters.rancho.premium.R;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.UncheckedRow;
import io.realm.internal.core.DescriptorOrdering;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;
import app.content.model.SyllabusModel;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.DataResponseHandler;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.data.InstallReferrerListener;
import app.syllabus.c0;
import app.syllabus.h0;
import app.syllabus.t_2;
import m.d.u0.f_2;
import m.d.u0.m_2;
import m.d.u0.n_2;
import m.d.u0.o_2;
import m.d.u0.q_2;
import m.d.u0.v.a;
import app.syllabus.v;
import app.syllabus.x;
import app.syllabus.z;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyApplication extends Application {

    /**
     * Set in onCreate from getApplicationContext and used as the context for every AppPreferences
     * lookup in this class.
     */
    public Context appContext;

    /**
     * Opened in onCreate from the default configuration and shared by getSyllabus and the write in
     * fetchSyllabus; each access in this class first calls a() on it.
     */
    public v realm;
    public z realmConfig;
    /**
     * In-memory syllabus; getSyllabus returns it first when non-null, and a successful fetch sets
     * it before writing it to the store.
     */
    public SyllabusModel syllabus;

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal setup with notification display
        j1.e_2 builder = j1.I(this);
        j1.q_2 displayOption = j1.q_2.Notification;
        j1.m().i = false;
        builder.j = displayOption;
        builder.g = true;
        if (j1.m().i) {
            builder.j = j1.m().j;
        }
        // The builder is published to j1.E before its context field is cleared, and the local
        // builderContext keeps that context for the metadata lookup that follows.
        j1.E = builder;
        Context builderContext = builder.a;
        builder.a = null;
        try {
            // The flag 128 is PackageManager.GET_META_DATA, without which metaData would not hold
            // the manifest meta-data entries read below.
            Bundle metaData = builderContext.getPackageManager()
                    .getApplicationInfo(builderContext.getPackageName(), 128).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // A project number longer than four characters loses its first four, so a 10-character
            // value yields its last 6. A value of four characters or fewer, or null, is passed
            // unchanged.
            j1.x(builderContext,
                    projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), j1.E.b, j1.E.c);
        } catch (Throwable ex) {
            // Any failure, including a missing metaData bundle that makes getString throw, is only
            // printed, and start-up continues with the next step.
            ex.printStackTrace();
        }

        Task<e.p.c.r.o_2> tokenTask = FirebaseInstanceId.e().f();
        OnCompleteListener<e.p.c.r.o_2> fcmListener = this::storeFcmToken;
        // The token arrives asynchronously, and the listener runs storeFcmToken on the main
        // thread, so onCreate does not wait for it.
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, fcmListener);

        v.p(this);
        appContext = this.getApplicationContext();
        z.a configBuilder = new z.a(m.d.a.i);
        configBuilder.b = "learning.realm";
        configBuilder.d = 2L;
        configBuilder.f = true;
        // The built configuration is kept in realmConfig and handed to v.t. The default is then
        // read back while holding the v.l lock, the same lock object v uses for its default
        // configuration.
        v.t(realmConfig = configBuilder.a());
        z defaultConfig;
        synchronized (v.l) {
            defaultConfig = v.m_3;
        }
        // A null default ends start-up with one of two IllegalStateExceptions, chosen by whether
        // m.d.a.i has been set.
        if (defaultConfig == null) {
            if (m.d.a.i == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        realm = x.b(defaultConfig, v.class);

        // Enable Firebase database persistence
        e.p.c.m.g_2 database = e.p.c.m.g_2.a();
        // Persistence is enabled only if two conditions hold: the database object has no c_3 yet,
        // and its config is not marked in use (k). Otherwise a DatabaseException is thrown. It is
        // unchecked and not caught here, so it ends onCreate.
        synchronized (database) {
            if (database.c_3 != null) {
                throw new DatabaseException("Calls to " + "setPersistenceEnabled"
                        + "() must be made before any other usage of FirebaseDatabase instance.");
            }
            e.p.c.m.t.i_2 databaseConfig = database.b;
            synchronized (databaseConfig) {
                if (databaseConfig.k) {
                    throw new DatabaseException("Modifications to DatabaseConfig objects must occur before they are in use");
                }
                databaseConfig.h_4 = true;
            }
        }

        if (AppPreferences.getInstance(appContext).getRandomString() != null) {
            // A fetch is attempted only when a random string is stored, and the empty callback
            // means nothing at start-up waits for it.
            fetchSyllabus(() -> {});
        }

        Stetho.initializeWithDefaults(this);

        // Remote config settings and defaults from XML
        e.p.c.y.g_2 remoteConfig = e.p.c.y.g_2.d();
        h_2.b settingsBuilder = new h_2.b();
        settingsBuilder.a(3600L);
        h_2 settings = new h_2(settingsBuilder, null);
        // Tasks.call runs the settings update on the remote-config executor c_3, so onCreate does
        // not block on it.
        Tasks.call(remoteConfig.c_3, new e_2(remoteConfig, settings));
        Context remoteConfigContext = remoteConfig.a;
        HashMap defaults = new HashMap<>();
        try {
            Resources resources = remoteConfigContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.firebase_remote_config);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // tag remembers the latest start tag, so a TEXT event is assigned to key or value
                // by the element it sits in. For example, an entry holding key k and value v adds
                // k to v in defaults. An entry missing either part logs a warning and adds
                // nothing.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Both parts are reset at every closing entry tag, so a half-filled
                            // entry cannot pair with text from the next entry.
                            key = null;
                            value = null;
                        }
                        // Clearing tag on every end tag stops text that follows a closing tag from
                        // overwriting key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            // Entries gathered before a parse error stay in defaults and are still converted and
            // applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }
        e.p.c.y.n.f_2 container = null;
        try {
            e.p.c.y.n.f_2.b containerBuilder = e.p.c.y.n.f_2.b();
            // A JSONException while building the container leaves container null, so no defaults
            // are handed on.
            containerBuilder.a = new JSONObject(defaults);
            container = new e.p.c.y.n.f_2(containerBuilder.a, containerBuilder.b, containerBuilder.c, containerBuilder.d);
        } catch (JSONException ex) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", ex);
            Tasks.forResult(null);
        }
        if (container != null) {
            remoteConfig.f.e(container).k(e.p.c.y.f_2.a);
        }
        remoteConfig.b();

        // Channels exist only from API 26. Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        // Creating a channel whose ID already exists is accepted by the platform, so these calls
        // can repeat on every start.
        if (Build.VERSION.SDK_INT >= 26) {
            new AudioAttributes.Builder().setContentType(4).setUsage(4).build();
            NotificationChannel channel = new NotificationChannel("daily_reminders", "Daily Reminders", 3);
            channel.setDescription("Regular reminders about the pending tasks.");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel channel1 = new NotificationChannel("learning_links", "Open Learning Link", 3);
            channel1.setDescription("Open Learning Links in the Application");
            notificationManager.createNotificationChannel(channel1);
            NotificationChannel channel2 = new NotificationChannel("practice_reminder", "Start where we left off", 3);
            channel2.setDescription("Reminder of the Practice Session the student left");
            notificationManager.createNotificationChannel(channel2);
            NotificationChannel channel3 = new NotificationChannel("daily_dose", "Daily Dose", 3);
            channel3.setDescription("Interesting Learning stuff delievered once every day");
            notificationManager.createNotificationChannel(channel3);
            NotificationChannel channel4 = new NotificationChannel("consistent_goal", "Consistent Goal ", 3);
            channel4.setDescription("Keep your goal infront of your eyes at all times");
            notificationManager.createNotificationChannel(channel4);
        }

        //Setup Marketing & Analytics
        RudderManager.getInstance(getApplicationContext());

        // The flag is read with default false, so a fresh install connects; the listener receives
        // the same client it was started on.
        if (!AppPreferences.getInstance(appContext).preferences.getBoolean("installReferrerDone", false)) {
            // Connect to the Play Store install referrer service
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
        }
    }

    /**
     * Returns the cached syllabus if set, otherwise the first SyllabusModel row in the store, or
     * null when none is found.
     */
    public SyllabusModel getSyllabus() {
        SyllabusModel cached = this.syllabus;
        if (cached != null) {
            return cached;
        }
        // Look up the first stored syllabus in the realm
        v realm = this.realm;
        realm.a();
        DescriptorOrdering descriptorOrdering = new DescriptorOrdering();
        // When SyllabusModel is not a c0, no query is built and the method returns null.
        boolean isDynamic = !c0.class.isAssignableFrom(SyllabusModel.class);
        c0 found = null;
        TableQuery query;
        if (isDynamic) {
            query = null;
        } else {
            // A query with no conditions is built over the whole SyllabusModel table, so any
            // stored row matches.
            Table table = realm.k.b(SyllabusModel.class).b;
            long nativeWhere = table.nativeWhere(table.c);
            query = new TableQuery(table.d, table, nativeWhere);
        }
        realm.a();
        if (!isDynamic) {
            long rowIndex;
            // With sort or distinct descriptors present, the results are materialized and their
            // first row is taken. Otherwise nativeFind searches from index 0 and returns the index
            // of the first match.
            if (!DescriptorOrdering.nativeIsEmpty(descriptorOrdering.c)) {
                realm.a();
                a action = a.d;
                OsResults osResults = action.a != null
                        ? q_2.d(realm.f, query, descriptorOrdering, action)
                        : OsResults.a(realm.f, query, descriptorOrdering);
                t_2 results = new h0<>(realm, osResults, SyllabusModel.class);
                results.c.a();
                OsResults results_ = results.f;
                // The results are evaluated and listeners notified only when the g flag is unset,
                // so the first-row read sees evaluated results.
                if (!results_.g) {
                    OsResults.nativeEvaluateQueryIfNeeded(results_.c_3, false);
                    results_.notifyChangeListeners(0L);
                }
                UncheckedRow row1 = results.f.b();
                m_2 proxy = (m_2) (row1 != null ? results.c.h(results.d, results.e, row1) : null);
                if (proxy != null) {
                    rowIndex = proxy.G().b.f();
                } else {
                    // -1 marks no row, the same value the direct find returns when nothing
                    // matches.
                    rowIndex = -1L;
                }
            } else {
                query.a();
                rowIndex = query.nativeFind(query.d, 0L);
            }
            // A negative index leaves found null, which is what the method then returns.
            if (rowIndex >= 0L) {
                o_2 invalidRow = f_2.INSTANCE;
                Table table = realm.k().c(SyllabusModel.class);
                n_2 mediator = realm.d.j;
                o_2 row = rowIndex != -1L ? UncheckedRow.a(table.d, table, rowIndex) : invalidRow;
                found = mediator.j(SyllabusModel.class,
                        realm,
                        row,
                        realm.k().a(SyllabusModel.class),
                        false,
                        Collections.emptyList());
            }
        }
        return (SyllabusModel) found;
    }

    /**
     * The callback runs at once when a syllabus is cached or stored. Otherwise it runs only after
     * a successful response has been committed. onFailure does nothing, so after a failed request
     * the callback is not called.
     */
    public void fetchSyllabus(Callback callback) {
        if (getSyllabus() != null) {
            callback.onComplete();
            return;
        }
        QuestionsApi questionsApi = QuestionsApi.getInstance();
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication application = MyApplication.this;
                // The response is cached first, so the object getSyllabus returns is the same
                // instance that is inserted.
                application.syllabus = (SyllabusModel) data;
                m.d.a beginRealm = application.realm;
                beginRealm.a();
                // The transaction must be open before the insert: the check below throws
                // IllegalStateException when targetRealm.l() is false.
                beginRealm.f.beginTransaction();
                v targetRealm = MyApplication.this.realm;
                SyllabusModel syllabusModel = MyApplication.this.syllabus;
                if (!targetRealm.l()) {
                    throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
                }
                if (syllabusModel == null) {
                    // A null response throws here, after the transaction has begun and before
                    // commit is reached.
                    throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
                }
                HashMap<c0, Long> cache = new HashMap<>();
                // The whole object is passed to the mediator's insert with a fresh cache map,
                // inside the open transaction.
                targetRealm.d.j.i(targetRealm, syllabusModel, cache);
                m.d.a commitRealm = MyApplication.this.realm;
                commitRealm.a();
                commitRealm.f.commitTransaction();
                // Called only after commit, so the stored row exists when the caller continues.
                callback.onComplete();
            }

            @Override
            public void onFailure(String data) {
            }
        };
        JSONObject request = new JSONObject();
        NetworkManager networkManager = NetworkManager.getInstance(this);
        String syllabusUrl = ApiEndpoints.SYLLABUS_URL;
        // Sent as an authorized request with an empty JSON body and first argument 1.
        // DataResponseHandler is built around questionsApi and cb.
        networkManager.sendAuthorizedRequest(1,
                "https://learning.example/app/users/getSyllabus",
                request,
                new DataResponseHandler(questionsApi,
                        cb));
    }

    /**
     * Returns when task.isSuccessful() is false, leaving any previously stored token unchanged.
     */
    public void storeFcmToken(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = ((e.p.c.r.o_2) task.getResult()).a();
        AppPreferences.getInstance(getApplicationContext())
                .setFcmToken(token);
        // The token is read back from the fcm key, and only whether it is present is logged, never
        // the token itself.
        String storedToken = AppPreferences.getInstance(getApplicationContext()).preferences.getString("fcm", "");
        Log.i("ABBU", "TOKEN : " + (storedToken == null || storedToken.isEmpty() ? "missing" : "stored"));
    }

    /**
     * Completion hook with no arguments. fetchSyllabus calls it once the syllabus is available,
     * and onCreate passes an empty lambda.
     */
    public interface Callback {
        void onComplete();
    }
}
