package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.activity.SheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SheetActivityTest extends AppDriver {

    /**
     * Alderra Cuore has a single version, so two row clicks reach the selection directly.
     */
    private static SearchActivity selectAlderraCuore() {
        SearchActivity vSearch = openLightVehicles();
        clickRow(vSearch, "Alderra");
        clickRow(vSearch, "Cuore");
        return vSearch;
    }

    @Test
    public void withoutTokensTheSelectionOffersTheShopInsteadOfBuy() {
        SearchActivity vSearch = selectAlderraCuore();
        assertEquals(View.VISIBLE, vSearch.findViewById(R.id.fragment_selection_textview_not_enough_tokens).getVisibility());
        assertEquals(View.GONE, vSearch.findViewById(R.id.fragment_selection_layout_balance).getVisibility());
        // The selection's add-tokens button carries the home screen's id.
        click(vSearch, R.id.fragment_home_button_add_tokens);
        assertTrue(shows(vSearch, "ShopFragment"));
        vSearch.onBackPressed();
        idle();
        assertTrue(shows(vSearch, "SelectionFragment"));
        click(vSearch, R.id.fragment_selection_button_cancel);
        assertTrue(shows(vSearch, "ModelsListFragment"));
    }

    @Test
    public void buyingASheetAfterAPaidPackSpendsItsCostAndShowsTheCharge() throws Exception {
        SearchActivity vSearch = selectAlderraCuore();
        click(vSearch, R.id.fragment_home_button_add_tokens);
        click(vSearch, R.id.fragment_shop_layout_six_tokens);
        answerPurchase(vSearch, true);
        assertTrue(shows(vSearch, "SelectionFragment"));
        assertEquals(View.VISIBLE, vSearch.findViewById(R.id.fragment_selection_layout_balance).getVisibility());
        assertEquals("6", ((TextView) vSearch.findViewById(R.id.fragment_selection_textview_balance)).getText().toString());

        click(vSearch, R.id.fragment_selection_button_buy);
        // 6 - 1 = 5: one token, the cost from ACUtils.getTokenCost, is taken from the stored
        // balance.
        assertEquals(5, balance());
        assertTrue(vSearch.isFinishing());
        Intent vIntent = shadowOf(vSearch).getNextStartedActivity();
        // Kept as a controller so the test can pause and resume the sheet later.
        ActivityController<SheetActivity> vController = Robolectric.buildActivity(SheetActivity.class, vIntent).setup();
        idle();
        SheetActivity vSheet = vController.get();
        // The sheet adds the refrigerant charge, 480.0 g of R134a, and the remaining balance, 5.
        assertEquals("Light vehicles > Alderra\nCuore\nVersion\n-\nYear\n-\nOther\n-\nRefrigerant charge\n480.0g R134a\n5\n",
                texts(vSheet.findViewById(R.id.activity_sheet_content)));
        assertEquals(vSheet.getColor(R.color.blue),
                ((TextView) vSheet.findViewById(R.id.fragment_sheet_textview_balance)).getCurrentTextColor());

        PreferenceManager.getDefaultSharedPreferences(vSheet).edit().putString("SETTINGS_KEY_UNIT", "2").commit();
        vController.pause().resume();
        // After the stored unit is switched to ounces, pause and resume make the sheet redraw the
        // quantity: 480 g / 28.35 ≈ 16.93 oz.
        assertEquals("16.93oz R134a", ((TextView) vSheet.findViewById(R.id.fragment_sheet_textview_quantity)).getText().toString());

        vSheet.onBackPressed();
        idle();
        // Back alone does not close the sheet; menu item 1001 does, after a delay measured in real
        // time, which the sleep lets pass before idle() runs what was posted.
        assertFalse(vSheet.isFinishing());
        shadowOf(vSheet).clickMenuItem(1001);
        Thread.sleep(600);
        idle();
        assertTrue(vSheet.isFinishing());
    }
}
