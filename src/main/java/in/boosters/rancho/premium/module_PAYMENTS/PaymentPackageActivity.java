/*
 * Lets the user pick between two subscription plans or view past purchases, with prices fetched
 * from the server. Three checkable cards act as tabs, and each one shows only its own section.
 * loadPricing posts the current selection (months, years, subjects, mentorship, pricing version)
 * to the pricing endpoint and shows a spinner while blocking touches. Its callback copies the
 * response back into those same fields, then redraws titles, prices, features, subject and
 * mentorship checkboxes and the purchase list. Listener objects built from the activity itself are
 * attached to the controls, and the static reloadPricing lets code outside the activity start a
 * fresh load.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.widgets.CheckableCard;

import java.util.ArrayList;
import java.util.HashMap;

import app.payment.checkout.BoosterCheckoutListener;
import app.payment.checkout.DurationClickListener;
import app.payment.checkout.MentorshipListener;
import app.payment.checkout.MentorshipSecondListener;
import app.payment.checkout.PlanClickListener;
import app.payment.checkout.PlanDetails;
import app.payment.checkout.Purchase;
import app.payment.checkout.RanchoCheckoutListener;
import app.payment.checkout.Subject1Listener;
import app.payment.checkout.Subject2Listener;
import app.payment.checkout.Subject4Listener;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.PaymentService;
import app.network.response.PricingHandler;
import app.network.response.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public, and the listener classes receive the activity itself, so they can read
 * and change the selection state kept here.
 */
public class PaymentPackageActivity extends BaseActivity {
    public LinearLayout iitianFeaturesLayout, ranchoFeaturesLayout;
    public TextView ranchoTitle, iitianTitle, ranchoValidity, iitianValidity, ranchoOldPrice, iitianOldPrice, ranchoPrice, iitianPrice, creditsText;
    public MaterialButton iitianBuyButton, ranchoBuyButton;
    public MaterialCheckBox subjectOneCheckBox, subjectTwoCheckBox, subjectFourCheckBox;
    public PlanDetails ranchoPlan, iitianPlan;
    public Context context;
    public ImageButton backButton;
    public ProgressBar progressBar;

    /**
     * These defaults form the first pricing request: 3 months, 0 years, no subjects, no mentorship
     * and version 2. After each successful load they are overwritten with the server's values.
     */
    public int months=3;
    public int years=0;
    public ArrayList<Integer> subjects = new ArrayList<>();
    /**
     * Filled from the response's CREDITS entry and shown as "Credits : n".
     */
    public int credits;
    public CardView iitianDetailsCard, ranchoDetailsCard;
    public Boolean mentorship = false;
    /**
     * Always sent as "version". It starts at 2 and afterwards holds the server's PRICINGVERSION.
     */
    public int pricingVersion=2;

    /**
     * Replaced by the response's PURCHASES list. If that list is empty, a "Free Plan" placeholder
     * is added to it before drawing.
     */
    public ArrayList<Purchase> purchases = new ArrayList<>();

    public CheckableCard myPlanCard, iitianPlanCard, ranchoPlanCard;
    public LinearLayout purchasesLayout;
    public ImageButton iitianInfoButton, ranchoInfoButton;

    public RadioGroup iitianRadioGroup, ranchoRadioGroup;

