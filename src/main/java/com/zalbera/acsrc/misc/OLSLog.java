/*
 * Writes app messages to the Android log under one tag, dropping any below a process-wide minimum
 * that setLevel changes for every later call.
 */
package com.zalbera.acsrc.misc;

import android.util.Log;

/**
 * Application log. A message below the configured level is not written.
 */
public class OLSLog {

  /**
   * Constants run from least to most severe, so the ordinal order that write compares matches the
   * Android priority each one carries.
   */
  public enum OLSLogLevel {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

    public static final OLSLogLevel DEFAULT = INFO;

    private final int mPriority;

    OLSLogLevel( int pPriority ) {
      mPriority = pPriority;
    }
  }

  private static final String TAG = "ACSRC";

  private static OLSLogLevel mLevel = OLSLogLevel.DEFAULT;

  public static void setLevel( String pLevel ) {
    // The text must name a constant exactly, as "WARN"; any other text makes valueOf throw and the
    // level stays as it was.
    mLevel = OLSLogLevel.valueOf(pLevel);
  }

  public static void v( String pMessage ) {
    write(OLSLogLevel.VERBOSE, pMessage);
  }

  public static void d( String pMessage ) {
    write(OLSLogLevel.DEBUG, pMessage);
  }

  public static void i( String pMessage ) {
    write(OLSLogLevel.INFO, pMessage);
  }

  public static void w( String pMessage ) {
    write(OLSLogLevel.WARN, pMessage);
  }

  public static void e( String pMessage ) {
    write(OLSLogLevel.ERROR, pMessage);
  }

  public static void e( String pMessage, Throwable pThrowable ) {
    write(OLSLogLevel.ERROR, pMessage + '\n' + Log.getStackTraceString(pThrowable));
  }

  private static void write( OLSLogLevel pLevel, String pMessage ) {
    // At WARN, for example, DEBUG (ordinal 1) against WARN (3) is dropped and ERROR (4) is
    // written.
    if( pLevel.compareTo(mLevel) >= 0 ) {
      Log.println(pLevel.mPriority, TAG, pMessage);
    }
  }
}
