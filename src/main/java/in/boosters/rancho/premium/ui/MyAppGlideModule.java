package in.boosters.rancho.premium.ui;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application scope glide module
 */
public class MyAppGlideModule extends AppGlideModule {
}
