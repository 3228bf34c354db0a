/*
 * Starts the ad core when the process starts, passing a MiAdCoCoFactory built from the app id and
 * key string resources and GameMainActivity as main activity; doing it in onCreate registers the
 * lifecycle callbacks before any activity exists.
 */
package com.valnetec.ad.mi;

import android.app.Application;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.mi.activity.GameMainActivity;

public class MiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdCoCoManager.init(this, new MiAdCoCoFactory(getString(R.string.mi_app_id), getString(R.string.mi_app_key)), GameMainActivity.class.getName());
    }
}
