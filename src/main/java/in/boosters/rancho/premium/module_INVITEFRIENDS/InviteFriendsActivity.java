package in.boosters.rancho.premium.module_INVITEFRIENDS;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.content.model.Friend;
import app.invite.ContactsPermissionHandler;
import app.invite.FriendsResultCallback;
import app.invite.InviteClickListener;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.FriendListHandler;
import app.network.response.InviteResultHandler;
import app.network.response.ReferralHost;
import in.boosters.rancho.premium.R;

/**
 * Finds the user's phone contacts on the app and lets the user invite them. Three panels take
 * turns: the contacts permission request, the search in progress, and the friend list.
 */
public class InviteFriendsActivity extends AppCompatActivity {

    public Context context;
    public View permissionLayout, friendsLayout, noticeLayout;
    public ArrayList<Friend> contacts = new ArrayList<>();
    public FriendsAdapter friendsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        context = this;
        permissionLayout = findViewById(R.id.ui1);
        friendsLayout = findViewById(R.id.ui2);
        noticeLayout = findViewById(R.id.ui3);
        findViewById(R.id.ui1_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.ui2_back).setOnClickListener(this::onBackClicked);
        ContactsPermissionHandler permissionHandler = new ContactsPermissionHandler(this);
        findViewById(R.id.btn_allow).setOnClickListener(v -> permissionHandler.onBackClicked());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadFriends();
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 764 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFriends();
        }
    }

    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Sends every phone number in the contacts with its name; FriendsResultCallback shows the
     * answer, each friend with an invite status.
     */
    public final void loadFriends() {
        permissionLayout.setVisibility(View.GONE);
        friendsLayout.setVisibility(View.VISIBLE);
        JSONArray list = new JSONArray();
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                list.put(new JSONObject().put("name", cursor.getString(0)).put("phone", cursor.getString(1)));
            }
            NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.baseUrl + "friends",
                    new JSONObject().put("contacts", list), new FriendListHandler(new ReferralHost(), new FriendsResultCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void inviteFriend(InviteFriendsActivity activity, Friend friend) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("name", friend.name);
        body.put("phone", friend.phoneNumber);
        NetworkManager.getInstance(activity.context).sendAuthorizedRequest(1, ApiEndpoints.baseUrl + "inviteFriend",
                body, new InviteResultHandler(new ReferralHost()));
    }

    /**
     * Shows filteredFriends, which FriendsSearchWatcher narrows down from friends.
     */
    public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendViewHolder> {

        public ArrayList<Friend> friends;
        public ArrayList<Friend> filteredFriends;
        public Context context;
        public InviteFriendsActivity activity = InviteFriendsActivity.this;

        public FriendsAdapter(ArrayList<Friend> friends, Context context) {
            this.friends = friends;
            this.filteredFriends = new ArrayList<>(friends);
            this.context = context;
        }

        @NonNull
        @Override
        public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
            Friend friend = filteredFriends.get(position);
            holder.nameView.setText(friend.getDisplayName());
            holder.phoneView.setText(friend.phoneNumber);
            // Only an uninvited friend can be invited; the others show the greyed Invited state.
            boolean invitable = friend.status.equals("uninvited");
            holder.actionButton.setText(invitable ? "Invite" : "Invited");
            holder.actionButton.setTextColor(Color.parseColor(invitable ? "#ffffff" : "#2d3436"));
            holder.actionButton.setBackgroundColor(Color.parseColor(invitable ? "#0a3d62" : "#b2bec3"));
            holder.actionButton.setOnClickListener(invitable ? new InviteClickListener(this, position, holder) : null);
            holder.actionButton.setClickable(invitable);
        }

        @Override
        public int getItemCount() {
            return filteredFriends.size();
        }

        public class FriendViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView, phoneView, actionButton;

            public FriendViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                phoneView = itemView.findViewById(R.id.tv_phone);
                actionButton = itemView.findViewById(R.id.btn_invite);
            }
        }
    }
}