    public CheckBox iitianMentorshipCheckBox, ranchoMentorshipCheckBox;
    public ScrollView mainScrollView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_package);
        context = this;

        mainScrollView = findViewById(R.id.mainView);
        // Pads the top by getStatusBarHeight() so the scrolling content is offset by that amount.
        mainScrollView.setPadding(0, getStatusBarHeight(), 0, 0);

        iitianFeaturesLayout = findViewById(R.id.ll_features_iitian);
        ranchoFeaturesLayout = findViewById(R.id.ll_features_rancho);

        ranchoTitle = findViewById(R.id.tv_title_rancho);
        iitianTitle = findViewById(R.id.tv_title_iitian);

        ConstraintLayout iitianInfoView = findViewById(R.id.more_info_iitian);

        ConstraintLayout ranchoInfoView = findViewById(R.id.more_info_rancho);

        iitianValidity = findViewById(R.id.tv_iitian_validity);
        ranchoValidity = findViewById(R.id.tv_rancho_validity);

        ranchoOldPrice = findViewById(R.id.tv_old_price_rancho);
        iitianOldPrice = findViewById(R.id.tv_old_price_iitian);

        ranchoPrice = findViewById(R.id.tv_price_rancho);
        iitianPrice = findViewById(R.id.tv_price_iitian);

        subjectOneCheckBox = findViewById(R.id.cb_rancho_p);
        subjectTwoCheckBox = findViewById(R.id.cb_rancho_c);
        subjectFourCheckBox = findViewById(R.id.cb_rancho_m);

        creditsText = findViewById(R.id.tv_credits);

        iitianMentorshipCheckBox = findViewById(R.id.cb_iitian_mentorship);
        ranchoMentorshipCheckBox = findViewById(R.id.cb_rancho_mentorship);


        progressBar = findViewById(R.id.progress_bar);

        iitianBuyButton = findViewById(R.id.btn_iitian);
        ranchoBuyButton = findViewById(R.id.btn_rancho);

        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        iitianDetailsCard = findViewById(R.id.card_iitian);
        ranchoDetailsCard = findViewById(R.id.card_rancho);

        // Both detail cards stay hidden until the tab state is set below.
        iitianDetailsCard.setVisibility(View.GONE);
        ranchoDetailsCard.setVisibility(View.GONE);

        iitianInfoButton = findViewById(R.id.mentorship_info2);

        ranchoInfoButton = findViewById(R.id.mentorship_info);

        purchasesLayout = findViewById(R.id.ll_purchases);

        iitianRadioGroup = findViewById(R.id.rg_iitian);
        ranchoRadioGroup = findViewById(R.id.rg_rancho);

        // Every view the pricing callback touches is looked up above this call. The three
        // checkable cards looked up after it are not used by the callback.
        try {
            loadPricing();
        } catch (JSONException e) {
            Log.i("ERROR", "JSON Parsing Exception occured");
        }


        myPlanCard = findViewById(R.id.checkableCardMyPlan);
        iitianPlanCard = findViewById(R.id.checkableIITian);
        ranchoPlanCard = findViewById(R.id.checkableRancho);

        // The initial tab is the second plan card, shown with its details and with the purchases
        // list hidden.
        iitianDetailsCard.setVisibility(View.VISIBLE);
        ranchoDetailsCard.setVisibility(View.GONE);
        purchasesLayout.setVisibility(View.GONE);

        iitianPlanCard.setChecked(true);
        // Each card's handler checks itself, unchecks the other two and makes only its own section
        // visible. Together the three handlers keep exactly one card checked.
        myPlanCard.setOnClickListener(view -> {
            myPlanCard.setChecked(true);
            iitianPlanCard.setChecked(false);
            ranchoPlanCard.setChecked(false);

            iitianDetailsCard.setVisibility(View.GONE);
            ranchoDetailsCard.setVisibility(View.GONE);
            purchasesLayout.setVisibility(View.VISIBLE);
        });
        iitianPlanCard.setOnClickListener(view -> {
            myPlanCard.setChecked(false);
            iitianPlanCard.setChecked(true);
            ranchoPlanCard.setChecked(false);

            iitianDetailsCard.setVisibility(View.VISIBLE);
            ranchoDetailsCard.setVisibility(View.GONE);
            purchasesLayout.setVisibility(View.GONE);
        });
        ranchoPlanCard.setOnClickListener(view -> {
            myPlanCard.setChecked(false);
            iitianPlanCard.setChecked(false);
            ranchoPlanCard.setChecked(true);

            iitianDetailsCard.setVisibility(View.GONE);
            ranchoDetailsCard.setVisibility(View.VISIBLE);
            purchasesLayout.setVisibility(View.GONE);
        });


    }

    /**
     * Static, as fragments must be so the fragment manager can recreate them without an enclosing
     * activity instance. It only inflates the mentorship dialog layout.
     */
    public static class MentorshipDialogFragment extends DialogFragment {
        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.mentorship_dialog_fragment, container);
        }

    }

    // Reloads the pricing of the given activity, printing JSON errors.
    public static void reloadPricing(PaymentPackageActivity activity) {
        try {
            activity.loadPricing();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both info buttons open the same mentorship dialog.
     */
    public void onRanchoInfoClick(View view){
        showMentorshipDialog();
    }
    public void onIitianInfoClick(View view){
        showMentorshipDialog();
    }

    /**
     * Creates a new dialog instance on every call and shows it under an empty tag.
     */
    public final void showMentorshipDialog(){
        DialogFragment modifierFragment = new MentorshipDialogFragment();
        modifierFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Counts successful pricing loads. It stays 0 until the first onSuccess, which is the only
     * time the duration and plan radio buttons get built.
     */
    public int loadCount=0;
    /**
     * Shows the spinner and blocks touches, builds a request from the current selection and posts
     * it. The response arrives through the callback, which updates the fields and views and then
     * restores touches. onFailure only restores touches and hides the spinner, leaving the
     * previous data on screen.
     */
    public final void loadPricing() throws JSONException {
        progressBar.setVisibility(View.VISIBLE);
        // block touches while the pricing is loading
        getWindow().setFlags(16,16);

        PaymentService paymentService = PaymentService.getInstance();
        // These locals snapshot the fields for building the request. They shadow the fields inside
        // the callback, so the callback must write through PaymentPackageActivity.this to update
        // the real fields.
        Context context = this.context;
        int months = this.months;
        int years = this.years;
        ArrayList<Integer> subjects = this.subjects;
        Boolean mentorship = this.mentorship;
        int versionCode = this.pricingVersion;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is read as a map keyed RANCHO, IITIANS, CREDITS, MONTHS, YEARS,
                // SUBJECTS, PURCHASES and PRICINGVERSION. Each (int) cast unboxes, so those number
                // keys must be present with Integer values.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) result;
                ranchoPlan = (PlanDetails) hashMap.get("RANCHO");
                iitianPlan = (PlanDetails) hashMap.get("IITIANS");
                credits = (int) hashMap.get("CREDITS");
                PaymentPackageActivity.this.months = (int) hashMap.get("MONTHS");
                PaymentPackageActivity.this.years = (int) hashMap.get("YEARS");
                PaymentPackageActivity.this.subjects =  (ArrayList<Integer>) hashMap.get("SUBJECTS");
                purchases = (ArrayList<Purchase>) hashMap.get("PURCHASES");
                pricingVersion = (int)hashMap.get("PRICINGVERSION");

                // the duration options are only added on the first load
                if (loadCount == 0) {
                    // Adds one radio button per featureList entry of the second plan, passing each
                    // listener its index. The entry whose value is 3 starts checked.
                    for (int i = 0; i < iitianPlan.featureList.size(); i++) {
                        RadioButton button = new RadioButton(PaymentPackageActivity.this);
                        button.setText(iitianPlan.featureList.get(i).name);
                        button.setTextColor(Color.parseColor("#ffffff"));
                        button.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        button.setOnClickListener(new DurationClickListener(PaymentPackageActivity.this, i));
                        iitianRadioGroup.addView(button);
                        if (iitianPlan.featureList.get(i).value == 3) {
                            button.setChecked(true);
                        }
                    }
                    // Same for the first plan using PlanClickListener, where the entry whose value
                    // is 1 starts checked. Later loads keep these buttons and the indexes they
                    // were built with.
                    for (int i = 0; i < ranchoPlan.featureList.size(); i++) {
                        RadioButton button = new RadioButton(PaymentPackageActivity.this);
                        button.setText(ranchoPlan.featureList.get(i).name);
                        button.setTextColor(Color.parseColor("#ffffff"));
                        button.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        button.setOnClickListener(new PlanClickListener(PaymentPackageActivity.this, i));
                        ranchoRadioGroup.addView(button);
                        if (ranchoPlan.featureList.get(i).value == 1) {
                            button.setChecked(true);
                        }
                    }
                }
                loadCount++;

                creditsText.setText("Credits : " + credits);
                iitianTitle.setText(iitianPlan.name);
                ranchoTitle.setText(ranchoPlan.name);

                // OR-ing the strike-through bit keeps any other paint flags. Repeating it on later
                // loads sets the same bit again with no further effect.
                iitianOldPrice.setPaintFlags(iitianOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                iitianOldPrice.setText(""+iitianPlan.price);

                ranchoOldPrice.setPaintFlags(ranchoOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ranchoOldPrice.setText(""+ranchoPlan.price);

                iitianPrice.setText("₹ " + iitianPlan.duration);
                ranchoPrice.setText("₹ " + ranchoPlan.duration);

                iitianValidity.setText(iitianPlan.badge);
                ranchoValidity.setText(ranchoPlan.badge);

                // Both feature lists are cleared before refilling, so repeated loads don't stack
                // duplicate rows.
                ranchoFeaturesLayout.removeAllViews();

                for (String a : ranchoPlan.subjects) {
                    // Inflates a row and adds the TextView found in it, padded by 16 px on each
                    // side. The loop below adds the inflated root view instead, without padding.
                    View view = getLayoutInflater().inflate(R.layout.feature_textview, null);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(a);
                    tv.setPadding(16, 16, 16, 16);
                    ranchoFeaturesLayout.addView(tv);
                }

                    iitianFeaturesLayout.removeAllViews();
                    for (String a : iitianPlan.subjects) {
                        View view = getLayoutInflater().inflate(R.layout.feature_textview, null);
                        TextView tv = view.findViewById(R.id.tv);
                        tv.setText(a);
                        iitianFeaturesLayout.addView(view);
                    }

                // Each subject box mirrors whether 1, 2 or 4 appears in the returned list. For
                // example, [1, 4] checks the first and third boxes and clears the second. On the
                // first load no listener is attached yet, so these calls notify nothing. On later
                // loads, the previous load's listener fires when a box's state actually changes.
                if (PaymentPackageActivity.this.subjects.indexOf(1) != -1) subjectOneCheckBox.setChecked(true);
                else subjectOneCheckBox.setChecked(false);
                if (PaymentPackageActivity.this.subjects.indexOf(2) != -1) subjectTwoCheckBox.setChecked(true);
                    else subjectTwoCheckBox.setChecked(false);
                if (PaymentPackageActivity.this.subjects.indexOf(4) != -1) subjectFourCheckBox.setChecked(true);
                    else subjectFourCheckBox.setChecked(false);

                // New listener objects are attached on every load and replace the previous ones.
                subjectOneCheckBox.setOnCheckedChangeListener(new Subject1Listener(PaymentPackageActivity.this));
                subjectTwoCheckBox.setOnCheckedChangeListener(new Subject2Listener(PaymentPackageActivity.this));
                subjectFourCheckBox.setOnCheckedChangeListener(new Subject4Listener(PaymentPackageActivity.this));
                iitianBuyButton.setOnClickListener(new BoosterCheckoutListener(PaymentPackageActivity.this));
                ranchoBuyButton.setOnClickListener(new RanchoCheckoutListener(PaymentPackageActivity.this));

                // mentorship is not among the response keys read above, so both boxes show the
                // field's value at the time the callback runs.
                iitianMentorshipCheckBox.setChecked(PaymentPackageActivity.this.mentorship);
                ranchoMentorshipCheckBox.setChecked(PaymentPackageActivity.this.mentorship);
                iitianMentorshipCheckBox.setOnCheckedChangeListener(new MentorshipListener(PaymentPackageActivity.this));
                ranchoMentorshipCheckBox.setOnCheckedChangeListener(new MentorshipSecondListener(PaymentPackageActivity.this));

                ranchoInfoButton.setOnClickListener(view -> onRanchoInfoClick(view));
                iitianInfoButton.setOnClickListener(view -> onIitianInfoClick(view));

                // The placeholder is added to the stored purchases list itself, so the field holds
                // it afterwards.
                if(purchases.size() == 0){
                    purchases.add(new Purchase("Free Plan","Limited Features",true));
                }
                for(int i = 0; i < iitianPlan.featureList.size(); i++){

                }
                // keep the first child, drop the previously listed purchases
                purchasesLayout.removeViews(1,purchasesLayout.getChildCount() - 1);
                // One inflated item per purchase, showing plan name, expiry and "Active" or "Not
                // Active" from its active flag.
                for(Purchase purchase:purchases){
                    View node = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_purchase,null);
                    ((TextView)node.findViewById(R.id.tv_plan_name)).setText(purchase.planName);
                    ((TextView)node.findViewById(R.id.tv_expiry)).setText(purchase.expiry);

                    if(purchase.active){
                        ((TextView)node.findViewById(R.id.tv_active)).setText("Active");
                    }
                    else{
                        ((TextView)node.findViewById(R.id.tv_active)).setText("Not Active");
                    }
                    purchasesLayout.addView(node);
                }


                // Touches and the spinner are restored here on success, and in onFailure.
                getWindow().clearFlags(16);
                progressBar.setVisibility(View.GONE);
;            }

            @Override
            public void onFailure(String error) {
                // Failure only undoes the loading state. The fields and views keep their previous
                // values.
                getWindow().clearFlags(16);
                progressBar.setVisibility(View.GONE);
            }
        };

        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject data = new JSONObject();
        // Selection fields are sent unless they are all empty. With the defaults (months 3), the
        // full selection goes out. With months 0, years 0, no subjects and no mentorship, only
        // "version" is sent.
        if(!(months == 0 && years == 0 && subjects.size()==0 && !mentorship)){
            data.put("months",months);
            data.put("years",years);
            data.put("mentorship",mentorship);
            JSONArray subjectArray = new JSONArray();
            // Copies the subject ids into a JSON array in list order.
            for (int i = 0; i < subjects.size(); i++) {
                subjectArray.put(subjects.get(i));
            }
            data.put("subjects", subjectArray);
        }
        data.put("version",versionCode);
        // 1 = POST
        NetworkManager.getInstance(context).sendAuthorizedRequest(
                1,
                ApiEndpoints.PRICING_URL,
                data,
                new PricingHandler(paymentService, callback));
    }
}
