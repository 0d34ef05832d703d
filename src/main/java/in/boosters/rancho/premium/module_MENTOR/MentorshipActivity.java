/*
 * Loads mentorship plans from a server, shows them as cards in a swipeable pager, lists past
 * transactions, and runs a purchase and payment-verification flow. onCreate binds the views and
 * calls loadMentorshipData, whose callback stores the response fields on the activity and builds a
 * PlansAdapter over the returned plans. Tapping a card hands its package type to a
 * MentorshipUpdateListener, and requestPackageTransaction posts a purchase request while the
 * progress bar is visible. onActivityResult reads the payment screen's JSON result and either
 * verifies the order with PaymentService or shows a failure toast and hides the progress bar. The
 * static helpers act on an activity passed in explicitly rather than on this.
 */
package in.boosters.rancho.premium.module_MENTOR;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.content.model.Feature;
import app.mentorship.payment.MentorshipDetails;
import app.mentorship.payment.MentorshipPageChangeListener;
import app.mentorship.payment.MentorshipUpdateListener;
import app.mentorship.payment.PaymentRequestCallback;
import app.mentorship.payment.PaymentResultCallback;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.MentorResponseHandler;
import app.network.response.PaymentService;
import app.network.response.MentorArgs;
import app.network.response.ResultCallback;
import app.network.response.PaymentHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MentorshipActivity extends FeatureBaseActivity implements View.OnClickListener {
    public Context context;
    /**
     * Set from the "fms_status" entry of the plans response; nothing else in this activity reads
     * it.
     */
    public int fmsStatus;
    public Feature feature;
    public MentorshipActivity.PlansAdapter adapter;
    public String description;
    private ArgbEvaluator filledPageColorEvaluator = new ArgbEvaluator();
    public ProgressBar progressBar;
    /**
     * Compared in onActivityResult with the incoming request code, so only results returned for
     * code 2 are parsed as payment responses.
     */
    public int requestCode = 2;

    /**
     * Replaced wholesale by the list from the plans response, and the adapter is built on that
     * same list.
     */
    public ArrayList<MentorshipDetails> plans = new ArrayList();
    public int premiumMentorship;
    public ViewPager planPager;
    public NestedScrollView mainView;
    public TextView statusView;
    public String statusText;
    public TextView transactionHeadingView;
    public TextView transactionsView;
    public String text = "";
    /**
     * Replaced by the "TRANSACTIONS" list from the response, which may be null; the callback
     * checks for that before rendering.
     */
    public ArrayList<String> transactions = new ArrayList<>();


    /**
     * Supplies one card page per plan, inflated on demand as the ViewPager asks for positions.
     */
    public class PlansAdapter extends PagerAdapter {
        public Context context;
        public ArrayList<MentorshipDetails> plans = new ArrayList<>();
        public PlanSelectListener listener;
        public LayoutInflater inflater;

        /**
         * Keeps the caller's list reference, so the empty list from the field initializer is
         * discarded and getCount follows the list passed in.
         */
        public PlansAdapter(ArrayList<MentorshipDetails> plans, Context context, PlanSelectListener listener){
            this.plans = plans;
            this.context = context;
            this.listener = listener;
        }
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // obj is the page view returned by instantiateItem, so removing it undoes the addView
            // there.
            viewGroup.removeView((View)obj);
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int i) {
            inflater = LayoutInflater.from(context);
            // Inflated without attaching to the container, because the view is added explicitly
            // further down.
            View view = inflater.inflate(R.layout.mentorship_plan_card, viewGroup, false);
            TextView packageNameText = (TextView) view.findViewById(R.id.tv_title);
            TextView descText = (TextView) view.findViewById(R.id.tv_subtitle);
            Chip durationChip = (Chip) view.findViewById(R.id.chip_duration);
            TextView priceText = (TextView) view.findViewById(R.id.tv_price);
            TextView oldPriceText = (TextView) view.findViewById(R.id.tv_oldprice);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);
            TextView featuresText = (TextView) view.findViewById(R.id.tv_description);
            packageNameText.setText(plans.get(i).title);
            descText.setText(plans.get(i).subtitle);
            // Plural only above one: 3 gives "3 Mentorship Sessions", while 1 and 0 both get the
            // singular form.
            if (plans.get(i).sessionCount > 1){
                durationChip.setText(plans.get(i).sessionCount + " Mentorship Sessions");
            } else {
                durationChip.setText(plans.get(i).sessionCount + " Mentorship Session");
            }
            priceText.setText(new StringBuilder().append("Rs.").append(plans.get(i).price).toString());
            oldPriceText.setText("Rs." + plans.get(i).oldPrice);
            // OR-ing keeps the existing paint flags and adds strike-through, so the old price is
            // drawn crossed out.
            oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String info = "";
            String type = plans.get(i).packageType;
            // Features are joined with a middle dot, e.g. ["A","B","C"] becomes "A · B · C". An
            // empty list leaves the text as "".
            if (plans.get(i).features.size() > 0){
                info = plans.get(i).features.get(0);
            }
            for (int j=1; j<plans.get(i).features.size(); j++){
                info = new StringBuilder().append(info).append(" \u00b7 ").append(plans.get(i).features.get(j)).toString();
            }
            featuresText.setText(info);
            // A Java string switch throws NullPointerException on a null packageType. An
            // unrecognised type keeps the layout's default colours.
            switch (type){
                case "oneMentorship":
                    cardView.setCardBackgroundColor(Color.parseColor("#FF7979"));
                    durationChip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#FF7979")));
                    break;
                case "monthMentorship":
                    cardView.setCardBackgroundColor(Color.parseColor("#916FDD"));
                    durationChip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#916FDD")));
                    break;
                case "yearMentorship":
                    cardView.setCardBackgroundColor(Color.parseColor("#2B364A"));
                    durationChip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#2B364A")));
                    break;
            }
            // The listener captures position i and re-reads the plan at click time. All three
            // known types forward the package type the same way, and any other type does nothing.
            // The cast requires the listener to be a MentorshipUpdateListener, which is what
            // loadMentorshipData passes.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (plans.get(i).packageType) {
                        case "oneMentorship":
                            ((MentorshipUpdateListener) listener).onDateReceived(plans.get(i).packageType);
                            break;
                        case "monthMentorship":
                            ((MentorshipUpdateListener) listener).onDateReceived(plans.get(i).packageType);
                            break;
                        case "yearMentorship":
                            ((MentorshipUpdateListener) listener).onDateReceived(plans.get(i).packageType);
                            break;
                    }
                }
            });

            // The same view is returned as the page key, which isViewFromObject matches by
            // equality.
            viewGroup.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentorship);
        context = this;
        // feature stays null if the intent lacks the extra, and showFeature receives it as is.
        if (getIntent() != null)
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");

        mainView = (NestedScrollView) findViewById(R.id.mainView);
        // Top padding equal to the status bar height keeps the scroll content below the status
        // bar.
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);
        showFeature(feature);

        planPager = (ViewPager) findViewById(R.id.vp_mentorship_plans);
        statusView = (TextView) findViewById(R.id.tv_status);
        transactionsView = (TextView) findViewById(R.id.tv_transactions);
        transactionHeadingView = (TextView) findViewById(R.id.tv_transactionheading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // A JSONException while building the request is only printed; the plans are not requested
        // again.
        try {
            loadMentorshipData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON body to the plans endpoint. A successful response hides the progress
     * bar and fills the pager; a failure hides the bar and says so.
     */
    public final void loadMentorshipData() throws JSONException {
        MentorArgs handler;
        synchronized (MentorResponseHandler.class) {
            handler = new MentorArgs();
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                // The Integer casts unbox, so the response map must contain "fms_status" and
                // "premium_mentorship", or a NullPointerException is thrown.
                HashMap<String, Object> dataMap = (HashMap<String, Object>) model;
                fmsStatus = (Integer) dataMap.get("fms_status");
                premiumMentorship = (Integer) dataMap.get("premium_mentorship");
                description = ((String) dataMap.get("description"));
                plans = (ArrayList<MentorshipDetails>) dataMap.get("plans");
                ArrayList<String> trans = (ArrayList<String>) dataMap.get("TRANSACTIONS");
                transactions = trans;

                progressBar.setVisibility(View.GONE);

                planPager.setVisibility(View.VISIBLE);
                // The activity is both the inflation context and the target wrapped by the
                // listener that receives card taps.
                adapter = new PlansAdapter(plans, MentorshipActivity.this, new MentorshipUpdateListener(MentorshipActivity.this));
                planPager.setAdapter(adapter);
                // setPadding takes raw pixels, so this 130 inset does not scale with screen
                // density.
                planPager.setPadding(130, 0, 130, 0);
                planPager.setOnPageChangeListener(new MentorshipPageChangeListener(MentorshipActivity.this));

                // A null or empty list hides both the heading and the list view.
                if (transactions != null && transactions.size()>0){
                    transactionsView.setVisibility(View.VISIBLE);
                    transactionHeadingView.setVisibility(View.VISIBLE);
                    // This local shadows the text field. Each entry ends with a newline, e.g.
                    // ["T1","T2"] becomes "T1\nT2\n".
                    String text = "";
                    for (int i=0; i<transactions.size(); i++){
                        text = new StringBuilder().append(text).append(transactions.get(i)).append("\n").toString();
                    }
                    transactionsView.setText(text);
                } else {
                    transactionsView.setVisibility(View.GONE);
                    transactionHeadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        };

        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject posteddata = new JSONObject();
        // The plans request sends an empty JSON object; the MentorResponseHandler wraps the
        // callback that handles the reply.
        NetworkManager.getInstance(context).sendAuthorizedRequest(
                1, ApiEndpoints.MENTORSHIP_PLANS, posteddata, new MentorResponseHandler(handler, callback)
        );
    }

    /**
     * Any exception from hiding the bar is swallowed, so callers can invoke this regardless of
     * state.
     */
    public final void hideProgress() {
        try {
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying data for request code 2 is parsed. Everything else falls
        // through to a failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
            try {
                JSONObject resultObject = new JSONObject(data.getStringExtra("response"));
                // optString returns "" for a missing key, so the equals check below cannot hit a
                // null.
                String transactionStatus = resultObject.optString("STATUS");
                String orderId = resultObject.optString("ORDERID");

                // Only "TXN_SUCCESS" leads to server verification of the order ID, and
                // PaymentResultCallback handles the verdict.
                if (transactionStatus.equals("TXN_SUCCESS")) {
                    Log.i("PAYTMGATEWAY", "Verifying transaction");
                    PaymentService.getInstance().verifyPayment(context, orderId, new PaymentResultCallback(this));
                } else {
                    Toast.makeText(context, "Transaction Failed", Toast.LENGTH_LONG).show();
                    hideProgress();
                }
            } catch (JSONException e) {
                // Unparseable response JSON is only printed. No toast is shown and the progress
                // bar is left as it was.
                e.printStackTrace();
            }
        } else if (resultCode == 0) {
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_LONG).show();
            hideProgress();
        } else {
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_LONG).show();
            hideProgress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("PAYTMGATEWAY", "Activity is getting destroyed.");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the progress bar, then posts the chosen package name with a "testing" flag to the
     * purchase endpoint. PaymentRequestCallback, bound to this activity, receives the outcome
     * through PaymentHandler.
     */
    public static void requestPackageTransaction(final MentorshipActivity activity, final String packageName) throws JSONException {

        activity.progressBar.setVisibility(View.VISIBLE);
        MentorArgs handler;
        synchronized (MentorResponseHandler.class) {
            handler = new MentorArgs();
        }
        Context context = activity.context;
        PaymentRequestCallback callback = new PaymentRequestCallback(activity);

        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject posteddata = new JSONObject();
        posteddata.put("package", packageName);
        posteddata.put("testing", true);
        NetworkManager.getInstance(context).sendAuthorizedRequest(
                1, ApiEndpoints.PURCHASE_MENTORSHIP, posteddata, new PaymentHandler(handler, callback)
        );

    }

    /**
     * Performs the same verification call as the success branch of onActivityResult, for callers
     * outside the activity.
     */
    public static void verifyTransaction(MentorshipActivity activity, String orderId) throws JSONException {
        Log.i("PAYTMGATEWAY", "Verifying transaction");
        PaymentService.getInstance().verifyPayment(activity.context, orderId, new PaymentResultCallback(activity));
    }

    /**
     * Delegates to hideProgress, so it inherits that method's swallowing of exceptions.
     */
    public static void dismissProgress(MentorshipActivity activity) {
        activity.hideProgress();
    }

    public void onClick(View v) {
    }

    /**
     * The adapter passes a plan's packageType as the single string argument.
     */
    public interface PlanSelectListener {
        void onDateReceived(String date);
    }
}
