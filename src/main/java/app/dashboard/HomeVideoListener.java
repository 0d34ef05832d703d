package app.dashboard;

import e.a.a.a.b.e_2;
import e.a.a.a.b.g.a;
import e.p.c.y.g_2;

public class HomeVideoListener extends a {

    /**
     * The fragment argument is ignored; no reference to it is kept.
     */
    public HomeVideoListener(HomeFragment homeFragment) {
    }

    @Override
    public void j(e_2 youTubePlayer) {
        youTubePlayer.g(g_2.d().e("youtube_homepage_video"), 0.0f);
    }
}
