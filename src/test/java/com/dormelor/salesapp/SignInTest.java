/*
 * Signs users in through the launcher screen, with the users written straight into the in-memory
 * database by registerUser. The tests check that each role lands on its own dashboard with its
 * details saved, that a wrong password is refused, and that sign-in without a network is refused
 * until the network is back. Tests that expect success go through signIn, which requires a
 * dashboard to start. The others use signInWith, so they can read the dialog and check that
 * nothing started.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dormelor.salesapp.AdminActivity.AdminDashboardActivity;
import com.dormelor.salesapp.Helpers.Constant;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;

import org.junit.Test;

public class SignInTest extends SalesAppHost {

    /**
     * Fills both fields and taps login on a sign-in screen that is already open, but follows no
     * started activity, so the caller decides what should have happened.
     */
    private static void signInWith(Activity signIn, String mobile, String password) {
        type(signIn, R.id.input_phone_number, mobile);
        type(signIn, R.id.input_password, password);
        click(signIn, R.id.btn_login);
    }

    @Test
    public void userAndAdminLandOnTheirDashboards() throws Exception {
        registerUser("Asha", "9876543210", "secret", "user");
        registerUser("Owner", "9000000001", "admin123", "admin");

        signIn("9876543210", "secret", UserDashboardActivity.class);
        // The sign-in stores the user's name in the shared preferences named by Constant, and the
        // admin's later sign-in overwrites the same file, so the role read next is the admin's.
        assertEquals("Asha", app.getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, 0).getString(Constant.NAME, null));
        signIn("9000000001", "admin123", AdminDashboardActivity.class);
        assertEquals("admin", app.getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, 0).getString(Constant.ROLE, null));
    }

    @Test
    public void unknownCredentialsAreRefused() throws Exception {
        registerUser("Asha", "9876543210", "secret", "user");
        Activity signIn = launch();
        signInWith(signIn, "9876543210", "wrong1");

        assertEquals("Oops... " + Constant.InvalidCredentials, dialogText());
        // getNextStartedActivity removes the intent it returns, so null here means that the
        // refused tap started no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkSignInAsksForItThenWorksOnceBack() throws Exception {
        registerUser("Asha", "9876543210", "secret", "user");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The online NetworkInfo is kept so it can be restored later; a null active network is
        // what makes the screen show the connection dialog asserted below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity signIn = launch();
        signInWith(signIn, "9876543210", "secret");

        assertEquals("Oops... " + Constant.CheckInternetConnection, dialogText());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        signInWith(signIn, "9876543210", "secret"); // fetches the users
        // Only this second tap leads to the dashboard, and follow fails unless
        // UserDashboardActivity is the next activity started.
        signInWith(signIn, "9876543210", "secret");
        follow(UserDashboardActivity.class);
    }
}
