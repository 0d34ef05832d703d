/*
 * Shows a bottom-sheet alert with a heading, a subheading, a status animation and a button, and
 * passes taps on it to a shared navigation listener. The factory methods pack the status, the
 * texts and an optional button label into the fragment arguments. onCreate reads these back into
 * fields, and onCreateView binds them to the inflated layout. The listener sits in a static field,
 * so whichever dialog last set it gets the taps from any dialog shown later, until the dialog that
 * owns it detaches. Both taps run the callback first and then dismiss the sheet.
 */
package app.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.boosters.rancho.premium.R;

import app.quiz.callbacks.QuestionNavListener;

public class CustomAlertDialog extends BottomSheetDialogFragment {

    String subheading,heading;
    int status;

    /**
     * The listener is static, so every instance shares it. newInstanceWithButton replaces it,
     * newInstance leaves it as it is, and onDetach clears it unless another dialog replaced it.
     */
    public static QuestionNavListener listener;
    /**
     * Per-instance copy of the listener given at creation. onDetach compares it with the static
     * field to decide whether this dialog still owns it.
     */
    QuestionNavListener ownListener;
    /**
     * Default label. It stays in place when the arguments carry no buttonText, which is always the
     * case for newInstance.
     */
    String buttonText = "Okay";

    /**
     * Leaves the static listener untouched, so this dialog's buttons call whatever listener an
     * earlier dialog set, if any.
     */
    public static CustomAlertDialog newInstance(int status,String heading, String subheading){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        Bundle args = new Bundle();
        args.putInt("status",status);
        args.putString("heading",heading);
        args.putString("subheading",subheading);
        customAlertDialog.setArguments(args);
        return customAlertDialog;
    }

    /**
     * Sets the listener both statically and on the instance, replacing any listener that an
     * earlier dialog still holds.
     */
    public static CustomAlertDialog newInstanceWithButton(int status,String heading, String subheading,String buttonText,QuestionNavListener listener){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        Bundle args = new Bundle();
        args.putInt("status",status);
        args.putString("heading",heading);
        args.putString("subheading",subheading);
        args.putString("buttonText",buttonText);
        customAlertDialog.setArguments(args);
        CustomAlertDialog.listener = listener;
        customAlertDialog.ownListener = listener;
        return customAlertDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so getDialog() is available here to set the enter and exit
        // animation style on its window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.customAlertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog from newInstance, or one that lacks the field, adopts the current static
        // listener as its own, so its onDetach can clear it.
        if (ownListener == null)
            ownListener = listener;
        // Requires arguments set by one of the factory methods; getArguments() would be null
        // otherwise.
        status = getArguments().getInt("status");
        heading = getArguments().getString("heading");
        subheading = getArguments().getString("subheading");
        if(getArguments().getString("buttonText")!= null)
            buttonText = getArguments().getString("buttonText");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_bottom_alert, container, false);

        TextView tv_heading = (TextView)view.findViewById(R.id.heading);
        tv_heading.setText(heading);

        TextView tv_subheading = (TextView)view.findViewById(R.id.subheading);
        tv_subheading.setText(subheading);

        MaterialButton btn = (MaterialButton) view.findViewById(R.id.btn);
        if(buttonText!=null)
            ((MaterialButton) view.findViewById(R.id.btn)).setText(buttonText);

        // Maps status to an animation: 0 is error, 1 is success, and any other value, such as 2 or
        // -1, falls through to info.
        if(status == 0){
            ((LottieAnimationView) view.findViewById(R.id.status_icon)).setAnimation(R.raw.animation_custom_alert_dialog_error);
        }else if (status == 1){
            ((LottieAnimationView) view.findViewById(R.id.status_icon)).setAnimation(R.raw.animation_custom_alert_dialog_success);
        }else {
            ((LottieAnimationView) view.findViewById(R.id.status_icon)).setAnimation(R.raw.animation_custom_alert_dialog_info);
        }

        // The main button uses the static listener, not ownListener, and calls onBackClicked
        // before it dismisses.
        view.findViewById(R.id.btn).setOnClickListener(view2 -> {
            if(listener != null)
                listener.onBackClicked();
            dismiss();
        });

        // The cancel text calls onNextClicked on the static listener and then dismisses.
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(view1 -> {
            if(listener != null)
                listener.onNextClicked();
            dismiss();
        });

        // Error dialogs hide the cancel text, so the main button is their only action.
        if(status == 0)
            cancel.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the static listener keeps a later dialog from calling back into a listener left
        // over from this one, unless a newer dialog set it.
        if (listener == ownListener)
            listener = null;
    }
}
