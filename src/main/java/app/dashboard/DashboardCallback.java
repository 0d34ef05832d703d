package app.dashboard;

import e.p.c.m.a;

/**
 * Holds the WallFragment reference only; no methods are overridden here.
 */
public class DashboardCallback implements a {

    public final WallFragment holder;

    public DashboardCallback(WallFragment wallFragment) {
        this.holder = wallFragment;
    }

}
