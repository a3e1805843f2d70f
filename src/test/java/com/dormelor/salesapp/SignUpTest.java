/*
 * Registers users through the sign-up screen, which is reached from the launcher's sign-up link,
 * then reads the UserDetails records back from the in-memory database to check what was written.
 * One test confirms the success dialog and expects the user dashboard and the saved preferences.
 * Another shows that a mobile number already stored is refused and nothing is added. The last
 * walks through each field check in turn, expecting the matching error text and no record, no
 * dialog and no finish.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dormelor.salesapp.CommonActivity.SignUpActivity;
import com.dormelor.salesapp.Helpers.Constant;
import com.dormelor.salesapp.Models.UserDetailModel;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class SignUpTest extends SalesAppHost {

    /**
     * Reaches sign-up the way a user does, so follow also checks that the launcher's link really
     * starts SignUpActivity.
     */
    private SignUpActivity openSignUp() throws Exception {
        click(launch(), R.id.link_signup);
        return follow(SignUpActivity.class);
    }

    /**
     * Each call overwrites all three fields before tapping, so fieldChecksStoreNothing can reuse
     * one screen, with the check running on whatever the fields hold at that moment.
     */
    private static void fill(Activity signUp, String name, String phone, String password) {
        type(signUp, R.id.input_name, name);
        type(signUp, R.id.input_phone_number, phone);
        type(signUp, R.id.input_password, password);
        click(signUp, R.id.btn_signup);
    }

    @Test
    public void newUserIsStoredAndLandsOnUserDashboard() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "Asha", "9876543210", "secret");

        List<DataSnapshot> users = records("UserDetails");
        assertEquals(1, users.size());
        UserDetailModel stored = users.get(0).getValue(UserDetailModel.class);
        assertEquals("9876543210", stored.getMobile_number());
        assertEquals("user", stored.getUserRole());
        // The same record read as a raw Map gives the fields by their stored names; unique_id must
        // equal the record's own push key, and date must be today's date from Constant.
        Map<?, ?> record = users.get(0).getValue(Map.class);
        assertEquals(users.get(0).getRef().getKey(), record.get("unique_id"));
        assertEquals(Constant.currentDate(), record.get("date"));

        // dialogText joins the title and the content with a space, so an empty content leaves the
        // trailing space seen here.
        assertEquals("Registration succeeded! ", dialogText());
        answerDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        // The dashboard is expected only once the confirm button has been pressed, and by then the
        // sign-up screen is finishing.
        follow(UserDashboardActivity.class);
        assertTrue(signUp.isFinishing());
        SharedPreferences preferences = app.getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, 0);
        assertEquals("Asha", preferences.getString(Constant.NAME, null));
        assertEquals("user", preferences.getString(Constant.ROLE, null));
    }

    @Test
    public void registeredMobileNumberIsRefused() throws Exception {
        registerUser("Ravi", "9876543210", "ravi1234", "user");
        SignUpActivity signUp = openSignUp();
        fill(signUp, "Asha", "9876543210", "secret");

        assertEquals("Oops... Mobile Number Already Exist!", dialogText());
        // Still exactly one record, the one registered beforehand, so the duplicate number wrote
        // nothing.
        assertEquals(1, records("UserDetails").size());
    }

    @Test
    public void fieldChecksStoreNothing() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "", "9876543210", "secret");
        assertEquals("Enter Your Name", error(signUp, R.id.input_name));
        fill(signUp, "Asha", "", "secret");
        assertEquals("Enter Mobile Number", error(signUp, R.id.input_phone_number));
        // Five digits is refused as not valid, while the ten digits used in the other cases pass.
        fill(signUp, "Asha", "98765", "secret");
        assertEquals("Enter Valid Mobile Number", error(signUp, R.id.input_phone_number));
        fill(signUp, "Asha", "9876543210", "");
        assertEquals("Enter Password", error(signUp, R.id.input_password));
        // Three characters is refused as not valid, while the six of "secret" pass.
        fill(signUp, "Asha", "9876543210", "abc");
        assertEquals("Enter Valid Password", error(signUp, R.id.input_password));

        // After all five refusals nothing was stored, no dialog was ever shown and the screen
        // stayed open.
        assertTrue(records("UserDetails").isEmpty());
        assertNull(dialogText());
        assertFalse(signUp.isFinishing());
    }
}
