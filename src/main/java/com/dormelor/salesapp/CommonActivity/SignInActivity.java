/*
 * Signs a user in by checking the typed phone and password against a local copy of all users under
 * UAT/UserDetails. onCreate calls FetchUsersList, which keeps that copy in list through a
 * persistent listener. The login button validates the input and then calls CheckUserDetail, which
 * searches list. On a match it saves the user's name, number, password and role to the SALESAPP
 * preferences. It then opens the admin or user dashboard according to the role. Back sends the app
 * to the background.
 */
package com.dormelor.salesapp.CommonActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.AdminActivity.AdminDashboardActivity;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Models.UserDetailModel;
import com.dormelor.salesapp.R;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;

import java.util.ArrayList;

public class SignInActivity extends AppCompatActivity {
    private String TAG = SignInActivity.class.getSimpleName();
    DatabaseReference firebaseDatabaseReference;
    /**
     * Stays null only when FetchUsersList found no network. Otherwise it is created empty at once
     * and filled when the first snapshot arrives, so a login before that finds no match.
     */
    private ArrayList<UserDetailModel> list;
    private ValueEventListener usersListener;
    /**
     * phone and pwd hold the last typed values; name and role are set by CheckUserDetail when it
     * finds a match.
     */
    String phone,pwd,name,role;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        TextView txtVeg = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);

        Typeface tf = Typeface.createFromAsset(getAssets(),"atarian.ttf");
        txtVeg.setTypeface(tf);
        txtMarket.setTypeface(tf);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Initialises the default Firebase app before FetchUsersList asks for a database instance.
        FirebaseApp.initializeApp(this);
        final EditText input_phone_number = findViewById(R.id.input_phone_number);
        final EditText input_password = findViewById(R.id.input_password);
        final AppCompatButton btn_login = findViewById(R.id.btn_login);
        final TextView link_signup = findViewById(R.id.link_signup);
        sharedPreferences = getSharedPreferences("SALESAPP", MODE_PRIVATE);

        FetchUsersList();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = input_phone_number.getText().toString();
                pwd = input_password.getText().toString();
                // The checks run in order and only the first failure is shown. For example, phone
                // "12345" fails the length check (5 < 10) and the password is not checked yet.
                // Only minimum lengths are enforced, so any longer input passes.
                if (!CheckNetwork.isInternetAvailable(SignInActivity.this)) {
                   AlertDialog.FailureDialog("Check Internet Connection",SignInActivity.this);
                } else if (phone.isEmpty()) {
                    input_phone_number.setError("Enter Mobile Number");
                } else if (phone.length() < 10) {
                    input_phone_number.setError("Enter Valid Mobile Number");
                } else if (pwd.isEmpty()) {
                    input_password.setError("Enter Password");
                } else if (pwd.length() < 4) {
                    input_password.setError("Enter Valid Password");
                } else if (list == null) {
                    FetchUsersList();
                } else {
                    CheckUserDetail();
                }
            }
        });

        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
            }
        });
    }

    private void CheckUserDetail() {
        boolean checkUserAvailable = false;
        String mobile = null;

        // The loop scans every user without stopping, so if two entries share a phone and
        // password, the last one's name and role are used.
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).getMobile_number().equals(phone)) && (list.get(i).getPassword().equals(pwd))) {
                name = list.get(i).getName();
                role = list.get(i).getUserRole();
                mobile = list.get(i).getMobile_number();
                checkUserAvailable = true;
            }
        }

        if (checkUserAvailable) {

            Intent intent;
            // Any role other than "admin" goes to the user dashboard.
            if (role.equals("admin")) {
                intent = new Intent(getApplicationContext(), AdminDashboardActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), UserDashboardActivity.class);
            }
            // Other screens read these preferences back; for example, ROLE and MOBILENUMBER decide
            // the order filter and the add-item menu.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("NAME", name);
            editor.putString("MOBILENUMBER", mobile);
            editor.putString("PASSWORD", pwd);
            editor.putString("ROLE", role);
            editor.apply();
            // finish() takes sign-in off the back stack, so pressing back on the dashboard does
            // not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            AlertDialog.FailureDialog("Invalid credentials, Kindly Register with us",SignInActivity.this);
        }
    }

    private void FetchUsersList() {
        try {
            if (CheckNetwork.isInternetAvailable(SignInActivity.this)) {
                // The list is created before the listener registers, so a click in between sees an
                // empty list rather than null.
                list = new ArrayList<>();
                firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("UAT").child("UserDetails");
                // The persistent listener keeps list in step with later changes under UserDetails
                // for as long as this screen lives.
                usersListener = firebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        list.clear();
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            UserDetailModel model = data.getValue(UserDetailModel.class);
                            list.add(model);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        AlertDialog.FailureDialog(databaseError.getMessage(),SignInActivity.this);
                    }
                });
            } else {
                AlertDialog.FailureDialog("Check Internet Connection",SignInActivity.this);
            }
        } catch (Exception e) {
            AlertDialog.FailureDialog(e.getMessage(),SignInActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // usersListener is still null when no fetch was registered because there was no network,
        // and removal is skipped in that case.
        if (usersListener != null) {
            firebaseDatabaseReference.removeEventListener(usersListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of closing the sign-in screen.
        moveTaskToBack(true);
    }
}
