/*
 * Shows the user's referral screen, where the stored username serves as the referral code that is
 * displayed, copied or shared, and a code from someone else can be entered and sent to the server.
 * onCreate binds the views, routes their clicks to onClick and, when the network check passes,
 * requests referral info through a ReferralInfoHandler built with the shared OtpSender and a
 * ReferralCallback on this activity. submitReferral posts the entered code, and its callback
 * either shows the server's error or shows the new credits and hides the entry card. While offline
 * neither request is made and no message appears.
 */
package in.boosters.rancho.premium.activity.engage;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.HashMap;

import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ReferralInfoHandler;
import app.network.response.ResultCallback;
import app.network.response.StatusHandler;
import app.network.response.OtpSender;
import app.presentation.referral.ReferralCallback;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the single switch in onClick handles back, copy,
 * submit and both share buttons.
 */
public class ReferalActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton backButton;
    public TextInputEditText referredByInput;
    public ImageButton submitReferredByButton;
    public MaterialButton shareButton;
    public MaterialButton shareWhatsappButton;
    public TextView creditsText;
    /**
     * Set from the stored username in onCreate. It is read by the code label, the clipboard copy
     * and both share texts, so it must be set before the views are wired.
     */
    public String referralCode;
    public TextView referralCodeText;
    public TextView referredByText;
    public CardView referredByCard;
    public TextView howItWorksText1;
    public TextView howItWorksText2;
    public CardView yourReferredFriendsCard;
    public ChipGroup referredFriendsGroup;
    public ConstraintLayout mainView;
    public Context context;
    /**
     * Shown in creditsText until a successful submission replaces it with the server's CREDITS
     * value.
     */
    public String defaultCredits = "Rs 1000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);

        mainView = findViewById(R.id.mainView);
        // Pads the top by getStatusBarHeight() so the layout starts below the status bar.
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        context = this;
        // This must run before referralCodeText.setText below, which displays it.
        referralCode = AppPreferences.getInstance(this).getUsername();

        creditsText = findViewById(R.id.tv_credits);
        creditsText.setText(defaultCredits);

        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);

        referredByInput = findViewById(R.id.et_refered_by);
        submitReferredByButton = findViewById(R.id.btn_submit_refered_by);
        submitReferredByButton.setOnClickListener(this);

        referralCodeText = findViewById(R.id.tv_referal_code);
        referralCodeText.setText(referralCode);
        referralCodeText.setOnClickListener(this);

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        shareWhatsappButton = findViewById(R.id.btn_share_whatsapp);
        shareWhatsappButton.setOnClickListener(this);

        referredByText = findViewById(R.id.referrred_by_text);
        howItWorksText1 = findViewById(R.id.how_it_works_text_1);
        howItWorksText2 = findViewById(R.id.how_it_works_text_2);
        referredByCard = findViewById(R.id.referedByCard);
        referredFriendsGroup = findViewById(R.id.cg_referred_friends);
        yourReferredFriendsCard = findViewById(R.id.card_your_referred_friends);

        OtpSender otpSender = OtpSender.getInstance();
        ReferralCallback referralCallback = new ReferralCallback(this);
        // The referral-info request is sent only when the network check passes; otherwise the
        // screen keeps its defaults.
        if (NetworkManager.getInstance(this).isNetworkAvailable()){
            NetworkManager networkManager = NetworkManager.getInstance(this);
            String referralInfoEndpoint = ApiEndpoints.referralInfoEndpoint;
            // Uses method code 1 with an empty JSON body. The reply is handed to
            // ReferralInfoHandler, which receives the shared OtpSender and the activity-bound
            // callback.
            networkManager.sendAuthorizedRequest(1, "https://api.example/app/users/referral", new JSONObject(),new ReferralInfoHandler(otpSender, referralCallback));
        }
    }


    /**
     * Reads the code typed into referredByInput and trims it. A blank or whitespace-only entry
     * returns before any request. The only JSONException source is building the body, and onClick
     * catches it.
     */
    public final void submitReferral() throws JSONException {
        String referredBy = referredByInput.getText().toString().trim();
        if (referredBy.equals("")) return;
        OtpSender otpSender = OtpSender.getInstance();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                HashMap<String, Object> map = (HashMap) response;
                // The reply map carries a boolean STATUS. When it is false, the ERROR text from
                // the server is shown as a long toast.
                if (!(boolean) map.get("STATUS")) {
                    String error = (String) map.get("ERROR");
                    Toast.makeText(ReferalActivity.this.context, error, Toast.LENGTH_LONG).show();
                } else {
                    // String.valueOf takes CREDITS of any type, so a value of 1500 is shown as "Rs
                    // 1500".
                    String cred = String.valueOf(map.get("CREDITS"));
                    ReferalActivity.this.creditsText.setText("Rs " + cred);
                    Toast.makeText(ReferalActivity.this.context, "Referal Code applied successfully", Toast.LENGTH_LONG).show();
                    // On success the input is deactivated and the referred-by card is hidden.
                    ReferalActivity.this.referredByInput.setActivated(false);
                    ReferalActivity.this.referredByCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // Shows the failure message passed to the callback.
                Toast.makeText(ReferalActivity.this.context, error, Toast.LENGTH_LONG).show();

            }
        };
        // While offline the method returns quietly, with no toast and no callback.
        if (NetworkManager.getInstance(this).isNetworkAvailable()) {
            JSONObject jsonObject = new JSONObject();
            // The body is a single field, for example {"referral":"ABC12"}. The reply reaches
            // resultCallback through a StatusHandler.
            jsonObject.put("referral", referredBy);
            NetworkManager networkManager = NetworkManager.getInstance(this);
            String addReferralEndpoint = ApiEndpoints.addReferralEndpoint;
            networkManager.sendAuthorizedRequest(1, "https://api.example/app/users/addReferral", jsonObject, new StatusHandler(otpSender, resultCallback));
        }
    }

    @Override
    public void onClick(View view) {
        // Any view id not listed falls to default and is ignored.
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.tv_referal_code:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies referralCode to the clipboard as plain text with the label referral_code.
                ClipData clip = ClipData.newPlainText("referral_code", referralCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Referral Code Copied!", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_submit_refered_by:
                try {
                    // A JSONException from building the request body is printed, and the click
                    // otherwise does nothing.
                    submitReferral();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_share:
                shareWithAFriend();
                break;
            case R.id.btn_share_whatsapp:
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // setPackage limits the send intent to one app. If that app is absent,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                whatsappIntent.setPackage("com.whatsapp");
                // The share text matches the one in shareWithAFriend, with referralCode inserted.
                String shareBody = "Heyy! I am becoming a Rancho in my JEE Preparation. Kota style JEE preparation on the App. You will love it too! Use my Referral Code : "+ referralCode +" to get Rs 1000 credits.\n\nDownload from here https://play.google.com/store/apps/details?id=in.boosters.rancho.premium";
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Whatsapp not installed", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                return;
        }
    }

    /**
     * Wraps a text/plain send intent in the system chooser, so the user picks any app that accepts
     * it rather than the single package used in onClick.
     */
    void shareWithAFriend() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share with a Friend");
        String shareBody = "Heyy! I am becoming a Rancho in my JEE Preparation. Kota style JEE preparation on the App. You will love it too! Use my Referral Code : "+ referralCode +" to get Rs 1000 credits.\n\nDownload from here https://play.google.com/store/apps/details?id=in.boosters.rancho.premium";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
