/*
 * Drives the invite-friends screen under Robolectric, using a fake contacts provider and the test
 * server. A static row table in Contacts feeds every contacts query. open registers that provider
 * under the contacts authority before it starts the activity, so each test sets the rows first.
 * One test grants the contacts permission, checks the list, filters it by search and invites one
 * contact, then asks the server which contacts it marks invited. The other test starts without the
 * permission and walks through the request, the denial, the settings screen and the grant.
 */
package in.boosters.rancho.premium.module_INVITEFRIENDS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class InviteFriendsActivityTest extends AppTest {

    /** The phone's contacts, as the contacts provider answers a query for phone numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Shared by every test in the class and read again on each query, so a test must assign it
         * before calling open. Each inner array becomes one cursor row.
         */
        static String[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and the URI, selection
            // and order are ignored, so every query sees all rows. MatrixCursor.addRow rejects a
            // row whose length differs from the column count, so these two-value rows fit only a
            // two-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers Contacts as the contacts authority on every call, so the activity's query reaches
     * the static rows, and then starts the activity with an explicit intent.
     */
    private static InviteFriendsActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        return start(InviteFriendsActivity.class, new Intent(app, InviteFriendsActivity.class));
    }

    private static TextView button(RecyclerView rv, int position) {
        // Measuring and laying out the list at a fixed 1080 by 1920 makes it bind view holders.
        // Without a layout pass, findViewHolderForAdapterPosition can return null and the lookup
        // below would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_invite);
    }

    @Test
    public void listsContactsSearchesAndInvites() throws Exception {
        // The value returned by the first login becomes the third contact's number. The second
        // login replaces the session, and the token is read after it, so the final server query
        // runs under that second session.
        String member = logIn();
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        Contacts.rows = new String[][]{{"Anita", "8100000001"}, {"Rohan", "8100000002"}, {"Vikram", member}};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        InviteFriendsActivity activity = open();
        waitUntil(() -> activity.friendsAdapter != null);
        assertEquals(View.VISIBLE, activity.noticeLayout.getVisibility());
        assertEquals(View.GONE, activity.friendsLayout.getVisibility());
        RecyclerView rv = activity.findViewById(R.id.rv);
        // All three rows are listed. The third row, whose number came from the first login,
        // already reads Invited, while the other two read Invite.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Invite", button(rv, 0).getText().toString());
        assertEquals("Invited", button(rv, 2).getText().toString());

        ((EditText) activity.findViewById(R.id.et_search)).setText("AN");
        assertEquals(2, rv.getAdapter().getItemCount());
        click(button(rv, 1));
        assertEquals("Invited", button(rv, 1).getText().toString());
        assertEquals("invited", activity.contacts.get(1).status);
        // Waits for the activity to log under this tag before querying the server, so the invite
        // has been sent by the time of the check.
        waitUntil(() -> !ShadowLog.getLogsForTag("INVITINFRINED").isEmpty());

        // Asks the server, under the second session, about the first two contacts; only the one
        // invited above comes back invited.
        JSONArray list = post("friends", new JSONObject().put("contacts", new JSONArray()
                .put(new JSONObject().put("name", "Anita").put("phone", "8100000001"))
                .put(new JSONObject().put("name", "Rohan").put("phone", "8100000002"))), token).getJSONArray("list");
        assertEquals("uninvited", list.getJSONObject(0).getString("status"));
        assertEquals("invited", list.getJSONObject(1).getString("status"));
    }

    @Test
    public void withoutThePermissionAsksForItOrSendsToSettings() throws Exception {
        logIn();
        Contacts.rows = new String[][]{{"Anita", "8100000001"}};
        InviteFriendsActivity activity = open();
        // READ_CONTACTS is not granted in this test, so the permission prompt shows instead of the
        // list.
        assertEquals(View.VISIBLE, activity.permissionLayout.getVisibility());

        click(activity.findViewById(R.id.btn_allow));
        // The allow button requests the permission with code 764. Delivering a denial with that
        // same code leaves the prompt showing.
        assertEquals(764, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(764, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.permissionLayout.getVisibility());

        // Once the rationale flag is set, allow no longer requests the permission. It starts the
        // app-details settings screen for this package instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        click(activity.findViewById(R.id.btn_allow));
        Intent settings = nextIntent(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:in.boosters.rancho.premium", settings.getDataString());

        // Granting the permission and then delivering a granted result with code 764 loads the
        // single contacts row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(764, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> activity.friendsAdapter != null);
        assertEquals(1, activity.friendsAdapter.getItemCount());
    }
}
