/*
 * Runs when the contacts request succeeds. It stores the result on the activity, hides the
 * permission and friends panels, and shows the notice panel. It then wires that panel's back
 * button and builds a vertical, divided list backed by a FriendsAdapter over the same contacts. A
 * FriendsSearchWatcher on the search box then narrows that list as the user types; failures are
 * ignored.
 */
package app.invite;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;

import java.util.ArrayList;

import app.network.response.ResultCallback;

public class FriendsResultCallback implements ResultCallback {

    public final InviteFriendsActivity activity;

    public FriendsResultCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be an ArrayList of contacts, or this cast throws. The adapter and
        // InviteClickListener later read and update this same list.
        activity.contacts = (ArrayList) response;
        Log.i("FREIDNSPARTY", "FResults are here : " + activity.contacts.size());

        activity.permissionLayout.setVisibility(View.GONE);
        activity.friendsLayout.setVisibility(View.GONE);
        activity.noticeLayout.setVisibility(View.VISIBLE);

        ((ImageButton)activity.findViewById(R.id.ui3_back)).setOnClickListener(v -> {
            activity.onBackClicked(v);
        });

        RecyclerView rv = activity.findViewById(R.id.rv);

        LinearLayoutManager llm = new LinearLayoutManager(activity.context, LinearLayoutManager.VERTICAL, false);
        // The divider takes its direction from the layout manager, so it runs across the vertical
        // list.
        rv.addItemDecoration(new DividerItemDecoration(rv.getContext(), llm.getOrientation()));

        EditText search = activity.findViewById(R.id.et_search);

        // FriendsAdapter is an inner class of the activity, so it has to be created through that
        // activity instance.
        activity.friendsAdapter = activity.new FriendsAdapter(activity.contacts, activity.context);
        rv.setLayoutManager(llm);
        rv.setAdapter(activity.friendsAdapter);

        // The watcher reads activity.friendsAdapter on every text change, so it is attached only
        // after the adapter is assigned.
        search.addTextChangedListener(new FriendsSearchWatcher(activity));
    }

    @Override
    public void onFailure(String errorCode) {

    }
}
