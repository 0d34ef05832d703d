/*
 * Binds NotificationActivity's back button and root layout, and makes the back button run normal
 * back handling through a debounced listener. unbind removes that listener and clears the
 * references, and it throws if called a second time.
 */
package in.boosters.rancho.premium.activity.engage;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    public NotificationActivity target;

    public View ibBackView;

    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the ibBack field and the click handler, and castView then checks
        // that the view is an ImageButton.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClickBack'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        this.ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();

            }
        });
        target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // ibBack is not nulled here, but its listener is removed below through ibBackView, which
        // holds the same view.
        target.mainView = null;

        this.ibBackView.setOnClickListener(null);
        this.ibBackView = null;
    }
}
