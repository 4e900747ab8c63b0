/*
 * Tests the shop opened from home. A paid pack adds its token count to the stored balance and
 * returns to home, and an unpaid answer leaves both balance and shop as they were. A second tap
 * while a purchase is pending shows a toast but does not block the next tap.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalbera.acsrc.app.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends AppDriver {

    private static HomeActivity openShop() {
        HomeActivity vHome = startHome();
        click(vHome, R.id.fragment_home_button_add_tokens);
        assertTrue(shows(vHome, "ShopFragment"));
        return vHome;
    }

    @Test
    public void paidPackFromHomeRaisesTheBalanceByItsAmount() {
        HomeActivity vHome = openShop();
        assertTrue(texts(vHome).startsWith("0\n6 tokens\nno price (billing stand-in)\n20 tokens\n"));
        click(vHome, R.id.fragment_shop_layout_one_hundred_tokens);
        answerPurchase(vHome, true);
        assertEquals(100, balance());
        assertTrue(shows(vHome, "HomeFragment"));
        assertTrue(texts(vHome).startsWith("100\ntokens\n"));
    }

    @Test
    public void unpaidAnswerLeavesTheBalance() {
        HomeActivity vHome = openShop();
        click(vHome, R.id.fragment_shop_layout_six_tokens);
        answerPurchase(vHome, false);
        assertEquals(0, balance());
        assertTrue(shows(vHome, "ShopFragment"));
        vHome.onBackPressed();
        idle();
        assertTrue(shows(vHome, "HomeFragment"));
    }

    @Test
    public void secondPackWhileOneIsPendingShowsTheToastAndTheNextTapWorks() {
        HomeActivity vHome = openShop();
        click(vHome, R.id.fragment_shop_layout_six_tokens);
        // Takes the six-token request off the queue, so the later answerPurchase replies to the
        // twenty-token request instead.
        shadowOf(vHome).getNextStartedActivityForResult();
        click(vHome, R.id.fragment_shop_layout_twenty_tokens);
        assertEquals("A purchase is already in progress, please try again", ShadowToast.getTextOfLatestToast());
        click(vHome, R.id.fragment_shop_layout_twenty_tokens);
        answerPurchase(vHome, true);
        // 20 and not 26, because the six-token request was never answered.
        assertEquals(20, balance());
    }
}
