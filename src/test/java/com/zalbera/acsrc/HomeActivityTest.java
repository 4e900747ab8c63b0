/*
 * Tests the home screen: startup with config, font and the whole label text, the balance block
 * against the stored token count, the type code each category tile sends to the search, the
 * settings menu item, and crash reporting and the log obeying their settings. The balance lives
 * under SETTINGS_KEY_BALANCE in the default shared preferences, which tests write and then start a
 * new home screen to read.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalbera.acsrc.app.activity.HomeActivity;
import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.activity.SettingsActivity;
import com.zalbera.acsrc.misc.CrashlyticsLog;
import com.zalbera.acsrc.misc.OLSConfig;
import com.zalbera.acsrc.misc.OLSLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppDriver {

    @Test
    public void startsToHomeWithConfigAndFont() {
        HomeActivity vHome = startHome();
        assertNotNull(ACApplication.FONT_CONDENSED_LIGHT);
        assertEquals("INFO", OLSConfig.getString("log_level"));
        // The screen's whole text in order, so adding, removing or reordering any label breaks
        // this; at zero tokens "You have no tokens" stands in for the balance block.
        assertEquals("You have no tokens\nLight vehicles\nIndustrial vehicles\nPublic works\nFarming machines\n"
                + "Add tokens\nAC Refrigerant Charge\n", texts(vHome));
    }

    @Test
    public void balanceShowsNoBalanceAtZeroTokenAtOneTokensAbove() {
        HomeActivity vHome = startHome();
        assertEquals(View.VISIBLE, vHome.findViewById(R.id.fragment_home_layout_no_balance).getVisibility());
        assertEquals(View.GONE, vHome.findViewById(R.id.fragment_home_layout_balance).getVisibility());
        // the home screen only shows the balance, so the test may write it
        PreferenceManager.getDefaultSharedPreferences(vHome).edit().putLong("SETTINGS_KEY_BALANCE", 1).commit();
        // A new home screen is started after each write so the stored count is read again; 1 takes
        // the singular "token", 2 the plural.
        assertTrue(texts(startHome()).startsWith("1\ntoken\nLight vehicles\n"));
        PreferenceManager.getDefaultSharedPreferences(vHome).edit().putLong("SETTINGS_KEY_BALANCE", 2).commit();
        vHome = startHome();
        assertTrue(texts(vHome).startsWith("2\ntokens\nLight vehicles\n"));
        assertEquals(View.GONE, vHome.findViewById(R.id.fragment_home_layout_no_balance).getVisibility());
    }

    @Test
    public void categoryOpensSearchWithItsTypeCode() {
        HomeActivity vHome = startHome();
        int[] vCategories = { R.id.fragment_home_layout_light_vehicles, R.id.fragment_home_layout_industrial_vehicles,
                R.id.fragment_home_layout_public_works_vehicles, R.id.fragment_home_layout_farming_machines };
        String[] vTypes = { "VL", "VI", "TP", "AGRI" };
        // click() idles and getNextStartedActivity removes what it returns, so each pass checks
        // only its own tile's intent, with VL, VI, TP and AGRI in tile order.
        for (int i = 0; i < vCategories.length; i++) {
            click(vHome, vCategories[i]);
            Intent vIntent = shadowOf(vHome).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), vIntent.getComponent().getClassName());
            assertEquals(vTypes[i], vIntent.getStringExtra("EXTRA_TYPE"));
        }
    }

    @Test
    public void settingsItemOpensSettings() {
        HomeActivity vHome = startHome();
        assertTrue(shadowOf(vHome).clickMenuItem(1000));
        assertEquals(SettingsActivity.class.getName(), shadowOf(vHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashReportingIsReachedOnlyWhenTheConfigTurnsItOn() throws Exception {
        startHome();
        // Logged before the config turns crash reporting on, so the Crashlytics stub is not
        // started and drops it. Loading the setting and starting home again starts the stub, so
        // only the second message is logged.
        CrashlyticsLog.log("while off");
        OLSConfig.load(new ByteArrayInputStream("crashlytics_enabled=true".getBytes()));
        startHome();
        CrashlyticsLog.log("while on");
        assertEquals(Arrays.asList("while on"), messages("Crashlytics"));
    }

    @Test
    public void logWritesNothingBelowTheConfiguredLevel() {
        OLSLog.setLevel("WARN");
        // DEBUG and INFO rank below WARN, so only the last two messages reach the ACSRC tag.
        OLSLog.d("debug");
        OLSLog.i("info");
        OLSLog.w("warn");
        OLSLog.e("error");
        assertEquals(Arrays.asList("warn", "error"), messages("ACSRC"));
    }

    private static List<String> messages(String pTag) {
        List<String> vMessages = new ArrayList<String>();
        // ShadowLog keeps this test's messages by tag, which separates the app log (ACSRC) from
        // the crash stub's log (Crashlytics).
        for (ShadowLog.LogItem vItem : ShadowLog.getLogsForTag(pTag)) {
            vMessages.add(vItem.msg);
        }
        return vMessages;
    }
}
