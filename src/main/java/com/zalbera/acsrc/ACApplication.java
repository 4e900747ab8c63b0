/*
 * Loads the condensed light font once into a static field for use across the app, then reads the
 * raw config resource and sets the log level from its log_level entry; if reading fails, it logs a
 * warning and falls back to the default level.
 */
package com.zalbera.acsrc;

import android.app.Application;
import android.graphics.Typeface;

import com.zalbera.acsrc.misc.OLSConfig;
import com.zalbera.acsrc.misc.OLSLog;

import java.io.IOException;

public class ACApplication extends Application {

    // static field

    public static Typeface FONT_CONDENSED_LIGHT;

    // override methods

    @Override
    public void onCreate() {
        super.onCreate();
        FONT_CONDENSED_LIGHT = Typeface.createFromAsset(this.getAssets(), "font/RobotoCondensed-Light.ttf");
        try {
            OLSConfig.load(this.getResources().openRawResource(R.raw.acsrc_config));
            OLSLog.setLevel(OLSConfig.getString("log_level"));
        } catch (IOException pException) {
            OLSLog.w("Could not load config file");
            OLSLog.setLevel(OLSLog.OLSLogLevel.DEFAULT.toString());
        }
    }

}
