/*
 * Drives the admin's order update screen from the admin order list. Tapping a row must start
 * UpdateOrderStatusActivity, while the list screen stays open so its first row can be read again
 * after an update. Orders are stored, and the admin's list opened, through helpers of
 * OrderListTest. The tests cover accepting with a description, which buttons each current status
 * offers, and the refusal of an empty description and of an order removed from the database.
 */
package com.dormelor.salesapp;

import static com.dormelor.salesapp.OrderListTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dormelor.salesapp.AdminActivity.UpdateOrderStatusActivity;

import org.junit.Test;

import cn.pedant.SweetAlert.R.id;

/** The admin taps an order in his order list to move its status on. */
public class UpdateOrderStatusTest extends SalesAppHost {

    private UpdateOrderStatusActivity tapRow(Activity list, int row) throws Exception {
        // The row index counts rows as the list displays them, and follow fails unless this tap
        // started UpdateOrderStatusActivity.
        rows(list).get(row).performClick();
        return follow(UpdateOrderStatusActivity.class);
    }

    /** The first order's status and description, as the live order list shows them. */
    private static String firstOrder(Activity list) {
        return texts(rows(list).get(0), R.id.txtOrderStatus, R.id.txtOrderDescription);
    }

    @Test
    public void adminAcceptsAnOrderWithADescription() throws Exception {
        store("Onion", "Ann", "Pending");
        Activity list = adminOrders(this);
        UpdateOrderStatusActivity update = tapRow(list, 0);
        type(update, R.id.edtOrderDescription, "Delivered by noon");
        click(update, R.id.btnOrderAccepted);

        // trim drops the space that dialogText leaves next to an empty title or content.
        assertEquals("Order Accepted", dialogText().trim());
        answerDialog(id.confirm_button);
        // After the confirm button is pressed, the list that is still open shows the new status
        // and the typed description, read as one string.
        assertEquals("Accepted Delivered by noon", firstOrder(list));
    }

    @Test
    public void theStatusAllowsOnlyItsNextSteps() throws Exception {
        for (String status : new String[]{"Closed", "Rejected", "Accepted", "Pending"}) {
            store(status + "Item", "Ann", status);
        }
        Activity list = adminOrders(this);
        String[] shown = {"Accept Reject", "Reject Close", "Close", ""};
        for (int row = 0; row < 4; row++) {
            UpdateOrderStatusActivity update = tapRow(list, row);
            // Each row's visible buttons are joined in Accept, Reject, Close order and compared
            // with shown[row]; a row with no button visible gives the empty string after trim.
            String buttons = (update.findViewById(R.id.btnOrderAccepted).isShown() ? "Accept " : "")
                    + (update.findViewById(R.id.btnOrderRejected).isShown() ? "Reject " : "")
                    + (update.findViewById(R.id.btnOrderClosed).isShown() ? "Close" : "");
            assertEquals(shown[row], buttons.trim());
        }
    }

    @Test
    public void anEmptyDescriptionOrAGoneOrderIsRefused() throws Exception {
        store("Onion", "Ann", "Pending");
        Activity list = adminOrders(this);
        UpdateOrderStatusActivity update = tapRow(list, 0);
        click(update, R.id.btnOrderRejected);

        assertEquals("Oops... Enter meaningful description for this order", dialogText());
        // The refusal changed nothing: the list still shows the stored status and description.
        assertEquals("Pending Order details sent to shop owner", firstOrder(list));
        // Deleting the whole OrderDetails table while the update screen is open makes the next
        // update, now with a description, find no order.
        table("OrderDetails").removeValue();
        type(update, R.id.edtOrderDescription, "Out of stock");
        click(update, R.id.btnOrderRejected);
        assertEquals("Oops... Order Not Found", dialogText());
    }
}
