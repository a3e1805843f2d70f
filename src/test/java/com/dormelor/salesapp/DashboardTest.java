/*
 * Drives the user dashboard after a freshly registered user signs in. Rate Us must view the store
 * page and Promote must share the same page as plain text. Sign-out must ask first, staying on
 * cancel and finishing on confirm. Five taps on the action-bar title must start nothing, while the
 * sixth opens SignInActivity.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dormelor.salesapp.CommonActivity.SignInActivity;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;

import org.junit.Test;

public class DashboardTest extends SalesAppHost {

    /**
     * Both the view intent and the share intent must carry exactly this address.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.dormelor.salesapp";

    /**
     * Each test registers and signs in again; the "user" role is what sends sign-in to
     * UserDashboardActivity.
     */
    private UserDashboardActivity userDashboard() throws Exception {
        registerUser("Asha", "9876543210", "secret", "user");
        return signIn("9876543210", "secret", UserDashboardActivity.class);
    }

    @Test
    public void rateUsViewsAndPromoteSharesTheStorePage() throws Exception {
        UserDashboardActivity dashboard = userDashboard();
        click(dashboard, R.id.ll_RateUs);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // share intent.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_PAGE, view.getDataString());

        click(dashboard, R.id.ll_PromoteApp);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signOutAsksNoStaysYesCloses() throws Exception {
        UserDashboardActivity dashboard = userDashboard();
        click(dashboard, R.id.ll_SignOut);
        // The dialog's title and message are read back as one string.
        assertEquals("Exit Are you sure want to exit?", dialogText());
        answerDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        // Cancelling must leave the dashboard running; only confirming finishes it.
        assertFalse(dashboard.isFinishing());

        click(dashboard, R.id.ll_SignOut);
        answerDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void sixthTapOnTheTitleOpensSignIn() throws Exception {
        UserDashboardActivity dashboard = userDashboard();
        for (int tap = 1; tap <= 5; tap++) {
            // The title view lives in the action bar's custom view, so it is looked up there
            // rather than in the content layout.
            dashboard.getSupportActionBar().getCustomView().findViewById(R.id.txtVEG).performClick();
        }
        // Five taps must not start any screen yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.txtVEG).performClick();
        follow(SignInActivity.class);
    }
}
