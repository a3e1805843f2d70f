/*
 * Lists orders from UAT/OrderDetails in a RecyclerView and keeps them current. The role and phone
 * number saved at sign-in in the SALESAPP preferences decide which orders appear. An admin sees
 * every order; any other role sees only orders whose customer phone equals the saved number. Each
 * change rebuilds the filtered list, reverses it and sets a new adapter. It then switches between
 * the list and a no-records image, and onDestroy removes the listener.
 */
package com.dormelor.salesapp.CommonActivity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.Adapter.OrderListAdapter;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Models.OrderDetailsModel;
import com.dormelor.salesapp.R;

import java.util.ArrayList;
import java.util.Collections;

public class OrderListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView imageViewNoRecords;
    DatabaseReference firebaseDatabaseReference;
    private ArrayList<OrderDetailsModel> list;
    /**
     * role and userPhone are read once in onCreate, so a sign-in change made while this screen is
     * open is not seen until the screen is created again.
     */
    private String TAG = OrderListActivity.class.getSimpleName(), role, userPhone;
    private ValueEventListener ordersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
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
        imageViewNoRecords = findViewById(R.id.imageViewNoRecords);
        recyclerView = findViewById(R.id.recyclerView);
        list = new ArrayList<>();

        final SweetAlertDialog pDialog = new SweetAlertDialog(OrderListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading ...");
        pDialog.setCancelable(true);
        pDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("SALESAPP", MODE_PRIVATE);
        role = sharedPreferences.getString("ROLE", "user");
        // With no saved number, the fallback text "mobile" is compared against each order's phone,
        // so only an order whose customer phone is exactly that text would be listed.
        userPhone = sharedPreferences.getString("MOBILENUMBER", "mobile");

        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("UAT").child("OrderDetails");
        ordersListener = firebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    OrderDetailsModel model = data.getValue(OrderDetailsModel.class);
                    // Any role other than "admin", including the fallback "user", goes through the
                    // phone filter. For example, with userPhone "5550001111", only orders whose
                    // getCustomerPhone() returns that same string are kept.
                    if (role.equals("admin")) {
                        list.add(model);
                    } else if (userPhone.equals(model.getCustomerPhone())) {
                        list.add(model);
                    }
                }
                pDialog.dismiss();
                // Reversing shows the last child of the snapshot first: orders stored as A, B, C
                // appear as C, B, A.
                Collections.reverse(list);
                // A fresh adapter on each update means the whole list is redrawn every time any
                // order changes.
                OrderListAdapter adapter = new OrderListAdapter(list, OrderListActivity.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setAdapter(adapter);

                // An empty result, e.g. a user with no orders, hides the list and shows the
                // no-records image; any order swaps them back.
                if (adapter.getItemCount() == 0) {
                    imageViewNoRecords.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    imageViewNoRecords.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                pDialog.dismiss();
                AlertDialog.FailureDialog(databaseError.getMessage(), OrderListActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops database callbacks from reaching this destroyed screen.
        firebaseDatabaseReference.removeEventListener(ordersListener);
    }
}
