/*
 * Keeps one static Properties set, filled by load from an input stream, and offers typed lookups
 * that parse the stored text. load must run before any getter, because until then mProperties is
 * null and every lookup fails. Repeated load calls add to the same set, with later keys
 * overwriting earlier ones.
 */
package com.zalbera.acsrc.misc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OLSConfig {

  private static Properties mProperties = null;
  
  /**
   * A missing key gives Boolean.valueOf(null), which is false.
   */
  public static boolean getBool( String pKey ) {
    return Boolean.valueOf( mProperties.getProperty(pKey) );
  }
  
  /**
   * The default is turned into text so it passes through the same parse as a stored value; any
   * text other than true, ignoring case, reads as false.
   */
  public static boolean getBool( String pKey, boolean pDefaultValue ) {
    return Boolean.valueOf( mProperties.getProperty(pKey,String.valueOf(pDefaultValue)) );
  }  
  
  /**
   * A missing key passes null to Double.valueOf, which throws; the two-argument overloads avoid
   * this, e.g. getInt("x", 5) parses "5".
   */
  public static double getDouble( String pKey ) {
    return Double.valueOf( mProperties.getProperty(pKey) );
  } 

  public static double getDouble( String pKey, double pDefaultValue ) {
    return Double.valueOf( mProperties.getProperty(pKey,String.valueOf(pDefaultValue)) );
  }   
  
  public static float getFloat( String pKey ) {
    return Float.valueOf( mProperties.getProperty(pKey) );
  }  

  public static float getFloat( String pKey, float pDefaultValue ) {
    return Float.valueOf( mProperties.getProperty(pKey,String.valueOf(pDefaultValue)) );
  }

  public static int getInt( String pKey ) {
    return Integer.valueOf( mProperties.getProperty(pKey) );
  }

  public static int getInt( String pKey, int pDefaultValue ) {
    return Integer.valueOf( mProperties.getProperty(pKey,String.valueOf(pDefaultValue)) );
  }  
  
  public static long getLong( String pKey ) {
    return Long.valueOf( mProperties.getProperty(pKey) );
  } 
  
  public static long getLong( String pKey, long pDefaultValue ) {
    return Long.valueOf( mProperties.getProperty(pKey,String.valueOf(pDefaultValue)) );
  } 
  
  public static String getString( String pKey ) {
    return mProperties.getProperty(pKey);
  }

  public static String getString( String pKey, String pDefaultValue ) {
    return mProperties.getProperty(pKey,pDefaultValue);
  }    
  
  public static void load( InputStream pIn ) throws IOException {
    // Created only on the first call, so later loads merge into the existing set instead of
    // replacing it.
    if( null == mProperties ) {
      mProperties = new Properties();
    }
    mProperties.load(pIn);
  }
}
