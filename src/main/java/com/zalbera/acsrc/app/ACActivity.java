package com.zalbera.acsrc.app;

import android.app.Activity;

/**
 * Base of every activity of the application.
 */
public abstract class ACActivity extends Activity {

}
