/*
 * Static shortcuts that build a SweetAlertDialog and show it at once. None of them returns the
 * dialog, so callers cannot dismiss it later. FailureDialog always uses the title "Oops..." and
 * puts the passed text in the content line. LoadingDialog can be cancelled by the user, since no
 * caller can close it.
 */
package com.dormelor.salesapp.Helpers;

import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AlertDialog {

    public static void SuccessDialog(String title, Context context){

        new SweetAlertDialog(context)
                .setTitleText(title)
                .show();
    }

    public static void FailureDialog(String title,Context context){
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(title)
                .show();
    }

    public static void LoadingDialog(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // Sets the progress bar colour from the hex string.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading ...");
        pDialog.setCancelable(true);
        pDialog.show();
    }
}
