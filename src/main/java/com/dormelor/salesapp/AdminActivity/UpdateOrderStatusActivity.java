/*
 * Lets an admin move one order to a new status. onCreate reads the order's fields from the
 * launching intent's extras and shows them. It then uses the current status to show only the
 * buttons for the allowed next steps. Each button calls ModifyItem with the new status. ModifyItem
 * needs a non-empty description; it finds the order under UAT/OrderDetails by its unique_id and
 * writes the status and description onto every match. On success, DisplayMessage shows a dialog
 * whose OK button returns to the previous screen.
 */
package com.dormelor.salesapp.AdminActivity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.R;
import com.squareup.picasso.Picasso;

public class UpdateOrderStatusActivity extends AppCompatActivity {

    private String TAG = UpdateOrderStatusActivity.class.getSimpleName();
    private TextView txtItemName ,txtItemPrice,txtItemQty,txtLocation;
    private ImageView img_item_image;
    private AppCompatButton btnOrderAccepted,btnOrderRejected,btnOrderClosed;
    /**
     * uniqueID is the value the update query matches against the unique_id field, and orderStatus
     * picks the buttons; the other strings are only displayed.
     */
    private String customerName,itemName,itemQty,itemPrice, customerPhone, customerLocation,itemURL,orderStatus,customerOrderedDate,uniqueID;
    private EditText edtOrderDescription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order_status);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_back_arrow);
        TextView txtVeg = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);
        Typeface tf = Typeface.createFromAsset(getAssets(),"atarian.ttf");
        txtVeg.setTypeface(tf);
        txtMarket.setTypeface(tf);
        ImageView img_back_pressed = findViewById(R.id.img_back_pressed);
        img_back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        txtItemName = findViewById(R.id.txtItemName);
        txtItemPrice = findViewById(R.id.txtItemPrice);
        txtItemQty = findViewById(R.id.txtItemQty);
        txtLocation = findViewById(R.id.txtLocation);
        img_item_image = findViewById(R.id.img_item_image);
        btnOrderAccepted = findViewById(R.id.btnOrderAccepted);
        btnOrderRejected = findViewById(R.id.btnOrderRejected);
        btnOrderClosed = findViewById(R.id.btnOrderClosed);
        edtOrderDescription = findViewById(R.id.edtOrderDescription);

        // Every value comes from the intent extras under fixed keys, so the launching screen must
        // supply them; if no extras were passed at all, getExtras() returns null and this line
        // throws.
        uniqueID = getIntent().getExtras().getString("UNIQUEID");
        itemName = getIntent().getExtras().getString("ITEMNAME");
        itemQty = getIntent().getExtras().getString("ITEMQUENTITY");
        itemPrice = getIntent().getExtras().getString("ITEMPRICE");
        itemURL = getIntent().getExtras().getString("ITEMIMAGEURL");
        customerName = getIntent().getExtras().getString("CUSTOMERNAME");
        customerPhone = getIntent().getExtras().getString("CUSTOMERPHONE");
        customerLocation = getIntent().getExtras().getString("CUSTOMERLOCATION");
        customerOrderedDate = getIntent().getExtras().getString("ORDERDATE");
        orderStatus = getIntent().getExtras().getString("ORDERSTATUS");
        txtItemName.setText(itemName);
        txtItemQty.setText(itemQty);
        txtItemPrice.setText(itemPrice);
        // The location view stacks the customer's name, phone, address and order date on four
        // separate lines.
        txtLocation.setText(customerName+"\n"+customerPhone+"\n"+customerLocation+"\n"+customerOrderedDate);
        // Picasso loads the image asynchronously, crops it to 110 by 110 pixels and shows
        // img_error if loading fails.
        Picasso.get().load(itemURL).error(R.drawable.img_error)
                .resize(110, 110)
                .centerCrop()
                .into(img_item_image);

        // The status decides which transitions are offered: Pending allows Accept or Reject,
        // Accepted allows Reject or Close, Rejected allows only Close, and Closed allows none. A
        // status matching no case leaves the visibilities from the layout. A null status makes the
        // switch throw, so ORDERSTATUS must be present.
        switch (orderStatus) {
            case "Pending":
                btnOrderAccepted.setVisibility(View.VISIBLE);
                btnOrderRejected.setVisibility(View.VISIBLE);
                btnOrderClosed.setVisibility(View.GONE);
                break;
            case "Accepted":
                btnOrderAccepted.setVisibility(View.GONE);
                btnOrderRejected.setVisibility(View.VISIBLE);
                btnOrderClosed.setVisibility(View.VISIBLE);
                break;
            case "Rejected":
                btnOrderAccepted.setVisibility(View.GONE);
                btnOrderRejected.setVisibility(View.GONE);
                btnOrderClosed.setVisibility(View.VISIBLE);
                break;
            case "Closed":
                btnOrderAccepted.setVisibility(View.GONE);
                btnOrderRejected.setVisibility(View.GONE);
                btnOrderClosed.setVisibility(View.GONE);
                break;
        }

        // The three buttons share ModifyItem and differ only in the status string written. That
        // string also forms the success title, e.g. "Order Accepted".
        btnOrderAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyItem("Accepted");
            }
        });

        btnOrderRejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyItem("Rejected");
            }
        });

        btnOrderClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ModifyItem("Closed");
            }
        });
    }

    /**
     * The description is checked first, so no dialog or query starts without one; a description
     * made only of spaces still counts as non-empty.
     */
    private void ModifyItem(final String status) {

        final String OrderDescription = edtOrderDescription.getText().toString();

        if (!OrderDescription.isEmpty()) {

            // The progress dialog stays up until the query answers. Because it is cancelable, the
            // user may close it early while the query keeps running.
            final SweetAlertDialog pDialog = new SweetAlertDialog(UpdateOrderStatusActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading ...");
            pDialog.setCancelable(true);
            pDialog.show();

            try {
                final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                // A single-value listener reads the matching orders once and then detaches, so
                // later edits to the order do not run this callback again.
                ref.child("UAT").child("OrderDetails").orderByChild("unique_id").equalTo(uniqueID)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    Log.d(TAG, ref.toString());
                                    // Every child whose unique_id equals uniqueID gets both
                                    // fields, so orders sharing an id would all be updated.
                                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                                            child.getRef().child("orderStatus").setValue(status);
                                            child.getRef().child("orderDescription").setValue(OrderDescription);
                                    }
                                }
                                pDialog.dismiss();
                                // exists() is false when no order has this id, which leads to the
                                // failure dialog instead of the success message.
                                if (dataSnapshot.exists()) {
                                    DisplayMessage("Order " + status);
                                } else {
                                    AlertDialog.FailureDialog("Order Not Found", UpdateOrderStatusActivity.this);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A read failure reports the database's own error message to the
                                // user.
                                pDialog.dismiss();
                                AlertDialog.FailureDialog(databaseError.getMessage(), UpdateOrderStatusActivity.this);
                            }
                        });

            } catch (Exception e) {
                // Only exceptions thrown while building or registering the query land here;
                // failures inside the read itself arrive through onCancelled.
                pDialog.dismiss();
                e.printStackTrace();
            }

        } else {
            AlertDialog.FailureDialog("Enter meaningful description for this order",UpdateOrderStatusActivity.this);
        }
    }

    /**
     * Confirming pops this screen through onBackPressed, returning to the previous screen after a
     * successful update.
     */
    private void DisplayMessage(String title) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateOrderStatusActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        onBackPressed();
                    }
                });
        sweetAlertDialog.show();
    }
}
