/*
 * Builds the admin's home screen: a custom action bar, two title views set in a font read from the
 * app's assets, and three tappable rows. The item row opens AvailableItemListActivity and the
 * order row opens OrderListActivity, and neither finishes this screen, so back returns here. The
 * sign-out row and the back key both go through UserDashboardActivity.showExitDialog, so one exit
 * confirmation serves both dashboards.
 */
package com.dormelor.salesapp.AdminActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelor.salesapp.CommonActivity.AvailableItemListActivity;
import com.dormelor.salesapp.CommonActivity.OrderListActivity;
import com.dormelor.salesapp.R;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;

public class AdminDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);

        // The default title is replaced by the custom_action_bar layout, which only shows once
        // DISPLAY_SHOW_CUSTOM is in the display options.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);

        TextView txtVEG = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);

        // createFromAsset reads the font file from assets on every onCreate, and a missing file
        // raises a runtime exception here, before any listener is set.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "atarian.ttf");
        txtVEG.setTypeface(typeface);
        txtMarket.setTypeface(typeface);

        /*Content transition starts from here*/
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        LinearLayout llItemDetails = findViewById(R.id.ll_ItemDetails);
        LinearLayout llOrderDetails = findViewById(R.id.ll_OrderDetails);
        LinearLayout llSignOut = findViewById(R.id.ll_SignOut);

        llItemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context, but it is started from this
                // activity, so the new screen lands on this task above the dashboard.
                startActivity(new Intent(AdminDashboardActivity.this.getApplicationContext(), AvailableItemListActivity.class));
            }
        });

        llOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboardActivity.this.getApplicationContext(), OrderListActivity.class));
            }
        });

        llSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out takes the same path as the back key, so both show the same exit
                // confirmation.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; the shared exit dialog is shown with this activity, and in
        // DashboardTest only its confirm button finishes the dashboard.
        UserDashboardActivity.showExitDialog(this);
    }
}
