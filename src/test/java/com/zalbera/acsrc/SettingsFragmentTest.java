/*
 * Tests the settings screen hosted by SettingsActivity: the unit preference's choice dialog, its
 * title colour and stored value, the up button, the dialog on another theme, and the company row's
 * web link. clickPreference finds a preference by key in the fragment tagged SettingsFragment and
 * clicks its list row.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbera.acsrc.app.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends AppDriver {

    private static void clickPreference(SettingsActivity pSettings, String pKey) {
        PreferenceFragment vFragment = (PreferenceFragment) pSettings.getFragmentManager().findFragmentByTag("SettingsFragment");
        ListView vList = (ListView) vFragment.getView().findViewById(android.R.id.list);
        // The preference's order is taken as its row position in the list, so this relies on the
        // two matching.
        int vPosition = vFragment.getPreferenceScreen().findPreference(pKey).getOrder();
        // No view is passed; the list's item listener is reached through position and id alone.
        vList.performItemClick(null, vPosition, vPosition);
        idle();
    }

    @Test
    public void choosingOuncesInTheDialogStoresTheUnitAndTurnsTheSummary() {
        SettingsActivity vSettings = start(SettingsActivity.class, null);
        assertEquals("Settings", vSettings.getActionBar().getTitle());
        assertTrue(texts(vSettings).contains("Unit\nGram\n"));
        clickPreference(vSettings, "SETTINGS_KEY_UNIT");
        AlertDialog vDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView vTitle = (TextView) vDialog.findViewById(vDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        // The dialog title is found by the platform's internal alertTitle id and must use the
        // app's blue.
        assertEquals(vSettings.getColor(R.color.blue), vTitle.getCurrentTextColor());
        // Item 1 is the dialog's second entry, Ounce, which the preference stores as the string
        // "2".
        vDialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(vSettings).getString("SETTINGS_KEY_UNIT", null));
        assertTrue(texts(vSettings).contains("Unit\nOunce\n"));
        shadowOf(vSettings).clickMenuItem(android.R.id.home);
        assertTrue(vSettings.isFinishing());
    }

    @Test
    public void unitDialogOpensOnAThemeWithoutTitleDivider() {
        SettingsActivity vSettings = start(SettingsActivity.class, null);
        // The theme is swapped after the activity is built; the test requires only that the unit
        // dialog still opens and shows.
        vSettings.setTheme(android.R.style.Theme_Material_Light);
        clickPreference(vSettings, "SETTINGS_KEY_UNIT");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void companyRowOpensItsWebAddress() {
        SettingsActivity vSettings = start(SettingsActivity.class, null);
        clickPreference(vSettings, "SETTINGS_KEY_OLS");
        Intent vIntent = shadowOf(vSettings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vIntent.getAction());
        assertEquals("http://www.company.example/", vIntent.getDataString());
    }
}
