package app.invite;

import android.graphics.Color;
import android.view.View;

import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;

import org.json.JSONException;

/**
 * Listens on one friend row's invite button. It is bound to that row's adapter position and view
 * holder.
 */
public class InviteClickListener implements View.OnClickListener {

    public final InviteFriendsActivity.FriendsAdapter adapter;
    public final int position;
    public final InviteFriendsActivity.FriendsAdapter.FriendViewHolder holder;

    public InviteClickListener(InviteFriendsActivity.FriendsAdapter adapter, int position, InviteFriendsActivity.FriendsAdapter.FriendViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position indexes the filtered list that is on screen. The contact is therefore found
        // by phone number in the full contact list, and only the first match is marked.
        final String iden = adapter.filteredFriends.get(position).phoneNumber;
        for (int i = 0; i < adapter.activity.contacts.size(); i++) {
            if (adapter.activity.contacts.get(i).phoneNumber.equals(iden)) {
                adapter.activity.contacts.get(i).status = "invited";
                break;
            }
        }

        // The button is restyled as a grey "Invited" label before the invite is sent.
        holder.actionButton.setText("Invited");
        holder.actionButton.setTextColor(Color.parseColor("#2d3436"));
        holder.actionButton.setBackgroundColor(Color.parseColor("#b2bec3"));

        // A JSONException from inviteFriend is printed and otherwise swallowed, and the button is
        // still disabled afterwards.
        try {
            InviteFriendsActivity.inviteFriend(adapter.activity, adapter.filteredFriends.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.actionButton.setClickable(false);
    }
}
