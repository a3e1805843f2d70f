/*
 * Tests the order list for an admin and a user, and provides static helpers that PlaceOrderTest
 * imports. store seeds OrderDetails records, adminOrders signs the admin in and opens his list,
 * rows lays out the RecyclerView and returns its children, and items joins their item names. The
 * checks cover newest-first order and a user seeing only orders under his own phone number. They
 * also cover the status badge colours and the delete icon showing only for Closed orders,
 * including on recycled rows.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormelor.salesapp.AdminActivity.AdminDashboardActivity;
import com.dormelor.salesapp.CommonActivity.OrderListActivity;
import com.dormelor.salesapp.Models.OrderDetailsModel;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.R.id;

/** The order list: every order for the admin, his own for a user. Its helpers serve the other order tests too. */
public class OrderListTest extends SalesAppHost {

    /**
     * Defaults the phone to 9876543210, the number the user in these tests registers with.
     */
    static void store(String item, String customer, String status) {
        store(item, customer, "9876543210", status);
    }

    static void store(String item, String customer, String phone, String status) {
        DatabaseReference order = table("OrderDetails").push();
        order.setValue(new OrderDetailsModel(order.getKey(), item, "1 kg", "40.0 Rs", "http://img/" + item,
                customer, phone, null, "01-01-2026", status, "Order details sent to shop owner"));
        // Idles so that open lists receive the write before the test continues.
        idle();
    }

    /** Signs the admin in from the launcher and opens his order list. */
    static OrderListActivity adminOrders(SalesAppHost host) throws Exception {
        // Takes the host because signIn and follow are instance methods while this helper is
        // static.
        registerUser("Boss", "9000000000", "adm1", "admin");
        click(host.signIn("9000000000", "adm1", AdminDashboardActivity.class), R.id.ll_OrderDetails);
        return host.follow(OrderListActivity.class);
    }

    /** The rows of the order list, laid out tall enough for all. */
    static List<View> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A RecyclerView gets no size in a test, so it is measured and laid out at 4000 by 4000
        // px. That is tall enough for every row these tests store to become a child. Only laid-out
        // children are returned.
        int tall = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        recycler.measure(tall, tall);
        recycler.layout(0, 0, 4000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /**
     * Joins item names with single spaces, for example "Milk Tomato Onion"; an empty list gives
     * "".
     */
    static String items(Activity list) {
        String items = "";
        for (View row : rows(list)) {
            items += " " + texts(row, R.id.txtItemName);
        }
        return items.trim();
    }

    @Test
    public void adminSeesEveryOrderNewestFirstAUserOnlyHisOwn() throws Exception {
        store("Onion", "Ann", "Pending");
        store("Tomato", "Ann", "9000000009", "Pending"); // another Ann
        store("Milk", "Ann", "Accepted");
        // The admin sees all three orders, newest first, whatever the customer's phone.
        assertEquals("Milk Tomato Onion", items(adminOrders(this)));

        registerUser("Ann", "9876543210", "pass1", "user");
        signIn("9876543210", "pass1", UserDashboardActivity.class);
        // Opened with a bare intent, the list must tell which user is signed in from the sign-in
        // alone; the other customer's Tomato order is left out.
        assertEquals("Milk Onion", items(open(new Intent(app, OrderListActivity.class))));
    }

    @Test
    public void statusSetsTheColourAndOnlyClosedCanBeDeleted() throws Exception {
        // Stored in this order and shown newest first, the rows read Pending, Accepted, Rejected,
        // Closed.
        for (String status : new String[]{"Closed", "Rejected", "Accepted", "Pending"}) {
            store(status + "Item", "Ann", status);
        }
        // Paired with those rows: Pending is yellow, Accepted green, Rejected red and Closed blue.
        int[] colours = {R.drawable.custom_button_yellow, R.drawable.custom_button_green,
                R.drawable.custom_button_red, R.drawable.custom_button_blue};
        List<View> rows = rows(adminOrders(this));
        for (int i = 0; i < 4; i++) {
            View row = rows.get(i);
            assertEquals(colours[i], shadowOf(row.findViewById(R.id.txtOrderStatus).getBackground()).getCreatedFromResId());
            // Only row 3, the Closed order, shows the delete icon.
            assertEquals(i == 3, row.findViewById(R.id.imgitemDelete).isShown());
        }
    }

    @Test
    public void aRecycledRowShowsNoDeleteForAnOpenOrder() throws Exception {
        // Eight open orders are stored, then one Closed order, which ends up on top. Scrolling
        // makes its row view get reused for Pending orders, so a reused holder must hide the icon
        // again.
        for (int i = 0; i < 8; i++) {
            store("Pending" + i, "Ann", "Pending");
        }
        store("Done", "Ann", "Closed");
        RecyclerView recycler = adminOrders(this).findViewById(R.id.recyclerView);
        for (int scroll = 0; scroll < 8; scroll++) {
            recycler.scrollBy(0, 150);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View row = recycler.getChildAt(i);
                // The failure message is the item name, so a failure points at the row that broke.
                assertEquals(texts(row, R.id.txtItemName), texts(row, R.id.txtOrderStatus).equals("Closed"),
                        row.findViewById(R.id.imgitemDelete).isShown());
            }
        }
    }

    @Test
    public void closedOrderIsDeletedOnlyAfterConfirmationLeavingNoRecords() throws Exception {
        store("Onion", "Ann", "Closed");
        OrderListActivity list = adminOrders(this);
        rows(list).get(0).findViewById(R.id.imgitemDelete).performClick();
        assertTrue(dialogText().startsWith("Are you sure to delete?"));
        // Cancelling keeps the order in the list.
        answerDialog(id.cancel_button);
        assertEquals("Onion", items(list));

        rows(list).get(0).findViewById(R.id.imgitemDelete).performClick();
        answerDialog(id.confirm_button);
        // Once the only order is gone, the empty-state image shows and the list is hidden.
        assertTrue(list.findViewById(R.id.imageViewNoRecords).isShown());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
    }
}
