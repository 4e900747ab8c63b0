/*
 * Base class for the Robolectric tests: its static helpers start activities, click views and list
 * rows, answer the billing request and read the visible texts. Each action runs the main looper
 * afterwards, so a test checks a settled screen. After every test the helper cached by
 * OpenHelperManager is dropped, so the next test's getHelper builds a new one.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalbera.acsrc.app.activity.HomeActivity;
import com.zalbera.acsrc.app.activity.SearchActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's screens as a user would, under Robolectric.
 */
public abstract class AppDriver {

    @After
    public void forgetDatabaseHelper() {
        // the helper that OpenHelperManager caches belongs to this test's database
        OpenHelperManager.setHelper(null);
    }

    /** Runs what is due, animations included. */
    protected static void idle() {
        // Advances the main looper by one second and runs tasks posted with delays up to that,
        // such as fades; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static <T extends Activity> T start(Class<T> pClass, Intent pIntent) {
        T vActivity = Robolectric.buildActivity(pClass, pIntent).setup().get();
        idle();
        return vActivity;
    }

    protected static HomeActivity startHome() {
        return start(HomeActivity.class, null);
    }

    /** The search that the home screen's light vehicles entry opens. */
    protected static SearchActivity openLightVehicles() {
        HomeActivity vHome = startHome();
        click(vHome, R.id.fragment_home_layout_light_vehicles);
        return next(vHome, SearchActivity.class);
    }

    /** Starts the activity that pFrom asked for, after checking its class. */
    protected static <T extends Activity> T next(Activity pFrom, Class<T> pClass) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts not
        // yet taken; if pFrom started none, the getComponent call throws.
        Intent vIntent = shadowOf(pFrom).getNextStartedActivity();
        assertEquals(pClass.getName(), vIntent.getComponent().getClassName());
        return start(pClass, vIntent);
    }

    protected static void click(Activity pActivity, int pId) {
        pActivity.findViewById(pId).performClick();
        idle();
    }

    protected static boolean shows(Activity pActivity, String pTag) {
        Fragment vFragment = pActivity.getFragmentManager().findFragmentByTag(pTag);
        // A replaced fragment kept on the back stack has no view, and a hidden one is not visible,
        // so both count as not shown.
        return vFragment != null && vFragment.isVisible();
    }

    /** The store's answer to the pending purchase: paid only when the test says so. */
    protected static void answerPurchase(Activity pActivity, boolean pPaid) {
        ShadowActivity.IntentForResult vRequest = shadowOf(pActivity).getNextStartedActivityForResult();
        shadowOf(pActivity).receiveResult(vRequest.intent, pPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                pPaid ? vRequest.intent : null);
        idle();
    }

    protected static long balance() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("SETTINGS_KEY_BALANCE", 0);
    }

    /** The visible texts of the screen, one a line. */
    protected static String texts(Activity pActivity) {
        return texts(pActivity.getWindow().getDecorView());
    }

    protected static String texts(View pView) {
        StringBuilder vTexts = new StringBuilder();
        // A view that is not VISIBLE is skipped with all its children, and an empty TextView adds
        // no line; buttons are TextViews, so their labels count.
        if (pView.getVisibility() == View.VISIBLE) {
            if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
                vTexts.append(((TextView) pView).getText()).append('\n');
            }
            if (pView instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                    vTexts.append(texts(((ViewGroup) pView).getChildAt(i)));
                }
            }
        }
        return vTexts.toString();
    }

    /** The rows of the list on screen, each as its texts. */
    protected static List<String> rows(Activity pActivity) {
        ListView vList = list(pActivity);
        List<String> vRows = new ArrayList<String>();
        for (int i = 0; i < vList.getAdapter().getCount(); i++) {
            // Each row view is built from the adapter rather than read from the screen, so rows
            // off screen count too; trim drops the last newline, giving for instance "1.4
            // Petrol\n2008-2012".
            vRows.add(texts(vList.getAdapter().getView(i, null, vList)).trim());
        }
        return vRows;
    }

    protected static void clickRow(Activity pActivity, String pText) {
        pressRow(pActivity, pText);
        idle();
    }

    /** Clicks the row and runs only what is due now, so that the next screen has just started. */
    protected static void pressRow(Activity pActivity, String pText) {
        ListView vList = list(pActivity);
        ListAdapter vAdapter = vList.getAdapter();
        for (int i = 0; i < vAdapter.getCount(); i++) {
            View vRow = vAdapter.getView(i, null, vList);
            // Matching the first line together with its newline keeps "Brisa" from matching a row
            // that begins "Brisa 2"; the first match wins.
            if (texts(vRow).startsWith(pText + "\n")) {
                vList.performItemClick(vRow, i, vAdapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + pText);
    }

    private static ListView list(Activity pActivity) {
        // Both row helpers need the list inside R.id.activity_search_content; in an activity
        // without that view, findViewById returns null and this throws.
        return (ListView) pActivity.findViewById(R.id.activity_search_content).findViewById(android.R.id.list);
    }
}
