/*
 * Binds order records to list rows that show the item, its price and image, customer details and a
 * colour-coded status, with controls that depend on role and status. Binding reads the role saved
 * under SALESAPP to decide whether customer details show, while the row click rereads it on tap
 * and opens the status editor only for admins. Rows in the Closed state expose a delete icon.
 * After a network check and a confirmation dialog, that icon calls DeleteItem, which finds the
 * matching records in the Firebase database by unique id and removes them.
 */
package com.dormelor.salesapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.AdminActivity.UpdateOrderStatusActivity;
import com.dormelor.salesapp.CommonActivity.OrderListActivity;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Models.OrderDetailsModel;
import com.dormelor.salesapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private ArrayList<OrderDetailsModel> item_list;
    /**
     * The activity supplies the shared preferences and is the context for the confirmation and
     * failure dialogs.
     */
    OrderListActivity activity;

    public OrderListAdapter(ArrayList<OrderDetailsModel> item_list, OrderListActivity activity) {
        this.item_list = item_list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView itself adds the row to the
        // list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OrderDetailsModel myListData = item_list.get(position);
        holder.txtItemName.setText(myListData.getItemName());
        holder.txtItemQty.setText(myListData.getItemQty());
        holder.txtItemPrice.setText(myListData.getItemPrice());

        Picasso.get().load(myListData.getItemURL()).placeholder(R.drawable.img_load)
                .error(R.drawable.img_error).resize(110,110)
                .centerCrop().into(holder.imgItemImage);

        // Location is appended only when present, giving Name | Phone or Name | Phone | Location.
        if(myListData.getCustomerLocation()==null) {
            holder.txtUserDetails.setText(myListData.getCustomerName() + " | " + myListData.getCustomerPhone());
        }else{
            holder.txtUserDetails.setText(myListData.getCustomerName() + " | " + myListData.getCustomerPhone()+ " | " + myListData.getCustomerLocation());
        }

        // The icon is hidden first on every bind because a recycled holder may still show it from
        // an earlier Closed row; only the Closed case below makes it visible again.
        holder.imgitemDelete.setVisibility(View.GONE);
        holder.txtOrderStatus.setText(myListData.getOrderStatus());
        // Status picks the badge colour: Pending is yellow, Accepted green, Rejected red and
        // Closed blue, and any other text leaves the background as it was.
        switch (myListData.getOrderStatus()){
            case "Pending": {
                holder.txtOrderStatus.setBackgroundResource(R.drawable.custom_button_yellow);
                break;
            }
            case "Accepted": {
                holder.txtOrderStatus.setBackgroundResource(R.drawable.custom_button_green);
                break;
            }
            case "Rejected": {
                holder.txtOrderStatus.setBackgroundResource(R.drawable.custom_button_red);
                break;
            }
            case "Closed": {
                holder.txtOrderStatus.setBackgroundResource(R.drawable.custom_button_blue);
                holder.imgitemDelete.setVisibility(View.VISIBLE);
                break;
            }
        }



        holder.txtOrderDescription.setText(myListData.getOrderDescription());



        // Tapping a row does nothing for users, while admins get the status editor with every
        // order field passed as extras.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("SALESAPP", Context.MODE_PRIVATE);
                String role = sharedPreferences.getString("ROLE", "user");
                if (role.equals("admin")) {
                    Intent item = new Intent(v.getContext(), UpdateOrderStatusActivity.class);
                    item.putExtra("UNIQUEID", myListData.getUnique_id());
                    item.putExtra("ITEMNAME", myListData.getItemName());
                    item.putExtra("ITEMQUENTITY", myListData.getItemQty());
                    item.putExtra("ITEMPRICE", myListData.getItemPrice());
                    item.putExtra("ITEMIMAGEURL", myListData.getItemURL());
                    item.putExtra("CUSTOMERNAME", myListData.getCustomerName());
                    item.putExtra("CUSTOMERPHONE", myListData.getCustomerPhone());
                    item.putExtra("CUSTOMERLOCATION", myListData.getCustomerLocation());
                    item.putExtra("ORDERDATE", myListData.getCustomerOrderedDate());
                    item.putExtra("ORDERSTATUS", myListData.getOrderStatus());
                    v.getContext().startActivity(item);
                }
            }
        });


        // Read once per bind for the customer-details visibility at the end; the row click
        // listener above reads its own value when tapped.
        String role = activity.getSharedPreferences("SALESAPP", Context.MODE_PRIVATE).getString("ROLE", "user");

        /*
        --COMMON THINGS FOR USER AND ADMIN
        * */
        holder.imgitemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before the dialog, so an offline tap shows a failure
                // dialog and never reaches the confirmation.
                if (CheckNetwork.isInternetAvailable(activity)) {
                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure to delete?")
                            .setContentText("Won't be able to recover this file!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Deletion starts only from the Yes button, while No just
                                    // closes the dialog.
                                    sDialog.cancel();
                                    DeleteItem(myListData.getUnique_id());
                                }
                            })
                            .show();

                } else {
                    AlertDialog.FailureDialog("Check Internet Connection", activity);
                }
            }
        });

        // Customer details show only for admins, and users never see that block.
        holder.ll_UserDetails.setVisibility(role.equals("admin") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * Looks up every child view once when the holder is built, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtItemName;
        public TextView txtItemQty;
        public TextView txtItemPrice;
        public ImageView imgItemImage;
        public TextView txtUserDetails;
        public TextView txtOrderStatus;
        public TextView txtOrderDescription;
        public LinearLayout linearLayout, ll_UserDetails;
        public ImageView imgitemDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imgItemImage = itemView.findViewById(R.id.imgItemImage);
            imgitemDelete = itemView.findViewById(R.id.imgitemDelete);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemQty = itemView.findViewById(R.id.txtItemQty);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
            txtUserDetails = itemView.findViewById(R.id.txtUserDetails);
            txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);
            txtOrderDescription = itemView.findViewById(R.id.txtOrderDescription);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            ll_UserDetails = itemView.findViewById(R.id.ll_UserDetails);
        }
    }


    /**
     * Removal happens only in the database under UAT/OrderDetails, and item_list is not changed
     * here.
     */
    private void DeleteItem(String uniqueId) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // Filters children by their unique_id field, so the query can match zero, one or several
        // records.
        Query orderQuery = databaseReference.child("UAT").child("OrderDetails").orderByChild("unique_id").equalTo(uniqueId);

        // A single-value listener reads the matching set once and then detaches, so later database
        // changes do not rerun the deletion.
        orderQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every match is removed, so records sharing a unique id are all deleted; when
                // nothing matches, nothing is removed and no message appears.
                for (DataSnapshot orderSnapshot : dataSnapshot.getChildren()) {
                    orderSnapshot.getRef().removeValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled or denied read shows the database error text in a failure dialog and
                // deletes nothing.
                AlertDialog.FailureDialog(databaseError.getMessage(), activity);
            }
        });
    }

}
