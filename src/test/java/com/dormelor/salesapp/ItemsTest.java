/*
 * Exercises the item grid and the add/modify screen against the ItemDetails table. store seeds
 * records, and openList and openItem sign in and tap through a dashboard to reach a screen. items
 * and fields read the stored results back for comparison. Image picking is simulated: the Gallery
 * provider maps a picked content Uri to a cache file, the resolver serves the same bytes, and
 * download reads the stored image link as a local file so an upload can be compared byte for byte.
 * Permission prompts are answered through answer, which expects request code 29.
 */
package com.dormelor.salesapp;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.dormelor.salesapp.AdminActivity.AddNewItemActivity;
import com.dormelor.salesapp.AdminActivity.AdminDashboardActivity;
import com.dormelor.salesapp.CommonActivity.AvailableItemListActivity;
import com.dormelor.salesapp.Models.ItemModel;
import com.dormelor.salesapp.UserActivity.PlaceOrderActivity;
import com.dormelor.salesapp.UserActivity.UserDashboardActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/** The item list; adding, modifying and deleting an item. */
public class ItemsTest extends SalesAppHost {

    /** The gallery's index: a picked Uri's _data is a file in the cache dir. */
    public static class Gallery extends ContentProvider {
        @Override public Cursor query(Uri uri, String[] c, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        /**
         * The remaining operations do nothing, since only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registers one account with the admin or user role, signs in, and taps the items row on the
     * matching dashboard. It then waits on the main looper so the list's action bar is complete
     * before callers look for the add entry.
     */
    private Activity openList(boolean admin) throws Exception {
        registerUser("Asha", "9000000001", "pass1", admin ? "admin" : "user");
        Class<? extends Activity> dashboard = admin ? AdminDashboardActivity.class : UserDashboardActivity.class;
        click(signIn("9000000001", "pass1", dashboard), R.id.ll_ItemDetails);
        Activity list = follow(AvailableItemListActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the action bar builds its menu
        return list;
    }

    /**
     * Always opens as admin. addNew taps the add menu entry; otherwise it taps the first cell,
     * which is the newest item, to modify it.
     */
    private AddNewItemActivity openItem(boolean addNew) throws Exception {
        Activity list = openList(true);
        if (addNew) {
            click(list, R.id.addItem);
        } else {
            cell(list, 0).performClick();
        }
        return follow(AddNewItemActivity.class);
    }

    /**
     * Builds a detached cell from the adapter instead of reading a laid-out child, so no layout
     * pass is needed before reading or tapping it.
     */
    private static View cell(Activity list, int position) {
        GridView grid = list.findViewById(R.id.grid_view);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String store(String name, String qty, String type, String price) {
        DatabaseReference item = table("ItemDetails").push();
        item.setValue(new ItemModel(item.getKey(), name, qty, type, price, "01-01-2026", "file:///none/" + name));
        idle();
        return item.getKey();
    }

    /**
     * The TreeMap orders by key, and push keys sort by creation time, so the first entry is the
     * oldest item.
     */
    private static Map<String, ItemModel> items() {
        Map<String, ItemModel> items = new TreeMap<>();
        for (DataSnapshot item : records("ItemDetails")) {
            items.put(item.getRef().getKey(), item.getValue(ItemModel.class));
        }
        return items;
    }

    /**
     * Joins name, quantity, unit and price with spaces, for example "Milk 1 ltr 55".
     */
    private static String fields(ItemModel item) {
        return item.getName() + " " + item.getQty() + " " + item.getQty_type() + " " + item.getPrice();
    }

    /**
     * Reads the file at the path of the stored image link, so the link must be a file Uri with a
     * readable path.
     */
    private static byte[] download(ItemModel item) throws Exception {
        return Files.readAllBytes(new File(Uri.parse(item.getImage_url()).getPath()).toPath());
    }

    /** Answers request 29 for every permission asked, as the device would. */
    private static void answer(Activity screen, int result) {
        // Takes the last permission request the screen made, which must carry request code 29.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(29, asked.requestCode);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Gives the same result to every requested permission and delivers it to the screen as the
        // device would.
        screen.onRequestPermissionsResult(29, asked.requestedPermissions, results);
        idle();
    }

    /** Taps the image and picks a picture in the gallery (bytes served through the resolver); returns them. */
    private byte[] pickImage(Activity screen, String name) throws Exception {
        // Registers Gallery under the authority "media", so the screen's query for _data on a
        // picked Uri reaches it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        byte[] bytes = ("PNG " + name).getBytes();
        // The same bytes go both to the cache file that Gallery points at and to the stream the
        // resolver opens. Either way the screen reads the picture, it gets identical content.
        Files.write(new File(app.getCacheDir(), name).toPath(), bytes);
        Uri picked = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        click(screen, R.id.img_item_image);
        // Answered only if the screen asked; with the permission already granted, as in the modify
        // test, the pick starts straight away.
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            answer(screen, PERMISSION_GRANTED);
        }
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picked Uri back as a successful pick result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return bytes;
    }

    /**
     * Going by the tests, position 1 gives "100" "gram" and position 2 gives "1" "ltr".
     */
    private static void select(Activity screen, int quantityType) {
        ((Spinner) screen.findViewById(R.id.spinnerQuantityType)).setSelection(quantityType);
        idle();
    }

    @Test
    public void adminSeesItemsNewestFirstAnAddMenuAndModifiesOnTap() throws Exception {
        // Tomato is stored first, so Onion is newer and must take cell 0.
        store("Tomato", "1", "kg", "40");
        store("Onion", "100", "gram", "12");
        Activity list = openList(true);

        assertEquals(2, ((GridView) list.findViewById(R.id.grid_view)).getCount());
        // A cell shows the name, then quantity and unit joined, " = ", and the price with "Rs".
        assertEquals("Onion 100gram = 12Rs", texts(cell(list, 0), R.id.txtGridItemName, R.id.txtGridItemQtyAndPrice));
        assertEquals("Tomato 1kg = 40Rs", texts(cell(list, 1), R.id.txtGridItemName, R.id.txtGridItemQtyAndPrice));
        assertNotNull(list.findViewById(R.id.addItem));

        cell(list, 0).performClick();
        // On an admin tap, the screen opens with OPERATIONSTATUS set to "modify".
        assertEquals("modify", follow(AddNewItemActivity.class).getIntent().getStringExtra("OPERATIONSTATUS"));
    }

    @Test
    public void userGetsNoMenuOrdersOnTapAndOfflineOnlyAToast() throws Exception {
        store("Tomato", "1", "kg", "40");
        Activity list = openList(false);
        // A plain user gets no add entry in the action bar.
        assertNull(list.findViewById(R.id.addItem));

        cell(list, 0).performClick();
        follow(PlaceOrderActivity.class);

        // Clearing the active network makes CheckNetwork report offline, so the tap must only show
        // a toast and start nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cell(list, 0).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void addStoresTheItemWithItsUploadedImage() throws Exception {
        AddNewItemActivity add = openItem(true);
        byte[] image = pickImage(add, "milk.png");
        type(add, R.id.edt_item_name, "Milk");
        select(add, 2);
        type(add, R.id.edt_item_price, "55");
        click(add, R.id.btn_Add);

        assertTrue(dialogText(), dialogText().contains("Item Added succeeded!"));
        Map.Entry<String, ItemModel> stored = items().entrySet().iterator().next();
        // The stored unique_id must equal the record's own database key.
        assertEquals(stored.getKey(), stored.getValue().getUnique_id());
        // Selecting position 2 yields "1 ltr", and the typed price 55 is stored as text.
        assertEquals("Milk 1 ltr 55", fields(stored.getValue()));
        assertArrayEquals(image, download(stored.getValue()));
    }

    @Test
    public void addRefusesDeniedPermissionNoImageBadPriceAndExistingName() throws Exception {
        store("Tomato", "1", "kg", "40");
        AddNewItemActivity add = openItem(true);
        click(add, R.id.img_item_image);
        // Denying the permission shows a "Permission Denied" dialog and starts no pick.
        answer(add, PERMISSION_DENIED);
        assertTrue(dialogText(), dialogText().startsWith("Permission Denied"));

        type(add, R.id.edt_item_name, "Potato");
        type(add, R.id.edt_item_price, "30");
        // With name and price filled but no image, Add is refused with "Upload Item Image".
        click(add, R.id.btn_Add);
        assertEquals("Oops... Upload Item Image", dialogText());

        pickImage(add, "potato.png");
        type(add, R.id.edt_item_price, "");
        click(add, R.id.btn_Add);
        // An empty price is flagged on the price field itself.
        assertEquals("Enter Price", String.valueOf(error(add, R.id.edt_item_price)));
        type(add, R.id.edt_item_price, "0");
        click(add, R.id.btn_Add);
        // A price of 0 is rejected as invalid.
        assertEquals("Enter Valid Price", String.valueOf(error(add, R.id.edt_item_price)));

        type(add, R.id.edt_item_name, "Tomato");
        type(add, R.id.edt_item_price, "30");
        click(add, R.id.btn_Add);
        // A name equal to an existing item is refused, and the table still holds just the one
        // record.
        assertEquals("Oops... Item Already Exist!", dialogText());
        assertEquals(1, items().size());
    }

    @Test
    public void modifyStoresNameTypeAndPriceAndUploadsOnlyAChangedImage() throws Exception {
        String key = store("Tomato", "1", "kg", "40");
        // Granting storage permission up front means tapping the image asks nothing, so pickImage
        // skips answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = openList(true);
        cell(list, 0).performClick();
        AddNewItemActivity modify = follow(AddNewItemActivity.class);
        type(modify, R.id.edt_item_name, "Cherry tomato");
        select(modify, 1);
        type(modify, R.id.edt_item_price, "15");
        click(modify, R.id.btn_Add);

        assertTrue(dialogText(), dialogText().contains("Item Modified!"));
        assertEquals("Cherry tomato 100 gram 15", fields(items().get(key)));
        // Without a newly picked image, the stored link stays as it was and nothing is written
        // under files/storage.
        assertEquals("file:///none/Tomato", items().get(key).getImage_url());
        assertFalse(new File(app.getFilesDir(), "storage").exists());
        answerDialog(cn.pedant.SweetAlert.R.id.confirm_button); // OK closes the screen

        cell(list, 0).performClick();
        modify = follow(AddNewItemActivity.class);
        // The second modify picks a new image, so the stored link must now point at those bytes.
        byte[] image = pickImage(modify, "tomato2.png");
        click(modify, R.id.btn_Add);
        assertArrayEquals(image, download(items().get(key)));
    }

    @Test
    public void deleteAsksThenRemovesOnlyThatItem() throws Exception {
        String tomato = store("Tomato", "1", "kg", "40");
        store("Onion", "1", "kg", "30");
        AddNewItemActivity modify = openItem(false); // the newest: Onion
        click(modify, R.id.btn_Delete);
        assertTrue(dialogText(), dialogText().startsWith("Are you sure to delete?"));
        // Cancelling the confirmation keeps both items.
        answerDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(2, items().size());

        click(modify, R.id.btn_Delete);
        answerDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(dialogText(), dialogText().contains("Item Deleted"));
        // Only the opened item, Onion, is removed; Tomato's key remains.
        assertEquals(Collections.singleton(tomato), items().keySet());
    }

    @Test
    public void aClosedListHearsNoMoreChanges() {
        // The list is created and destroyed before any item exists. The store that follows must
        // not reach its grid, which holds only if the list stops listening when destroyed.
        Activity list = Robolectric.buildActivity(AvailableItemListActivity.class).setup().destroy().get();
        store("Tomato", "1", "kg", "40");
        assertEquals(0, ((GridView) list.findViewById(R.id.grid_view)).getCount());
    }
}
