/*
 * Checks that each AlertDialog helper shows a dialog with the expected text. The success dialog
 * shows its message as given, the failure dialog prefixes "Oops... ", and the loading dialog shows
 * "Loading ...".
 */
package com.dormelor.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelor.salesapp.Helpers.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's shortcuts to its success, failure and loading dialogs. */
public class AlertDialogTest extends SalesAppHost {

    /**
     * Runs pending main-looper work first so the dialog is actually showing, then compares the
     * newest dialog's text with outer whitespace trimmed.
     */
    private static void assertShown(String text) {
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text, dialogText().trim());
    }

    @Test
    public void eachHelperShowsItsDialog() throws Exception {
        Activity screen = launch();
        AlertDialog.SuccessDialog("Item Saved", screen);
        assertShown("Item Saved");
        AlertDialog.FailureDialog("Check Internet Connection", screen);
        // FailureDialog puts "Oops... " in front of the message it is given.
        assertShown("Oops... Check Internet Connection");
        AlertDialog.LoadingDialog(screen);
        assertShown("Loading ...");
    }
}
