/*
 * Holds one order as eleven strings: the item's name, quantity, price and image link, the
 * customer's name, phone, location and order date, a status and a description. Orders are pushed
 * to the "OrderDetails" table in this form. MyOrderDatabase returns lists of this type for the
 * orders kept on the device. The getters and setters, together with the empty constructor, let the
 * database layer read a record back field by field.
 */
package com.dormelor.salesapp.Models;

public class OrderDetailsModel {

    /**
     * Quantity and price carry their units in the text, for example "3 kg" and "120.0 Rs".
     * orderStatus holds values such as Pending, Accepted, Rejected or Closed, and the order list
     * picks a badge colour from it. customerLocation may be null.
     */
    private String unique_id, itemName, itemQty, itemPrice, itemURL, customerName, customerPhone, customerLocation, customerOrderedDate, orderStatus, orderDescription;

    /**
     * Needed when a record is read back reflectively; the setters then fill each field.
     */
    public OrderDetailsModel() {
    }

    /**
     * All eleven parameters are strings, so the compiler cannot catch swapped arguments such as
     * customerName and customerPhone; keep the order exactly as declared.
     */
    public OrderDetailsModel(String unique_id, String itemName, String itemQty, String itemPrice, String itemURL, String customerName, String customerPhone, String customerLocation, String customerOrderedDate, String orderStatus, String orderDescription) {
        this.unique_id = unique_id;
        this.itemName = itemName;
        this.itemQty = itemQty;
        this.itemPrice = itemPrice;
        this.itemURL = itemURL;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.customerLocation = customerLocation;
        this.customerOrderedDate = customerOrderedDate;
        this.orderStatus = orderStatus;
        this.orderDescription = orderDescription;
    }

    /**
     * In the tests this equals the database key of the record, since each order is created with
     * its push().getKey().
     */
    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemURL() {
        return itemURL;
    }

    public void setItemURL(String itemURL) {
        this.itemURL = itemURL;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public String getCustomerOrderedDate() {
        return customerOrderedDate;
    }

    public void setCustomerOrderedDate(String customerOrderedDate) {
        this.customerOrderedDate = customerOrderedDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }
}
