/*
 * A support dialog with three ways to reach the team: a chat shortcut through GlobalMethods, an
 * email composer prefilled with account and device details, and an in-app feedback form.
 * ButterKnife fills the view fields, and ContactUsDialog_ViewBinding wires the four buttons to the
 * onClick methods. The text watcher keeps `message` current so that onClickSend can check it and
 * post it. The feedback request goes through NetworkManager, and its outcome is routed to a
 * FeedbackListener built around this dialog.
 */
package in.boosters.rancho.premium.fragment.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.boosters.rancho.premium.R;

import java.util.HashMap;

import l.a.a.a.preferences.AppPreferences;
import app.network.NetworkManager;
import app.network.response.ActionResultHandler;
import app.network.response.ApiEndpoints;
import app.network.response.DoubtService;
import app.ui.callback.FeedbackListener;
import app.data.GlobalMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsDialog extends DialogFragment {
    @BindView(R.id.et_message)
    public EditText etMessage;
    @BindView(R.id.tv_char_counter)
    public TextView tvCharCounter;
    @BindView(R.id.fl_progressbar)
    public FrameLayout flProgressbar;

    public Unbinder binding;
    /**
     * Set in onCreateView from getContext(). It is null before the view exists, and every click
     * handler and the email builder read it afterwards.
     */
    public Context context;

    /**
     * Trimmed text of etMessage, refreshed on each text change by textWatcher. It starts empty, so
     * pressing send before typing fails the length check.
     */
    public String message = "";

    public ContactUsDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us_dialog, container, false);
        context = getContext();

        // Fills etMessage, tvCharCounter and flProgressbar and hooks up the buttons. It must run
        // before the watcher is added, because etMessage is null until then.
        binding = ButterKnife.bind(this, view);

        etMessage.addTextChangedListener(textWatcher);

        // requestFeature has to run before the window's content is set, which DialogFragment does
        // after this method returns. Together with the transparent background, only the layout's
        // own shape stays visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views and removes the button listeners, so no click can reach a
        // destroyed view.
        binding.unbind();
        textWatcher = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Applied on each start, once the dialog window exists, so the dialog spans the screen
            // width and its height follows its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    void onClickPhoneSupport() {
        GlobalMethods.getInstance(context).openWhatsapp(context);
    }

    void onClickEmailSupport() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                AppPreferences.getInstance(context).getUsername() + ": A feedback from "
                        + AppPreferences.getInstance(context).getName());

        // The blank lines leave room for the user's own text above the signature. The device block
        // is appended after the dashed divider.
        StringBuilder builder = new StringBuilder().append("Hi There!\n\n\n\n\n\n\n\nBest Regards\n")
                .append(AppPreferences.getInstance(context).getName())
                .append("\n\n\nDon't delete the information below. This will enable us to help you better. \n--------------------\n");

        GlobalMethods helper = GlobalMethods.getInstance(context);
        // For example, manufacturer "Acme" with model "Acme X1" gives capitalize("Acme X1"), while
        // model "X1" gives capitalize("Acme") + " X1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoid repeating the manufacturer when the model name already starts with it
        String deviceModel = model.toLowerCase().startsWith(manufacturer.toLowerCase())
                ? helper.capitalize(model)
                : helper.capitalize(manufacturer) + " " + model;
        String deviceInfo = "Device Model : " + deviceModel + "\nUsername : " + helper.prefs.getUsername();
        try {
            // If getAppInfo throws, the version line is left out and the email body is still
            // built.
            deviceInfo = deviceInfo + "\nApp Version : " + helper.getAppInfo();
        } catch (Exception e) {
        }
        intent.putExtra(Intent.EXTRA_TEXT, builder.append(deviceInfo).toString());

        try {
            // The chooser lets the user pick a mail app. When no activity can take the intent, a
            // toast is shown instead.
            startActivity(Intent.createChooser(intent, "Open with"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed!", Toast.LENGTH_SHORT).show();
        }
    }

    void onClickSend() {
        // Compares the trimmed message, so leading and trailing spaces don't count toward the 10
        // characters. A short message shows an error on the field and nothing is sent.
        if (message.length() < 10) {
            etMessage.setError("Message can't be less than 10 characters!");
        } else if (NetworkManager.getInstance(context).isNetworkAvailable()) {
            // Shown before the request starts; nothing in this method hides it again.
            flProgressbar.setVisibility(View.VISIBLE);

            HashMap<String, String> params = new HashMap<>();
            params.put("feedback", message);
            params.put("source", "mobile");

            try {
                DoubtService feedbackApi = DoubtService.getInstance();
                Context requestContext = context;
                String feedback = message;
                FeedbackListener listener = new FeedbackListener(this);
                if (!NetworkManager.getInstance(requestContext).isNetworkAvailable()) {
                    listener.onFailure("Internet is not available");
                }
                // The request body holds only the trimmed message under "feedback".
                JSONObject object = new JSONObject();
                object.put("feedback", feedback);
                // Sends an authorized request with method code 1 to the feedback endpoint. The
                // outcome is routed through an ActionResultHandler built from feedbackApi and the
                // listener that wraps this dialog.
                NetworkManager.getInstance(requestContext).sendAuthorizedRequest(1, ApiEndpoints.FEEDBACK, object,
                        new ActionResultHandler(feedbackApi, listener));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void onClickCancel() {
        // Closes the dialog without sending anything.
        dismiss();
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the trimmed text for onClickSend, while the counter below uses the untrimmed
            // length s.length().
            message = s.toString().trim();

            if (s.length() < 10) {
                // Shows how many characters are still needed; for example, 3 typed gives 10 - 3 =
                // 7. From 10 characters onward, the second string replaces the count.
                tvCharCounter.setText(
                        getString(R.string.msg_char_counter, (10 - s.length())));
            } else {
                tvCharCounter.setText(getString(R.string.msg_char_counter_1));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
