/*
 * Keeps a local SQLite copy of orders in a single table whose columns, apart from the row id, are
 * all TEXT. addOrder inserts one row, and fetchAllRecord maps every row to an OrderDetailsModel.
 * fetchAllUniqueID returns just the unique_id column. UpdateOrderStatus changes the status of the
 * rows that match a unique_id, and DeleteAllRecords empties the table. Raising the schema version
 * drops the table and builds it again, which loses every stored order.
 */
package com.dormelor.salesapp.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dormelor.salesapp.Models.OrderDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops all stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MyOrderDatabase.db";

    private static final String TABLE_NAME = "tbl_my_order";
    private static final String ID = "id";
    private static final String UNIQUE_ID = "unique_id";

    private static final String ITEM_NAME = "itemName";
    private static final String ITEM_QTY = "itemQty";
    private static final String ITEM_PRICE = "itemPrice";

    private static final String ITEM_IMAGE_URL = "itemURL";

    private static final String CUS_NAME = "customerName";
    private static final String CUS_PHONE = "customerPhone";
    private static final String CUS_LOCATION = "customerLocation";
    /**
     * The column name string is used as written; renaming it would need a schema version bump to
     * take effect on existing installs.
     */
    private static final String ORDERED_DATE = "customerOrderedDat";

    private static final String ORDER_STATUS = "orderStatus";
    private static final String ORDER_DESCRIPTION = "orderDescription";


    public MyOrderDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases the rowid, so SQLite assigns id itself when
        // addOrder leaves it out; unique_id has no UNIQUE constraint, so inserting the same order
        // twice gives two rows.
        String createOrderTable = "CREATE TABLE " + TABLE_NAME + "("
                + ID + " INTEGER PRIMARY KEY," + UNIQUE_ID + " TEXT,"
                + ITEM_NAME + " TEXT," + ITEM_QTY + " TEXT," + ITEM_PRICE + " TEXT," + ITEM_IMAGE_URL + " TEXT,"
                + CUS_NAME + " TEXT," + CUS_PHONE + " TEXT," + CUS_LOCATION + " TEXT," + ORDERED_DATE + " TEXT,"
                + ORDER_STATUS + " TEXT," + ORDER_DESCRIPTION + " TEXT)";
        db.execSQL(createOrderTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade only recreates the table; existing rows are not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }

    public void addOrder(String uniqueID,String itemName,String itemQty,String itemPrice,String itemURL,String customerName,String customerPhone,
                           String customerLocation,String orderedDate,String orderStatus,String orderDescription){

        // Opens a writable handle per call and closes it after the single insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(UNIQUE_ID, uniqueID);
        values.put(ITEM_NAME, itemName);
        values.put(ITEM_QTY, itemQty);
        values.put(ITEM_PRICE, itemPrice);
        values.put(ITEM_IMAGE_URL, itemURL);
        values.put(CUS_NAME, customerName);
        values.put(CUS_PHONE, customerPhone);
        values.put(CUS_LOCATION, customerLocation);
        values.put(ORDERED_DATE, orderedDate);
        values.put(ORDER_STATUS, orderStatus);
        values.put(ORDER_DESCRIPTION, orderDescription);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public List<OrderDetailsModel> fetchAllRecord(){
        List<OrderDetailsModel> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                OrderDetailsModel orderDetails = new OrderDetailsModel();
                // Columns are looked up by name, so the order of columns in SELECT * does not
                // matter.
                orderDetails.setUnique_id(cursor.getString(cursor.getColumnIndex(UNIQUE_ID)));
                orderDetails.setItemName(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
                orderDetails.setItemQty(cursor.getString(cursor.getColumnIndex(ITEM_QTY)));
                orderDetails.setItemPrice(cursor.getString(cursor.getColumnIndex(ITEM_PRICE)));
                orderDetails.setItemURL(cursor.getString(cursor.getColumnIndex(ITEM_IMAGE_URL)));
                orderDetails.setCustomerName(cursor.getString(cursor.getColumnIndex(CUS_NAME)));
                orderDetails.setCustomerPhone(cursor.getString(cursor.getColumnIndex(CUS_PHONE)));
                orderDetails.setCustomerLocation(cursor.getString(cursor.getColumnIndex(CUS_LOCATION)));
                orderDetails.setCustomerOrderedDate(cursor.getString(cursor.getColumnIndex(ORDERED_DATE)));
                orderDetails.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_STATUS)));
                orderDetails.setOrderDescription(cursor.getString(cursor.getColumnIndex(ORDER_DESCRIPTION)));

                // Logs a summary of each row as it is read.
                Log.d("Fetch : ",cursor.getString(cursor.getColumnIndex(UNIQUE_ID))+" | "+cursor.getString(cursor.getColumnIndex(ITEM_NAME))+" | "
                        +cursor.getString(cursor.getColumnIndex(ORDER_STATUS))+" | "+cursor.getString(cursor.getColumnIndex(ORDER_DESCRIPTION))+" | "
                        +cursor.getString(cursor.getColumnIndex(ORDERED_DATE)));

                // Adding order to list
                arrayList.add(orderDetails);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the readable database handle is left open.
        cursor.close();

        return arrayList;
    }

    /**
     * Returns one entry per row in query order, so duplicate unique_ids appear more than once.
     */
    public List<String> fetchAllUniqueID(){
        List<String> uniqueIdList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                Log.d("Fetch : ",cursor.getString(cursor.getColumnIndex(UNIQUE_ID))+" | "+cursor.getString(cursor.getColumnIndex(ITEM_NAME))+" | "
                        +cursor.getString(cursor.getColumnIndex(ORDER_STATUS))+" | "+cursor.getString(cursor.getColumnIndex(ORDER_DESCRIPTION))+" | "
                        +cursor.getString(cursor.getColumnIndex(ORDERED_DATE)));
                // Adding unique id to list
                uniqueIdList.add(cursor.getString(cursor.getColumnIndex(UNIQUE_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return uniqueIdList;
    }

    public void DeleteAllRecords() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes every row; failures are printed and swallowed, so the
            // caller gets no signal.
            db.delete(TABLE_NAME, null,null);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void UpdateOrderStatus(String orderID, String orderStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ORDER_STATUS,orderStatus);
        // The id is passed as a bound argument; every row with that unique_id is updated, and none
        // changes if nothing matches.
        db.update(TABLE_NAME,values,UNIQUE_ID+" = ?",new String[]{orderID});
        db.close();
    }

}
