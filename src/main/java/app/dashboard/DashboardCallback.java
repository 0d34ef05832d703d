package app.dashboard;

import e.p.c.m.a;
import e.p.c.m.c;
import e.p.c.m.d;

/**
 * Shows the text of each "newfeed" entry that arrives in the wall's text switcher.
 */
public class DashboardCallback implements a {

    public final WallFragment holder;

    public DashboardCallback(WallFragment wallFragment) {
        this.holder = wallFragment;
    }

    @Override
    public void onChildAdded(c snapshot, String previousChildName) {
        Object text = snapshot.a("text").c();
        if (text != null) {
            holder.textSwitcher.setText(String.valueOf(text));
        }
    }

    @Override
    public void onCancelled(d error) {
    }
}
