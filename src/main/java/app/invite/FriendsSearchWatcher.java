/*
 * Filters the friends list while the user types in the search box. On each change it rebuilds the
 * adapter's filteredFriends from the full friends list, then tells the adapter to redraw. With
 * text, it keeps entries whose display name contains that text, ignoring case; with empty text, it
 * keeps every entry. Only onTextChanged does any work.
 */
package app.invite;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;

import java.util.ArrayList;

public class FriendsSearchWatcher implements TextWatcher {

    public final InviteFriendsActivity activity;

    public FriendsSearchWatcher(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String key = s.toString();
        // The adapter must already be set on the activity, or the log lines below throw.
        InviteFriendsActivity.FriendsAdapter adapter = activity.friendsAdapter;
        Log.i("UPDATELIST", "called : " + key);
        Log.i("UPDATELIST", "Friends array : " + adapter.friends.toString());
        // Clearing first stops matches from piling up across keystrokes.
        adapter.filteredFriends.clear();
        if (key != null && !key.equals("")) {
            Log.i("UPDATELIST", "Friends size : " + adapter.friends.size());
            for (int i = 0; i < adapter.friends.size(); i++) {
                Log.i("UPDATELIST", "In for loop");
                // Both sides are lowercased, so the key "an" matches "Anita" and "RYAN" alike.
                if (adapter.friends.get(i).getDisplayName().toLowerCase().contains(key.toLowerCase())) {
                    adapter.filteredFriends.add(adapter.friends.get(i));
                    Log.i("UPDATELIST", "In If loop");
                }
            }
            Log.i("UPDATELIST", adapter.filteredFriends.toString());
        } else {
            // An empty search replaces filteredFriends with a new copy of all friends instead of
            // refilling the cleared list.
            adapter.filteredFriends = new ArrayList<>(adapter.friends);
        }
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
