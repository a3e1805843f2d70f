/*
 * Holds one item as plain strings. The empty constructor lets Firebase build it through
 * getValue(ItemModel.class), as ItemsTest does when it reads back ItemDetails.
 */
package com.dormelor.salesapp.Models;

public class ItemModel {

    /**
     * Quantity, unit and price stay text, for example "100", "gram" and "12", which the item grid
     * shows as "100gram = 12Rs".
     */
    private String unique_id, name, qty, qty_type, price, last_edit_date, image_url;

    public ItemModel() {
    }

    public ItemModel(String unique_id, String name, String qty, String qty_type, String price, String last_edit_date, String image_url) {
        this.unique_id = unique_id;
        this.name = name;
        this.qty = qty;
        this.qty_type = qty_type;
        this.price = price;
        this.last_edit_date = last_edit_date;
        this.image_url = image_url;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getQty_type() {
        return qty_type;
    }

    public String getPrice() {
        return price;
    }

    public String getImage_url() {
        return image_url;
    }
}
