/*
 * Tests ordering as a user. orderOnion registers a user, stores one Onion item at 40 for 1 kg, and
 * taps through the dashboard and grid to PlaceOrderActivity. The first test checks that a placed
 * order shows as Pending in the user's list and the admin's list and is also kept in
 * MyOrderDatabase. The second checks that an empty quantity writes nothing. The third checks how
 * the shown price follows the typed quantity and unit.
 */
package com.dormelor.salesapp;

import static com.dormelor.salesapp.OrderListTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dormelor.salesapp.AdminActivity.AdminDashboardActivity;
import com.dormelor.salesapp.CommonActivity.AvailableItemListActivity;
import com.dormelor.salesapp.CommonActivity.OrderListActivity;
import com.dormelor.salesapp.Helpers.MyOrderDatabase;
import com.dormelor.salesapp.Models.ItemModel;
import com.dormelor.salesapp.Models.OrderDetailsModel;
import com.dormelor.salesapp.UserActivity.PlaceOrderActivity;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;

import java.util.List;

import cn.pedant.SweetAlert.R.id;

/** A user orders an item from the item list. */
public class PlaceOrderTest extends SalesAppHost {

    /** Signs Ann in and taps the one stored item, 1 kg at 40 Rs. */
    private PlaceOrderActivity orderOnion() throws Exception {
        registerUser("Ann", "9876543210", "pass1", "user");
        // The item is written before sign-in, so the grid already holds it when the list opens.
        DatabaseReference item = table("ItemDetails").push();
        item.setValue(new ItemModel(item.getKey(), "Onion", "1", "kg", "40", "01-01-2026", "http://img/onion"));
        idle();
        click(signIn("9876543210", "pass1", UserDashboardActivity.class), R.id.ll_ItemDetails);
        GridView grid = follow(AvailableItemListActivity.class).findViewById(R.id.grid_view);
        // Cell 0 is the only stored item.
        grid.getAdapter().getView(0, null, grid).performClick();
        return follow(PlaceOrderActivity.class);
    }

    @Test
    public void userPlacesAnOrderThatBothOrderListsShowPending() throws Exception {
        PlaceOrderActivity order = orderOnion();
        type(order, R.id.edt_item_qty, "3");
        click(order, R.id.btn_PlaceOrder);
        assertEquals("Order Placed!", dialogText().trim());
        answerDialog(id.confirm_button);

        // After confirming, the app opens OrderListActivity; 3 kg at 40 per kg gives "120.0 Rs".
        assertEquals("Onion 3 kg 120.0 Rs Pending", texts(rows(follow(OrderListActivity.class)).get(0),
                R.id.txtItemName, R.id.txtItemQty, R.id.txtItemPrice, R.id.txtOrderStatus));

        registerUser("Boss", "9000000000", "adm1", "admin");
        click(signIn("9000000000", "adm1", AdminDashboardActivity.class), R.id.ll_OrderDetails);
        // The same order appears in the admin's list.
        assertEquals("Onion", items(follow(OrderListActivity.class)));

        // Placing the order also saved exactly one Pending record on the device.
        List<OrderDetailsModel> local = new MyOrderDatabase(app).fetchAllRecord();
        assertEquals("1 Onion Pending", local.size() + " " + local.get(0).getItemName() + " " + local.get(0).getOrderStatus());
    }

    @Test
    public void emptyQuantityWritesNothing() throws Exception {
        PlaceOrderActivity order = orderOnion();
        type(order, R.id.edt_item_qty, "");
        click(order, R.id.btn_PlaceOrder);

        // An empty quantity is flagged on the field, and neither the device store nor the order
        // list gains a record.
        assertEquals("Enter Quantity", error(order, R.id.edt_item_qty).toString());
        assertEquals(0, new MyOrderDatabase(app).fetchAllRecord().size());
        assertEquals("", items(open(new Intent(app, OrderListActivity.class))));
    }

    @Test
    public void quantityDrivesThePrice() throws Exception {
        // For kg, ltr and count the price is quantity times unit price: 3×40 = 120.0, 2×30 = 60.0,
        // 12×5 = 60.0. For gram the unit price counts per 100 g, so 250 g at 20 gives 50.0. An
        // empty quantity shows "0 Rs", with no decimal.
        String[][] cases = {
                {"kg", "40", "3", "120.0 Rs"}, {"ltr", "30", "2", "60.0 Rs"}, {"count", "5", "12", "60.0 Rs"},
                {"gram", "20", "250", "50.0 Rs"}, {"kg", "40", "", "0 Rs"}};
        for (String[] c : cases) {
            // Opens the screen directly with the unit, a base quantity of "1" and the unit price
            // as extras, skipping sign-in and the grid.
            Activity order = open(new Intent(app, PlaceOrderActivity.class)
                    .putExtra("QUENTITY_TYPE", c[0]).putExtra("QUENTITY", "1").putExtra("PRICE", c[1]));
            type(order, R.id.edt_item_qty, c[2]);
            // The failure message names the unit and typed quantity of the failing case.
            assertEquals(c[0] + " " + c[2], c[3], texts(order.getWindow().getDecorView(), R.id.txtItemPrice));
        }
    }
}
