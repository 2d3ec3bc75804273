/*
 * Tests the wallet screen, menu entry 6, and the prize screen it opens: voucher top-up, withdraw,
 * the OK Dollar dialog, redeeming prizes by category and range, and paging through a long prize
 * list. Prize tests add JSON prizes straight into the server's db before the prize screen is
 * opened. tabs then waits for all three category tabs to hold more than one item before names
 * reads each PriceListingAdapter's list. pickRange and redeem drive the range dialog and a prize's
 * redeem button and wait for their effect.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.PricePagerActivity;
import com.alvara.adapter.PriceListingAdapter;
import com.alvara.api_call.entities.PriceListingResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class WalletTest extends MenuTestBase {
    /**
     * The open wallet fragment's view; send and balance read it, so each test must assign it
     * before calling them.
     */
    View wallet;

    @Test
    public void voucherOnceWrongCodeAndWithdrawWithinBalance() {
        wallet = open(6).getView();
        assertEquals("60000", balance());
        // Alice starts at 60000; TOPUP1000 adds 1000 once, giving 61000 in both the wallet and the
        // drawer, while reusing it or an unknown code leaves 61000.
        send(R.id.edCode, "TOPUP1000", R.id.tvAddCredit);
        assertEquals("61000", balance());
        assertEquals("61000", text(home.findViewById(R.id.tvCredit)));
        send(R.id.edCode, "TOPUP1000", R.id.tvAddCredit);
        assertEquals("This code has already been used.", lastToast());
        send(R.id.edCode, "NOTACODE", R.id.tvAddCredit);
        assertEquals("This code is not valid.", lastToast());
        assertEquals("61000", balance());
        // 61001 is one above the balance and is refused; 1000 is within it and brings the balance
        // back to 60000.
        send(R.id.edAmount, "61001", R.id.tvWithdraw);
        assertEquals("Enter an amount between 1 and your balance of 61000.", lastToast());
        send(R.id.edAmount, "1000", R.id.tvWithdraw);
        assertEquals("60000", balance());
        assertEquals("60000", text(home.findViewById(R.id.tvCredit)));
    }

    // billing: OK Dollar never pays in the stand-in
    @Test
    public void okDollarChecksItsFieldsAndStaysUnpaid() {
        wallet = open(6).getView();
        wallet.findViewById(R.id.tvOkDollar).performClick();
        Dialog ok = ShadowDialog.getLatestDialog();
        EditText mobile = ok.findViewById(R.id.edtMobile), amount = ok.findViewById(R.id.edtAmount);
        // "091234" has six digits and "09123456789" eleven; both set an error and keep the amount
        // row hidden, while the ten-digit "0912345678" is accepted.
        mobile.setText("091234");
        ok.findViewById(R.id.tvSubmit).performClick();
        assertNotNull(mobile.getError());
        assertEquals(View.GONE, ok.findViewById(R.id.lnrAmount).getVisibility());
        mobile.setText("09123456789");
        ok.findViewById(R.id.tvSubmit).performClick();
        assertNotNull(mobile.getError());
        mobile.setText("0912345678");
        // The error left by the previous tap is cleared so that this tap's result is what the next
        // assertion sees.
        mobile.setError(null);
        ok.findViewById(R.id.tvSubmit).performClick();
        assertEquals(View.VISIBLE, ok.findViewById(R.id.lnrAmount).getVisibility());
        // An empty amount sets an error and produces no toast.
        ok.findViewById(R.id.tvSubmitAmount).performClick();
        assertNotNull(amount.getError());
        assertNull(lastToast());
        amount.setText("2000");
        ok.findViewById(R.id.tvSubmitAmount).performClick();
        waitFor("top-up answer", () -> lastToast() != null);
        // Without a payment the balance stays 60000 both on screen and in the server's db.
        assertEquals("OK Dollar has not received a payment, so your balance is unchanged.", lastToast());
        assertEquals("60000", balance());
        assertEquals(60000, server.db().getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void redeemByCategoryAndRangeWithinTheBalance() {
        wallet = open(6).getView();
        wallet.findViewById(R.id.tvRedeem).performClick();
        Intent redeem = shadowOf(home).getNextStartedActivity();
        PricePagerActivity prizes = Robolectric.buildActivity(PricePagerActivity.class, redeem).setup().get();
        List<RecyclerView> tabs = tabs(prizes);
        assertEquals(names("Silver Bracelet", "Gold Ring", "Gold Necklace", "Diamond Set"), names(tabs.get(0)));
        assertEquals(names("Earphones", "Smart Watch", "Smartphone", "Laptop", "Television"), names(tabs.get(1)));
        assertEquals(names("Team Jersey", "Football", "Stadium Tickets", "Bicycle", "Motorbike"), names(tabs.get(2)));

        // The first redeem takes the balance from 60000 to 15000, so the bracelet costs 45000 and
        // the Gold Ring is above the 15000 left.
        redeem(tabs.get(0), 0);
        assertEquals("You have redeemed Silver Bracelet.", message());
        redeem(tabs.get(0), 1);
        assertEquals("Your balance is too low for this prize.", message());
        prizes.finish();
        // The prize screen is finished and its result delivered to Home as cancelled; even so the
        // wallet and drawer show the new balance.
        shadowOf(home).receiveResult(redeem, Activity.RESULT_CANCELED, null);
        assertEquals("15000", balance());
        assertEquals("15000", text(home.findViewById(R.id.tvCredit)));
    }

    // "All" is as wide as the first load; the range picker comes back after a pause; a redeem
    // does not move the next page on
    @Test
    public void rangesAndPages() {
        // Eight scarves in category 3 join the five prizes already in that tab, 13 in all, of
        // which the first page shows 10.
        ActivityController<PricePagerActivity> screen = prizeScreen("5", "Scarf", 8);
        PricePagerActivity prizes = screen.get();
        TextView range = prizes.findViewById(R.id.tvTournamentName);
        List<RecyclerView> tabs = tabs(prizes);
        assertEquals(10, names(tabs.get(2)).size());
        // The redeem dialog is dismissed and the list scrolled; the next page must still arrive,
        // bringing the tab to 13 with Motorbike last.
        redeem(tabs.get(2), 0);
        ShadowDialog.getLatestDialog().dismiss();
        rows(tabs.get(2)).scrollBy(0, 5000);
        waitFor("next page", () -> names(tabs.get(2)).size() == 13);
        assertEquals("Motorbike", names(tabs.get(2)).get(12));

        // Range position 6 leaves only Diamond Set in the first tab; position 0 is "All" and
        // restores the four from the first load.
        pickRange(range, 6, tabs);
        assertEquals(names("Diamond Set"), names(tabs.get(0)));
        pickRange(range, 0, tabs);
        assertEquals("All", range.getText().toString());
        assertEquals(names("Silver Bracelet", "Gold Ring", "Gold Necklace", "Diamond Set"), names(tabs.get(0)));
        screen.pause().resume();
        assertEquals(View.VISIBLE, range.getVisibility());
    }

    // paging goes on to the last prize; a restored screen applies a picked range to its tabs
    @Test
    public void pagesToTheEndAndRangeAfterRecreate() {
        // Forty caps plus the five other category 3 prizes give 45; with pages of 10 the loop
        // expects 20, 30, 40 and then min(50, 45) = 45.
        ActivityController<PricePagerActivity> screen = prizeScreen("6", "Cap", 40);
        RecyclerView caps = tabs(screen.get()).get(2);
        for (int page = 2; page <= 5; page++) {
            int size = Math.min(page * 10, 45);
            if (page == 3) {
                // neither the end of the list reached offline nor a failed page stops the paging
                setOnline(false);
                NewsTest.toEnd(caps);
                setOnline(true);
                // A plain string in the prizes array is expected to make the next page request
                // fail with the server's error toast; it is removed again before page 3 is loaded
                // for real.
                JsonPrimitive broken = new JsonPrimitive("broken");
                server.db().getAsJsonArray("prizes").add(broken);
                NewsTest.toEnd(caps);
                waitFor("the server's failure", () -> lastToast() != null && lastToast().startsWith("Stand-in server error"));
                server.db().getAsJsonArray("prizes").remove(broken);
            }
            NewsTest.toEnd(caps);
            waitFor("page " + page, () -> names(caps).size() == size);
        }

        // After recreate the tabs are collected again from the new activity, and a picked range
        // must still reach them.
        screen.recreate();
        List<RecyclerView> tabs = tabs(screen.get());
        pickRange(screen.get().findViewById(R.id.tvTournamentName), 6, tabs);
        assertEquals(names("Diamond Set"), names(tabs.get(0)));
    }

    /**
     * Types value into field and taps button, then waits until the wallet's progress bar is hidden
     * so the reply is shown.
     */
    private void send(int field, String value, int button) {
        ((EditText) wallet.findViewById(field)).setText(value);
        wallet.findViewById(button).performClick();
        waitFor("reply", () -> wallet.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
    }

    private String balance() {
        return text(wallet.findViewById(R.id.tvBalance));
    }

    private static List<RecyclerView> tabs(PricePagerActivity prizes) {
        waitFor("tabs", () -> prizes.getSupportFragmentManager().getFragments().size() == 3);
        List<RecyclerView> tabs = new ArrayList<>();
        for (Fragment tab : prizes.getSupportFragmentManager().getFragments())
            tabs.add(tab.getView().findViewById(R.id.recyclerView));
        // More than one item in every tab is taken as loaded.
        waitFor("prizes", () -> tabs.stream().allMatch(t -> t.getAdapter().getItemCount() > 1));
        return tabs;
    }

    /** Adds count prizes to the third tab, "name i" at 20000 + i, and opens the prizes from Top up. */
    private ActivityController<PricePagerActivity> prizeScreen(String idPrefix, String name, int count) {
        // With prefix "6" and count 40, ids run "60" to "639" and amounts 20000 to 20039.
        for (int i = 0; i < count; i++) {
            JsonObject prize = new JsonObject();
            prize.addProperty("prize_id", idPrefix + i);
            prize.addProperty("category", "3");
            prize.addProperty("name", name + " " + i);
            prize.addProperty("amount", String.valueOf(20000 + i));
            server.db().getAsJsonArray("prizes").add(prize);
        }
        open(6).getView().findViewById(R.id.tvRedeem).performClick();
        // The redeem button's recorded intent is replayed into a controller that the caller keeps
        // for pause, resume or recreate.
        return Robolectric.buildActivity(PricePagerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void pickRange(TextView range, int position, List<RecyclerView> tabs) {
        range.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstLeagueType)).performItemClick(null, position, position);
        // Each tab's progress icon is found two parents above its RecyclerView, and all three
        // icons must be hidden.
        waitFor("prizes", () -> tabs.stream().allMatch(t ->
                ((View) t.getParent().getParent()).findViewById(R.id.progressicon).getVisibility() != View.VISIBLE));
    }

    private static void redeem(RecyclerView tab, int row) {
        // The dialog shown before the tap is kept so that any newer dialog marks the redeem reply.
        Dialog before = ShadowDialog.getLatestDialog();
        rows(tab).getChildAt(row).findViewById(R.id.tvReedem).performClick();
        waitFor("redeem", () -> ShadowDialog.getLatestDialog() != before);
    }

    private static String message() {
        // The latest dialog is dismissed and its message read afterwards from its views.
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dismiss();
        return text(shown.findViewById(R.id.tvMessage));
    }

    private static List<String> names(RecyclerView tab) {
        List<String> names = new ArrayList<>();
        for (PriceListingResponse.PrizeInfo prize : ((PriceListingAdapter) tab.getAdapter()).getArrlst())
            names.add(prize.name);
        return names;
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }
}
