/*
 * Shows one item passed in through the launching Intent's extras, lets the user enter a quantity,
 * and keeps the shown price in step with that quantity as it is typed. onCreate reads the user's
 * name, role and phone from the "SALESAPP" shared preferences and the item's name, unit, unit
 * price, image URL and ID from the extras. It then wires a TextWatcher on the quantity field and a
 * click handler on the order button. The button checks connectivity and a non-zero quantity before
 * PlaceOrder writes one order to the Firebase database and a matching row to MyOrderDatabase, then
 * shows a success dialog that opens the order list.
 */
package com.dormelor.salesapp.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dormelor.salesapp.CommonActivity.OrderListActivity;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Helpers.Constant;
import com.dormelor.salesapp.Helpers.MyOrderDatabase;
import com.dormelor.salesapp.Models.OrderDetailsModel;
import com.dormelor.salesapp.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class PlaceOrderActivity extends AppCompatActivity {

    private String TAG = PlaceOrderActivity.class.getSimpleName();
    /**
     * Filled in onCreate and read later by the TextWatcher, the button handler and PlaceOrder, so
     * these listeners depend on onCreate having run first.
     */
    private String userRole, userName, userPhone, itemPrice, itemName, itemQty, itemImageURL, uniqueID, qty_type ,userLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_order);

        // Replaces the default title with the custom layout that holds the back arrow and the two
        // title texts found below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_back_arrow);

        TextView txtVEG = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "atarian.ttf");
        txtVEG.setTypeface(custom_font);
        txtMarket.setTypeface(custom_font);


        ImageView imgPressed = findViewById(R.id.img_back_pressed);

        /*clicking the back arrow-button*/
        imgPressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen arrow takes the same path as the system back key.
                onBackPressed();
            }
        });

        /*Activity transition starts here*/
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        ImageView itemImage = findViewById(R.id.img_item_image);
        TextView txtItemName = findViewById(R.id.txtItemName);
        final EditText edtItemQty = findViewById(R.id.edt_item_qty);
        final TextView txtItemPrice = findViewById(R.id.txtItemPrice);
        TextView txtQuintiyType=findViewById(R.id.txtQuantityType);
        AppCompatButton btnPlaceOrder = findViewById(R.id.btn_PlaceOrder);

        // Each missing key falls back to the string "user".
        SharedPreferences prefs = getSharedPreferences("SALESAPP", MODE_PRIVATE);
        // Get user data from local
        userRole = prefs.getString("ROLE", "user");
        userName = prefs.getString("NAME", "user");
        userPhone = prefs.getString("MOBILENUMBER", "user");
        // Get Item details from previous Activity

        itemName = getIntent().getExtras().getString("ITEMNAME");
        qty_type = getIntent().getExtras().getString("QUENTITY_TYPE");
        itemQty = getIntent().getExtras().getString("QUENTITY");
        itemPrice = getIntent().getExtras().getString("PRICE");
        itemImageURL = getIntent().getExtras().getString("IMAGEURL");
        uniqueID = getIntent().getExtras().getString("UNIQUEID");

        txtItemName.setText(itemName);
        txtQuintiyType.setText(qty_type);
        txtItemPrice.setText(itemPrice);
        // The watcher is attached only later, so this initial text does not trigger a
        // recalculation, and the price field keeps the raw PRICE extra until the user edits the
        // quantity.
        edtItemQty.setText(itemQty);

        // Limits how many characters can be typed: 2 for kg, count and ltr (up to 99), and 4 for
        // gram (up to 9999). Any other unit gets no limit. qty_type must not be null, because
        // switching on a null String throws.
        switch (qty_type) {
            case "kg":
                edtItemQty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
            case "count":
                edtItemQty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
            case "ltr":
                edtItemQty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
            case "gram":
                edtItemQty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
        }
        // The image is resized to 110x110 and center-cropped, and img_error is shown if loading
        // fails.
        Picasso.get().load(itemImageURL)
                .error(R.drawable.img_error)
                .resize(110, 110)
                .centerCrop()
                .into(itemImage);


        edtItemQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged " + s);
                if (s.length() != 0) {
                    float tempPrice = 0;

                    // The PRICE extra is the unit price and is parsed again on every change.
                    float price = Float.parseFloat(itemPrice);
                    switch (qty_type) {
                        case "kg":
                            tempPrice = Float.parseFloat(s.toString()) * price;
                            break;
                        case "count":
                            tempPrice = Float.parseFloat(s.toString()) * price;
                            break;
                        case "ltr":
                            tempPrice = Float.parseFloat(s.toString()) * price;
                            break;
                        case "gram":
                            // For grams the quantity is divided by 100, so PRICE is per 100 g. For
                            // example, "250" at price "40" gives 2.5 * 40 = 100.0. For kg, "3" at
                            // "40" gives 120.0. An unknown unit leaves tempPrice at 0.
                            tempPrice = (Float.parseFloat(s.toString()) / 100) * price;
                            break;
                    }
                    // String.valueOf(float) always shows a decimal part, so the field reads, for
                    // example, "120.0 Rs".
                    txtItemPrice.setText(String.valueOf(tempPrice) + " Rs");

                }else{
                    // Clearing the field shows zero instead of parsing an empty string.
                    txtItemPrice.setText("0 Rs");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantity = edtItemQty.getText().toString();
                // The network check comes first, so the quantity is not validated while offline.
                if (!CheckNetwork.isInternetAvailable(PlaceOrderActivity.this)) {
                    AlertDialog.FailureDialog(Constant.CheckInternetConnection, PlaceOrderActivity.this);
                } else if (quantity.isEmpty() || Float.parseFloat(quantity) == 0) {
                    edtItemQty.setError("Enter Quantity");
                } else {
                    // The quantity goes out with its unit, such as "3 kg". The price is the
                    // displayed text, which includes " Rs" only after the user has edited the
                    // quantity.
                    PlaceOrder(quantity + " " + qty_type, txtItemPrice.getText().toString());
                }
            }
        });
    }

    private void PlaceOrder(String orderQty, String orderPrice) {
        // Orders are stored under the OrderDetails child of the configured environment node.
        DatabaseReference firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference(Constant.FireBase_DB_Environment).child(Constant.OrderDetails);
        // push() generates a new unique key on the client. The same key names both the Firebase
        // child and the local row, so the two copies can be matched.
        String key = firebaseDatabaseReference.push().getKey();
        String orderedDate = Constant.currentDate();
        // No completion listener is attached, so the local save and the success dialog follow
        // straight away, whatever the outcome of this write.
        firebaseDatabaseReference.child(key).setValue(new OrderDetailsModel(key, itemName, orderQty, orderPrice, itemImageURL,
                userName, userPhone, userLocation, orderedDate, Constant.Pending, Constant.PendingDescription));
        new MyOrderDatabase(this).addOrder(key, itemName, orderQty, orderPrice, itemImageURL,
                userName, userPhone, userLocation, orderedDate, Constant.Pending, Constant.PendingDescription);

        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Order Placed!")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Finishing after opening the order list means back does not return to
                        // this filled-in form.
                        startActivity(new Intent(getApplicationContext(), OrderListActivity.class));
                        finish();
                    }
                })
                .show();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
