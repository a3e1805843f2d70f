/*
 * Opens the activity that the package's launcher intent names and checks that it is the sign-in
 * screen. Both custom action-bar texts must be shown, along with the phone, password, login and
 * sign-up views. Before asserting, it prints each shown TextView, or its hint in brackets when the
 * text is empty, so the run's output shows the first screen as a user would see it.
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelor.salesapp.CommonActivity.SignInActivity;

import org.junit.Test;

/** The start: README's start command runs this, as Android starts the app. */
public class StartTest extends SalesAppHost {

    @Test
    public void launcherOpensSignInWithItsActionBar() throws Exception {
        Activity first = launch();
        StringBuilder texts = new StringBuilder();
        collectTexts(first.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + first.getClass().getSimpleName() + "\n" + texts);

        assertEquals(SignInActivity.class, first.getClass());
        View bar = ((AppCompatActivity) first).getSupportActionBar().getCustomView();
        assertTrue(bar.findViewById(R.id.txtVEG).isShown());
        assertTrue(bar.findViewById(R.id.txtMarket).isShown());
        for (int id : new int[]{R.id.input_phone_number, R.id.input_password, R.id.btn_login, R.id.link_signup}) {
            assertTrue(first.findViewById(id).isShown());
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Walks the view tree depth first, children in index order, adding one indented line per
        // shown TextView; a TextView with no text and no hint prints as [null].
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            texts.append("  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
