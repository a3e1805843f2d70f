package com.dormelor.salesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dormelor.salesapp.Models.UserDetailModel;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Plays the parts of Android that Robolectric leaves out, and walks the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class SalesAppHost {

    protected Application app;

    @Before
    @SuppressWarnings("unchecked")
    public void startHost() throws Exception {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        FirebaseApp.initializeApp(app);
    }

    /** The activity that the launcher intent of the package opens, set up and idle. */
    protected Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launcher);
    }

    protected Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the app started last, failing unless it is the expected one. */
    protected <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return expected.cast(open(intent));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The texts of a screen's or a row's views, joined by spaces. */
    protected static String texts(View row, int... ids) {
        String texts = "";
        for (int id : ids) {
            texts += " " + ((TextView) row.findViewById(id)).getText();
        }
        return texts.trim();
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** The text of the dialog shown last, title and content. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText()
                + " " + ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText();
    }

    /** Presses a button of the dialog shown last: confirm_button or cancel_button. */
    protected static void answerDialog(int buttonId) {
        View button = ShadowDialog.getLatestDialog().findViewById(buttonId);
        button.performClick();
        idle();
    }

    protected static DatabaseReference table(String name) {
        return FirebaseDatabase.getInstance().getReference("UAT").child(name);
    }

    /** The records stored under UAT/name, in key order. */
    protected static List<DataSnapshot> records(String name) {
        final List<DataSnapshot> records = new ArrayList<>();
        table(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot record : dataSnapshot.getChildren()) {
                    records.add(record);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return records;
    }

    /** Registers a user as the service's owner does by hand, role included. */
    protected static void registerUser(String name, String mobile, String password, String role) {
        DatabaseReference user = table("UserDetails").push();
        user.setValue(new UserDetailModel(user.getKey(), name, mobile, password, role, "01-01-2026"));
        idle();
    }

    /** From the launcher, signs in and returns the dashboard that opens. */
    protected <T extends Activity> T signIn(String mobile, String password, Class<T> dashboard) throws Exception {
        Activity signIn = launch();
        type(signIn, R.id.input_phone_number, mobile);
        type(signIn, R.id.input_password, password);
        click(signIn, R.id.btn_login);
        return follow(dashboard);
    }
}
