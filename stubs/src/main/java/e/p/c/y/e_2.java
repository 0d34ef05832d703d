// Stand-in for Firebase Remote Config's set-settings call (not served here): applies the settings to the instance.
package e.p.c.y;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    private final g_2 config;
    private final h_2 settings;

    public e_2(g_2 config, h_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.g = settings;
        return null;
    }
}
