/*
 * A home screen with a custom title bar in the same asset font and four tiles: one opens the item
 * list, one opens this app's store page, one shares a link to it, and one asks to exit. Tapping
 * the title six or more times opens SignInActivity. Both the back key and the sign-out tile go
 * through the static showExitDialog, which on confirmation moves the task to the background and
 * finishes this activity. From API 16 up it also finishes every activity below it in the task.
 */
package com.dormelor.salesapp.UserActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dormelor.salesapp.CommonActivity.AvailableItemListActivity;
import com.dormelor.salesapp.CommonActivity.SignInActivity;
import com.dormelor.salesapp.R;

public class UserDashboardActivity extends AppCompatActivity {

    /**
     * Counts taps on the title and is never reset here. The sixth tap, and every tap after it,
     * starts SignInActivity again.
     */
    int clickEventCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dashboard);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);

        TextView txtVEG = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "atarian.ttf");
        txtVEG.setTypeface(typeface);
        txtMarket.setTypeface(typeface);

        /*Keep click 6 times, will redirect to SignInActivity*/
        txtVEG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventCount = clickEventCount + 1;
                if (clickEventCount > 5) {
                    Intent intent = new Intent(UserDashboardActivity.this.getApplicationContext(), SignInActivity.class);
                    // The start uses the application context, so FLAG_ACTIVITY_NEW_TASK lets it
                    // launch outside an activity context. CLEAR_TOP removes any activities above
                    // an existing SignInActivity in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });


        /*Content transition starts from here*/
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        LinearLayout llItemDetails = findViewById(R.id.ll_ItemDetails);
        LinearLayout llPromoteApp = findViewById(R.id.ll_PromoteApp);
        LinearLayout llRateUs = findViewById(R.id.ll_RateUs);
        LinearLayout llSignOut = findViewById(R.id.ll_SignOut);

        llItemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this.getApplicationContext(), AvailableItemListActivity.class));
            }
        });


        /*feedback about the app (with rating)*/
        llRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store listing is built from this app's package name, so the link follows the
                // installed package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });



        /*Promote the APP*/
        llPromoteApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the same store link as plain text, and the system lets the user pick a
                // target app.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);

            }
        });

        llSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out does not clear anything itself. It only shows the same exit
                // confirmation as the back key.
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. Leaving happens only
        // through the dialog's Yes button.
        showExitDialog(this);
    }

    /**
     * Static and takes the Activity as a parameter, so any screen can show the same exit
     * confirmation.
     */
    public static void showExitDialog(final Activity activity) {

        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Exit")
                .setContentText("Are you sure want to exit?")
                .setCancelText("No").setConfirmText("Yes")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // Closes the dialog before the activity is torn down, so it is not left
                        // attached to a finishing window.
                        sDialog.cancel();
                        sDialog.onBackPressed();

                        activity.moveTaskToBack(true);
                        activity.finish();
                        // finishAffinity exists only from JELLY_BEAN (API 16). On older versions
                        // only this activity is finished.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.finishAffinity();
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // "No" only closes the dialog and leaves the screen as it was.
                        sDialog.cancel();
                    }
                })
                .show();

    }

}
