/*
 * Shared string keys and labels kept in one place: the SharedPreferences file name and the keys
 * for saved login details, the Firebase node names, unit labels, order status values and their
 * descriptions. Firebase paths are built as FireBase_DB_Environment followed by a table node, so
 * changing the environment constant moves all reads and writes to a different subtree.
 */
package com.dormelor.salesapp.Helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constant {

    public static final String CheckInternetConnection = "Check Internet Connection";
    public static final String InvalidCredentials = "Invalid credentials, Kindly Register with us";


    public static final String SHARED_PREFERENCE_NAME = "SALESAPP";
    public static final String NAME = "NAME";
    public static final String MOBILENUMBER = "MOBILENUMBER";
    public static final String PASSWORD = "PASSWORD";
    public static final String ROLE = "ROLE";
    public static final String OrderID = "OrderID";

    /*Firebase Tables*/
    public static final String FireBase_DB_Environment = "UAT";
    public static final String UserDetails = "UserDetails";
    public static final String ItemDetails = "ItemDetails";
    public static final String OrderDetails = "OrderDetails";
    public static final String KILOGRAM = "kg";
    public static final String GRAMS = "gram";
    public static final String LITERS = "ltr";
    public static final String COUNT = "count";

    public static final String Pending = "Pending";
    public static final String Accepted = "Accepted";
    public static final String Rejected = "Rejected";
    public static final String Closed = "Closed";

    public static final String PendingDescription = "Order details sent to shop owner";
    /**
     * Partial sentence; callers are expected to append the remaining text.
     */
    public static final String AcceptedDescription = "Your order will be";
    public static final String RejectedDescription = "Due to ";
    public static final String ClosedDescription = "Closed";

    /**
     * Formats the current device time as two-digit day, two-digit month and four-digit year,
     * separated by dashes, using the default locale and time zone; the result is a plain string,
     * not a sortable date.
     */
    public static String currentDate(){
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

}
