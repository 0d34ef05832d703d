/*
 * Lists daily doses in a two-column staggered grid. onCreate reads the "FEATURE" extra for
 * showFeature, attaches an adapter over the empty items list, then calls loadDoses. loadDoses
 * sends an authorized request to DAILY_DOSE_LIST with an empty JSON body. QuestionListHandler
 * passes the outcome to a ResultCallback, which on success reverses the list, hands it to the
 * adapter and reveals the grid. Tapping a card starts DailyDoseActivity with that dose's fields in
 * a "BUNDLE" extra.
 */
package in.boosters.rancho.premium.feature_DAILYDOSE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.card.MaterialCardView;

import app.content.model.Feature;
import app.core.mp4.ColorUtils;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.EmptyPayload;
import app.network.response.QuestionListHandler;
import app.network.response.ResultCallback;
import app.pdf.solution.MediaInfo;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyDoseListActivity extends FeatureBaseActivity {

    public RecyclerView recyclerView;
    public Context context;
    public DailyDoseAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Starts empty, and at first the adapter shares this same list. On success, both this field
     * and adapter.doses are pointed at the returned list.
     */
    public ArrayList<MediaInfo> items = new ArrayList<>();
    public ConstraintLayout mainView;
    public Feature feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_dose_list);

        context = this;

        if (getIntent() != null) {
            // If the extra is absent, getSerializableExtra returns null and showFeature receives
            // null.
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);

        mainView = findViewById(R.id.mainView);

        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        recyclerView = findViewById(R.id.rv);

        progressBar = findViewById(R.id.progress_bar);

        // Two vertical columns; cards may differ in height.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DailyDoseAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Only the declared JSONException is caught here; it is printed, and the progress bar
        // stays shown.
        try {
            loadDoses();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is where daily dose list is getting generated from
     *
     * @throws JSONException
     */

    public final void loadDoses() throws JSONException {

        EmptyPayload emptyPayload;
        synchronized (EmptyPayload.class) {
            emptyPayload = new EmptyPayload();
        }
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object returnedObject) {
                // The handler's result must be an ArrayList of MediaInfo. Reversing it in place
                // puts the last returned item first, so that item gets the highlighted position-0
                // card.
                items = (ArrayList<MediaInfo>) returnedObject;
                Collections.reverse(items);
                // The adapter's list is replaced rather than changed in place, so
                // notifyDataSetChanged is needed to rebind every card.
                adapter.doses = items;
                adapter.notifyDataSetChanged();
                // Spinner and list switch only on success. On failure the spinner is hidden and
                // the error message is shown.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The recycler's visibility is not changed here; only the spinner is hidden and
                // the message is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        };

        NetworkManager networkManager = NetworkManager.getInstance(context);

        // Its return value is not used; the request below is sent either way.
        networkManager.isNetworkAvailable();

        JSONObject postData = new JSONObject();

        // Posts an empty JSON object. QuestionListHandler gets the empty payload and the callback
        // above, which reports either success or failure.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.DAILY_DOSE_LIST, postData, new QuestionListHandler(emptyPayload, resultCallback));

    }

    /**
     * Binds MediaInfo fields as they stand: url is the title, tag is the date text, label is the
     * colour key and id, heading is the question link and imageUrl is the answer link.
     */
    public class DailyDoseAdapter extends RecyclerView.Adapter {

        public Context context;
        public ArrayList<MediaInfo> doses = new ArrayList<>();

        public DailyDoseAdapter(Context context, ArrayList<MediaInfo> items) {
            this.context = context;
            this.doses = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DailyDoseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_dose, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DailyDoseViewHolder viewHolder = (DailyDoseViewHolder) holder;
            MediaInfo dose = doses.get(position);

            viewHolder.titleView.setText(dose.url);
            viewHolder.dateView.setText(dose.tag);

            viewHolder.cardView.setOnClickListener(v -> onItemClick(dose, v));

            // Both branches set the background and text colours, so a recycled holder never keeps
            // colours from an earlier position. Only position 0 gets the fixed purple card.
            if (position == 0) {
                viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#574b90"));
                viewHolder.dateView.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // This white background is replaced two lines later by the colour ColorUtils gives
                // for the dose's label.
                viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.dateView.setTextColor(Color.parseColor("#474747"));
                viewHolder.titleView.setTextColor(Color.parseColor("#474747"));
                viewHolder.cardView.setCardBackgroundColor(ColorUtils.getColorForText(doses.get(position).label));
            }
        }

        public void onItemClick(MediaInfo dose, View view) {

            // These keys are the ones DailyDoseActivity reads from its "BUNDLE" extra in onCreate.
            Intent intent = new Intent(context, DailyDoseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", dose.url);
            bundle.putString("question", dose.heading);
            bundle.putString("answer", dose.imageUrl);
            bundle.putString("id", dose.label);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);

        }

        @Override
        public int getItemCount() {
            return doses.size();
        }

        public class DailyDoseViewHolder extends RecyclerView.ViewHolder {

            public MaterialCardView cardView;
            public TextView titleView, dateView;

            public DailyDoseViewHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.mainView);
                titleView = itemView.findViewById(R.id.tv_title);
                dateView = itemView.findViewById(R.id.tv_date);
            }
        }
    }
}
