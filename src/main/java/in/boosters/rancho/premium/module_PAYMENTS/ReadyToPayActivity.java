/*
 * Shows a checkout summary for a chosen plan and starts its payment. onCreate reads the plan
 * choice from the launching Intent, and loadPaymentDetails posts it with appVersion to the
 * payment-plan endpoint. The success callback fills the student, plan, feature and offer views and
 * stores five payment attributes in fields. Only after that does the pay button get a listener,
 * which shows the progress bar and builds the payment request from those fields. onActivityResult
 * then sends a successful order id to PaymentService.verifyPayment, or shows a failure toast and
 * hides the progress bar.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import e.y.a.o_2;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.payment.checkout.Offer;
import app.payment.checkout.PaytmCallback;
import app.payment.checkout.PaytmStatusListener;
import app.network.NetworkManager;
import app.network.response.ResultCallback;
import app.network.response.PaymentPlanHandler;
import app.network.response.PaymentService;
import app.network.response.ApiEndpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyToPayActivity extends BaseActivity {

    public Context context;
    public String packageName;
    public Boolean mentorship;
    public int duration;
    public ArrayList<Integer> subjects = new ArrayList<>();

    /**
     * Passed when the payment is launched; onActivityResult parses only results that carry this
     * same code.
     */
    public int paymentRequestCode = 2;
    /**
     * Sent as "version" in the plan request body.
     */
    public int appVersion = 3;
    public ScrollView mainView;

    public TextView studentNameView;
    public TextView studentUsernameView;
    public TextView planNameView;
    public TextView planPriceView;
    public TextView totalPayableView;
    public LinearLayout offersLayout;
    public LinearLayout featuresLayout;
    public MaterialButton payButton;
    public ImageButton backButton;
    public ProgressBar progressBar;

    /**
     * Filled from the paymentAttribute_ keys of the plan response and read by the pay button's
     * click listener; null until that response succeeds.
     */
    public String txnToken,orderId,merchantId,callbackUrl,amount;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is parsed only when it is OK, matches paymentRequestCode and has data; the
        // "response" extra is a JSON string whose STATUS picks between verification and failure.
        if (resultCode == RESULT_OK && requestCode == paymentRequestCode && data != null) {
            JSONObject response = null;

            try {
                response = new JSONObject(data.getStringExtra("response"));

                String status = response.optString("STATUS");
                String orderID = response.optString("ORDERID");

                // Only TXN_SUCCESS counts as success; the progress bar is left visible while
                // PaytmStatusListener waits for the verification reply.
                if(status.equals("TXN_SUCCESS")){
                    Log.i("PAYTMGATEWAY","Verifying transaction");
                    PaymentService.getInstance().verifyPayment(context,orderID,new PaytmStatusListener(this));

                }else{
                    Toast.makeText(context, "Transaction Failed", Toast.LENGTH_LONG).show();
                    hideProgress();
                }
            } catch (JSONException e) {
                // A response that cannot be parsed is only logged, and the progress bar stays
                // visible.
                Log.i("ERROR","JSON Parsing error occured");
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_to_pay);

        mainView = findViewById(R.id.mainView);
        // Offsets the scroll content by the status bar height that BaseActivity reports.
        mainView.setPadding(0, getStatusBarHeight(),0,0);

        studentNameView         = (TextView) findViewById(R.id.student_name);
        studentUsernameView     = (TextView) findViewById(R.id.student_username);
        planNameView            = (TextView) findViewById(R.id.tv_plan_name);
        planPriceView           = (TextView) findViewById(R.id.tv_plan_price);
        totalPayableView        = (TextView) findViewById(R.id.tv_total_payable);
        offersLayout            = (LinearLayout) findViewById(R.id.ll_offers_applied);
        featuresLayout          = (LinearLayout) findViewById(R.id.ll_features);
        payButton               = (MaterialButton) findViewById(R.id.btn_proceed_to_pay);
        progressBar             = (ProgressBar) findViewById(R.id.progress_bar);
        backButton              = (ImageButton)findViewById(R.id.ib_back);

        backButton.setOnClickListener(v->{
            onBackPressed();
        });
        // loadPaymentDetails and the toasts in onActivityResult use this field, so it is set
        // before the load starts.
        context = this;

        if(getIntent() != null) {
            packageName = getIntent().getStringExtra("PACKAGE_NAME");
            // subjects must be non-null by the time loadPaymentDetails runs, because its loop
            // calls size() on it.
            subjects = getIntent().getIntegerArrayListExtra("SUBJECTS");
            mentorship = getIntent().getBooleanExtra("MENTORSHIP",false);
            duration = getIntent().getIntExtra("DURATION",0);
        }

        // Any exception raised while building or sending the request ends here with no message,
        // and the plan views stay unfilled.
        try {
            loadPaymentDetails();
        }catch (Exception e){}



    }
    /**
     * Any exception from hiding the bar is ignored.
     */
    public final void hideProgress() {
        try {
            progressBar.setVisibility(View.GONE);

        }catch (Exception e){}
    }

    /**
     * Sends {package, mentorship, duration, subjects, version} as an authorized request to
     * PAYMENT_PLAN. PaymentPlanHandler passes the result to the listener as a HashMap with the
     * keys read below. onFailure does nothing, so a failed request leaves the views empty and the
     * pay button without a listener.
     */
    public final void loadPaymentDetails() throws JSONException {

        PaymentService paymentService = PaymentService.getInstance();
        ResultCallback listener  = new ResultCallback(){

            @Override
            public void onSuccess(Object data) {
                HashMap<String,Object> res = (HashMap<String,Object>)data;

                Log.i("HASHPAMAP",res.keySet().toString());


                studentNameView.setText((String)res.get("STUDENT_NAME"));
                studentUsernameView.setText((String)res.get("STUDENT_USERNAME"));
                planNameView.setText((String)res.get("PLAN_NAME"));
                // PLAN_OLD_PRICE goes to the plan price view and PLAN_PRICE to the total payable;
                // both are shown as received, with a rupee prefix.
                planPriceView.setText("₹ " +(String) res.get("PLAN_OLD_PRICE"));
                totalPayableView.setText("₹ " +(String) res.get("PLAN_PRICE"));

                ArrayList<String> features = (ArrayList<String>)res.get("PLAN_FEATURES");

                // Rows are cleared first so that a repeated response does not add duplicate rows;
                // the offers layout below is cleared the same way.
                featuresLayout.removeAllViews();

                for(String f: features ){
                    View view = getLayoutInflater().inflate(R.layout.feature_textview,null);
                    TextView textView = view.findViewById(R.id.tv);
                    textView.setText(f);
                    featuresLayout.addView(view);
                }

                ArrayList<Offer> subscriptionOffers = (ArrayList<Offer>)res.get("PLAN_OFFERS");

                offersLayout.removeAllViews();

                for(Offer offer : subscriptionOffers) {

                    Log.i("OFFERAPPLIED",offer.toString());
                    View view = getLayoutInflater().inflate(R.layout.billing_confirmation_discount,null);
                    TextView title = view.findViewById(R.id.title);
                    TextView price = view.findViewById(R.id.price);
                    title.setText(offer.title);
                    // Each offer is shown as its own discount row, with a minus sign before its
                    // price.
                    price.setText("-₹ "+offer.price);

                    offersLayout.addView(view);

                }

                txnToken          =  (String)res.get("paymentAttribute_TXNTOKEN");
                orderId           =  (String)res.get("paymentAttribute_ORDERID");
                merchantId        =  (String)res.get("paymentAttribute_MID");
                callbackUrl       =  (String)res.get("paymentAttribute_CALLBACKURL");
                amount            =  (String)res.get("paymentAttribute_AMOUNT");

                // The listener is attached here, after the five payment fields are set, so every
                // click uses the values from this response.
                payButton.setOnClickListener(v->{
                    progressBar.setVisibility(View.VISIBLE);

                    e.y.a.d request = new e.y.a.d(orderId,merchantId,txnToken,amount,callbackUrl);
                    o_2 mPaytmPG = new o_2(request,new PaytmCallback(ReadyToPayActivity.this));

                    // paymentRequestCode is passed here, and it is the same value that
                    // onActivityResult checks before parsing.
                    mPaytmPG.e(ReadyToPayActivity.this, paymentRequestCode);

                });
            }

            @Override
            public void onFailure(String error) {

            }
        };

        // The return value is not used; the request below is sent whether or not the check passes.
        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject data = new JSONObject();
        data.put("package", packageName);
        data.put("mentorship", mentorship);
        data.put("duration" , duration);

        final JSONArray subs = new JSONArray();
        // Subject ids are copied into the JSON array in list order.
        for(int i = 0; i < subjects.size(); i++) {
            subs.put(subjects.get(i));
        }
        data.put("subjects", subs);
        data.put("version", appVersion);


        // The handler receives the PaymentService singleton and the listener above, which gets the
        // parsed plan on success.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.PAYMENT_PLAN,data,new PaymentPlanHandler(paymentService,listener));


    }
}
