/*
 * Shows every item stored under UAT/ItemDetails in a grid and keeps it current. onCreate registers
 * a persistent listener whose callback rebuilds the whole list, reverses it and sets a fresh
 * adapter. onDestroy removes that listener. The options menu offers an add button to any saved
 * role other than user; it opens AddNewItemActivity in add mode.
 */
package com.dormelor.salesapp.CommonActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.Adapter.ItemImageGridAdapter;
import com.dormelor.salesapp.AdminActivity.AddNewItemActivity;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Models.ItemModel;
import com.dormelor.salesapp.R;

import java.util.ArrayList;
import java.util.Collections;

public class AvailableItemListActivity extends AppCompatActivity {

    private String TAG = AvailableItemListActivity.class.getSimpleName();
    private GridView gridView;
    /**
     * Shared by the listener callback across updates; it is cleared at the start of each callback
     * so items from two snapshots never mix.
     */
    private ArrayList<ItemModel> list;
    private ItemImageGridAdapter adapter;
    DatabaseReference firebaseDatabaseReference;
    /**
     * Kept so onDestroy can remove exactly this listener; otherwise callbacks would keep arriving
     * after the activity is gone.
     */
    private ValueEventListener itemsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_item_list);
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
        gridView = findViewById(R.id.grid_view);
        list = new ArrayList<>();

        final SweetAlertDialog pDialog = new SweetAlertDialog(AvailableItemListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading ...");
        pDialog.setCancelable(true);
        pDialog.show();

        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("UAT").child("ItemDetails");
        // addValueEventListener fires once with the current data and again after every change
        // below ItemDetails, until it is removed.
        itemsListener = firebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback rebuilds from the full snapshot, so clearing first avoids showing
                // items twice.
                list.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    ItemModel model = data.getValue(ItemModel.class);
                    list.add(model);
                }
                pDialog.dismiss();
                // Reversing puts the last child of the snapshot first: with children A, B and C
                // the grid shows C, B, A.
                Collections.reverse(list);
                // A new adapter is built for each update instead of refreshing the old one, so the
                // grid always shows only the latest snapshot.
                adapter = new ItemImageGridAdapter(list, AvailableItemListActivity.this);
                gridView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                pDialog.dismiss();
                AlertDialog.FailureDialog(databaseError.getMessage(), AvailableItemListActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        firebaseDatabaseReference.removeEventListener(itemsListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ROLE falls back to "user" when sign-in saved nothing, so the add menu appears only for a
        // saved role other than user, such as admin.
        SharedPreferences sharedPreferences = getSharedPreferences("SALESAPP", MODE_PRIVATE);
        String role = sharedPreferences.getString("ROLE", "user");
        if (!role.equals("user")) {
            getMenuInflater().inflate(R.menu.menu_add, menu);
        }
        // Returning true shows the menu even when nothing was inflated, which leaves it empty for
        // the user role.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addItem:
                Intent intent = new Intent(getApplicationContext(), AddNewItemActivity.class);
                // AddNewItemActivity receives its mode through the OPERATIONSTATUS extra.
                intent.putExtra("OPERATIONSTATUS", "add");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
