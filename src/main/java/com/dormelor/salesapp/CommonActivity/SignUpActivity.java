/*
 * Registers a new account in the Firebase Realtime Database. onCreate calls FetchUsersList, which
 * attaches a listener that keeps the list field in step with every record under the environment's
 * UserDetails node. The sign-up button checks the form and then calls CheckUserDetail, which scans
 * that list for the entered phone number. If the number is not found, it pushes a new "user"
 * record. When the success dialog is confirmed, it saves the details to SharedPreferences and
 * opens the user dashboard. onDestroy detaches the listener.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Helpers.Constant;
import com.dormelor.salesapp.Models.UserDetailModel;
import com.dormelor.salesapp.R;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;

import java.util.ArrayList;

public class SignUpActivity extends AppCompatActivity {

    private DatabaseReference firebaseDatabaseReference;
    /**
     * Mirror of all UserDetails records, rebuilt on each snapshot; it stays null if FetchUsersList
     * found no network, which the click handler uses to retry the fetch.
     */
    private ArrayList<UserDetailModel> list;
    /**
     * Kept so onDestroy can detach the same listener.
     */
    private ValueEventListener usersListener;
    /**
     * Set by the click handler just before CheckUserDetail; read again later by the success dialog
     * callback.
     */
    private String name,phone,pwd;
    SharedPreferences sharedPreferences;

    private String TAG = SignUpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Replaces the default title with the custom action bar layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);

        TextView txtVEG = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);

        Typeface font = Typeface.createFromAsset(getAssets(), "atarian.ttf");

        txtVEG.setTypeface(font);
        txtMarket.setTypeface(font);

        // Called right after setContentView so the slide-in animation applies to this screen's
        // entry.
        overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
        sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, MODE_PRIVATE);


        // Initialises Firebase before FetchUsersList asks FirebaseDatabase for an instance.
        FirebaseApp.initializeApp(this);

        final EditText input_name = findViewById(R.id.input_name);
        final EditText input_phone_number = findViewById(R.id.input_phone_number);
        final EditText input_password = findViewById(R.id.input_password);
        AppCompatButton btn_signup = findViewById(R.id.btn_signup);
        TextView link_login = findViewById(R.id.link_login);

        // Starts loading users at screen creation so the list is usually ready by the time the
        // user submits.
        FetchUsersList();

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection, no fields are read and nothing is validated.
                if (CheckNetwork.isInternetAvailable(SignUpActivity.this)){
                    name = input_name.getText().toString();
                    phone = input_phone_number.getText().toString();
                    pwd = input_password.getText().toString();

                    // Only the first failing rule sets an error per click; e.g. phone "98765" has
                    // length 5 < 10 and stops at the phone check even if the password is also
                    // empty.
                    if (name.isEmpty()){
                        input_name.setError("Enter Your Name");
                    }else if (phone.isEmpty()){
                        input_phone_number.setError("Enter Mobile Number");
                    }else if (phone.length() < 10){
                        input_phone_number.setError("Enter Valid Mobile Number");
                    }else if (pwd.isEmpty()){
                        input_password.setError("Enter Password");
                    }else if (pwd.length() < 4){
                        input_password.setError("Enter Valid Password");
                    }else if (list == null){
                        FetchUsersList();
                    }else {
                        CheckUserDetail();
                    }
                }else {
                    AlertDialog.FailureDialog(Constant.CheckInternetConnection,SignUpActivity.this);
                }
            }
        });

        link_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens sign-in on top of this screen without finishing it.
                startActivity(new Intent(getApplicationContext(), SignInActivity.class));
            }
        });

    }

    /**
     * Subscribes to the UserDetails node; each change delivers the whole node again, not a diff.
     */
    private void FetchUsersList() {
        try {

            if (CheckNetwork.isInternetAvailable(this)){
                // A new list is made only when online, so list stays null after an offline
                // attempt.
                list = new ArrayList<>();
                firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference(Constant.FireBase_DB_Environment).child(Constant.UserDetails);
                usersListener = firebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing first matters because each snapshot contains every user;
                        // without it, each update would append duplicates.
                        list.clear();
                        for (DataSnapshot snap : dataSnapshot.getChildren()){
                            UserDetailModel userDetails = snap.getValue(UserDetailModel.class);
                            list.add(userDetails);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Fires if the read is refused or fails; the message is shown as an error
                        // dialog.
                        AlertDialog.FailureDialog(databaseError.getMessage(),SignUpActivity.this);
                    }
                });
            }else {
                AlertDialog.FailureDialog(Constant.CheckInternetConnection,this);
            }

        }catch (Exception e){
            // Any exception during setup is shown as a dialog, not rethrown.
            AlertDialog.FailureDialog(e.getMessage(),this);
        }

    }

    /**
     * Treats the phone number as the account key: a match blocks registration, otherwise a new
     * record is written.
     */
    private void CheckUserDetail() {

        boolean check = false;
        // The loop does not break; once check becomes true it stays true, so one match is enough.
        for (int i = 0; i < list.size(); i++){
            if (list.get(i).getMobile_number().equals(phone)){
                check = true;
            }
        }

        if (check){
            AlertDialog.FailureDialog("Mobile Number Already Exist!",SignUpActivity.this);
        }else {

            // Uses the environment root only to generate a push key; the record itself is written
            // under UserDetails/<key>.
            firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference(Constant.FireBase_DB_Environment);
            String pushedKey = firebaseDatabaseReference.push().getKey();
            // The push key is also stored inside the record, with a fixed role of "user" and
            // today's date from Constant.currentDate.
            UserDetailModel userDetails = new UserDetailModel(pushedKey,name,phone,pwd,"user",Constant.currentDate());
            // The write is asynchronous; the success dialog is shown right away, not when the
            // write completes.
            firebaseDatabaseReference.child(Constant.UserDetails).child(pushedKey).setValue(userDetails);

            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Registration succeeded!")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // Preferences are written only when OK is tapped, so dismissing the
                            // dialog another way leaves them unsaved.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(Constant.NAME,name);
                            editor.putString(Constant.MOBILENUMBER,phone);
                            editor.putString(Constant.PASSWORD,pwd);
                            editor.putString(Constant.ROLE,"user");
                            editor.apply();
                            Intent intent = new Intent(getApplicationContext(), UserDashboardActivity.class);
                            // CLEAR_TOP, together with finish() below, keeps this sign-up screen
                            // out of the back stack under the dashboard.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is rebuilt on the same path as in FetchUsersList so Firebase can find and
        // remove the listener; otherwise it would keep updating the list after this screen is
        // gone.
        if (usersListener != null) {
            FirebaseDatabase.getInstance().getReference(Constant.FireBase_DB_Environment).child(Constant.UserDetails).removeEventListener(usersListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of closing this screen.
        moveTaskToBack(true);
    }
}
