/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package com.dormelor.salesapp.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; ItemsTest forces this
        // to get the offline toast.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
