/*
 * Dialog fragment that shows a title and description, which must be assigned before the view is
 * created, plus a button that starts PaymentPackageActivity. The class-level onClick is empty; the
 * button uses its own anonymous listener instead.
 */
package app.dialogs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.boosters.rancho.premium.R;

import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class SwitchToPremiumFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener{
    public View rootView;
    public TextView titleView;
    public TextView descriptionView;
    public String title;
    public String description;
    public MaterialButton pricingButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null.
        rootView =  inflater.inflate(in.boosters.rancho.premium.R.layout.switch_to_pd,container);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descriptionView = rootView.findViewById(in.boosters.rancho.premium.R.id.description);
        pricingButton  =  rootView.findViewById(in.boosters.rancho.premium.R.id.btn_check_pricing);

        pricingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the activity with the fragment's current context; there are no extras.
                Intent i = new Intent(getContext(), PaymentPackageActivity.class);
                startActivity(i);
            }
        });

        // A null title or description shows as empty text.
        titleView.setText(title);
        descriptionView.setText(description);
        return rootView;
    }

    @Override
    public void onClick(View view) {

    }
}
