/*
 * Feeds a grid of sale items, where each cell shows an item's name, a line with its quantity and
 * price, and a picture loaded by Picasso, reusing cell views through a tagged holder. Tapping a
 * cell first checks connectivity, then reads the stored role and opens either the item editor for
 * admins or the order screen for everyone else, passing the item's fields as intent extras.
 */
package com.dormelor.salesapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelor.salesapp.AdminActivity.AddNewItemActivity;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Models.ItemModel;
import com.dormelor.salesapp.R;
import com.dormelor.salesapp.UserActivity.PlaceOrderActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemImageGridAdapter extends BaseAdapter {

    /**
     * The activity supplies both the inflater and the context for the connectivity check and the
     * toast.
     */
    private Activity activity;
    private List<ItemModel> list;
    private LayoutInflater inflater;

    public ItemImageGridAdapter(List<ItemModel> list, Activity activity) {
        try {
            this.list = list;
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id only matches the same item while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled cell is available, so one is inflated and its child
        // views are cached in a holder stored as the view tag; later calls reuse that tag and skip
        // the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_image_list, parent, false);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.txtGridItemName = convertView.findViewById(R.id.txtGridItemName);
            holder.txtGridItemQtyAndPrice = convertView.findViewById(R.id.txtGridItemQtyAndPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemModel myListData = list.get(position);

        holder.txtGridItemName.setText(myListData.getName());
        // Joins quantity, unit and price with no space between the first two, so quantity 5, unit
        // kg and price 100 read as 5kg = 100Rs.
        holder.txtGridItemQtyAndPrice.setText(myListData.getQty() + myListData.getQty_type() + " = " + myListData.getPrice() + "Rs");

        // Shows a loading drawable until the image arrives and an error drawable if it fails,
        // scaled to 110 by 110 and cropped from the centre to fill the cell.
        Picasso.get().load(myListData.getImage_url()).placeholder(R.drawable.img_load)
                .error(R.drawable.img_error).resize(110, 110)
                .centerCrop().into(holder.imageView);


        // The listener is replaced on every bind, so a recycled cell opens the item now at this
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(activity)) {
                    SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("SALESAPP", Context.MODE_PRIVATE);
                    // Any role value other than exactly admin takes the ordering path, including a
                    // missing one that defaults to user.
                    String role = sharedPreferences.getString("ROLE", "user");
                    if (role.equals("admin")) {
                        Intent item = new Intent(v.getContext(), AddNewItemActivity.class);
                        item.putExtra("ITEMNAME", myListData.getName());
                        item.putExtra("QUENTITY_TYPE", myListData.getQty_type());
                        item.putExtra("QUENTITY", myListData.getQty());
                        item.putExtra("PRICE", myListData.getPrice());
                        item.putExtra("IMAGEURL", myListData.getImage_url());
                        item.putExtra("UNIQUEID", myListData.getUnique_id());
                        // Only the admin path adds this flag, telling the editor that the launch
                        // is a modify operation on the passed item.
                        item.putExtra("OPERATIONSTATUS", "modify");
                        v.getContext().startActivity(item);
                    } else {
                        Intent item = new Intent(v.getContext(), PlaceOrderActivity.class);
                        item.putExtra("ITEMNAME", myListData.getName());
                        item.putExtra("QUENTITY_TYPE", myListData.getQty_type());
                        item.putExtra("QUENTITY", myListData.getQty());
                        item.putExtra("PRICE", myListData.getPrice());
                        item.putExtra("IMAGEURL", myListData.getImage_url());
                        item.putExtra("UNIQUEID", myListData.getUnique_id());
                        v.getContext().startActivity(item);
                    }
                } else {
                    // Without a connection no screen opens and only a short toast appears.
                    Toast.makeText(activity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView txtGridItemName;
        private TextView txtGridItemQtyAndPrice;
    }
}
