/*
 * Checks MyOrderDatabase across instances. Two orders are added and one status is updated. A
 * second instance then reads them back in insertion order, and their unique IDs come back in the
 * same order. DeleteAllRecords must leave both the record list and the ID list empty.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;

import com.dormelor.salesapp.Helpers.MyOrderDatabase;
import com.dormelor.salesapp.Models.OrderDetailsModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The orders that a user placed, kept on the device. */
public class MyOrderDatabaseTest extends SalesAppHost {

    @Test
    public void recordsAreAddedFetchedUpdatedAndDeleted() {
        MyOrderDatabase records = new MyOrderDatabase(app);
        records.addOrder("k1", "Onion", "2 kg", "80.0 Rs", "http://img/onion", "Ann", "9876543210", "Pune",
                "01-01-2026", "Pending", "Sent");
        // A null location is accepted when adding an order.
        records.addOrder("k2", "Milk", "1 ltr", "30.0 Rs", "http://img/milk", "Ann", "9876543210", null,
                "02-01-2026", "Pending", "Sent");
        // Only k2's status changes; k1 stays Pending.
        records.UpdateOrderStatus("k2", "Accepted");

        // Reading through a new instance shows the records live in the device's store, not in the
        // object.
        List<OrderDetailsModel> all = new MyOrderDatabase(app).fetchAllRecord();
        OrderDetailsModel k1 = all.get(0);
        assertEquals("k1 Onion 2 kg 80.0 Rs Ann Pune 01-01-2026 Pending", k1.getUnique_id() + " " + k1.getItemName()
                + " " + k1.getItemQty() + " " + k1.getItemPrice() + " " + k1.getCustomerName() + " "
                + k1.getCustomerLocation() + " " + k1.getCustomerOrderedDate() + " " + k1.getOrderStatus());
        assertEquals("Milk Accepted", all.get(1).getItemName() + " " + all.get(1).getOrderStatus());
        assertEquals(Arrays.asList("k1", "k2"), records.fetchAllUniqueID());

        records.DeleteAllRecords();
        assertEquals(0, records.fetchAllRecord().size());
        assertEquals(0, records.fetchAllUniqueID().size());
    }
}
