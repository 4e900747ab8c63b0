/*
 * Forwards messages to Crashlytics only when OLSConfig's crashlytics_enabled is true.
 */
package com.zalbera.acsrc.misc;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsLog {

  public static void log( String pMessage ) {
    if( OLSConfig.getBool("crashlytics_enabled", false) ) {
      Crashlytics.log(pMessage);
    }
  }
}
