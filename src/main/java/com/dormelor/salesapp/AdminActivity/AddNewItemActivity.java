/*
 * Shows a form to add, modify or delete one item record under the UAT/ItemDetails node of the
 * Firebase Realtime Database, with the item's image stored under the same path in Firebase
 * Storage. onCreate fills the form from the launching intent's extras and picks add or modify mode
 * from OPERATIONSTATUS. It also starts a live listener that keeps a local list of all items, which
 * AddItem uses to reject duplicate names. Tapping the image runs a permission check and then a
 * gallery pick, whose result sets selectedImageURI and picturePath. The main button checks the
 * fields and calls AddItem or ModifyItem, Delete asks for confirmation before DeleteItem, and each
 * success ends in DisplayMessage, which leaves the screen.
 */
package com.dormelor.salesapp.AdminActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dormelor.salesapp.Helpers.AlertDialog;
import com.dormelor.salesapp.Helpers.CheckNetwork;
import com.dormelor.salesapp.Helpers.Constant;
import com.dormelor.salesapp.Models.ItemModel;
import com.dormelor.salesapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddNewItemActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set only in onActivityResult; both uploads read it, so they rely on a gallery pick made
     * while this screen is open.
     */
    private Uri selectedImageURI;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 29;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private EditText edt_item_name, edt_item_price;
    private ImageView img_item_image;
    private TextView txt_item_qty;
    /**
     * picturePath and existingItemImagePath both start from the IMAGEURL extra, so ModifyItem can
     * tell a newly picked image apart by comparing the two; qty holds the unit amount chosen in
     * onItemSelected.
     */
    private String itemName, qty, price, picturePath, operationStatus, uniqueID, existingItemImagePath, qty_type;
    String selectedQuantityType;
    /**
     * onItemSelected indexes this array by spinner position, so the array order must match the
     * adapter built from it below.
     */
    String[] quantityType = {"kg", "gram", "ltr", "count"};
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Local copy of every record under ItemDetails, rebuilt by the listener in
     * FetchAvailableItemList.
     */
    private ArrayList<ItemModel> list;
    private SweetAlertDialog pDialog;
    private ValueEventListener itemsListener;
    /**
     * Shared by both image uploads; it hides the progress dialog so the screen is not left
     * blocked, then shows the storage error text.
     */
    private final OnFailureListener uploadFailed = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            pDialog.dismiss();
            AlertDialog.FailureDialog(e.getMessage(), AddNewItemActivity.this);
        }
    };
    private String TAG = AddNewItemActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_item);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_back_arrow);
        TextView txtVeg = findViewById(R.id.txtVEG);
        TextView txtMarket = findViewById(R.id.txtMarket);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "atarian.ttf");
        txtVeg.setTypeface(typeface);
        txtMarket.setTypeface(typeface);
        ImageView img_back_pressed = findViewById(R.id.img_back_pressed);
        img_back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        //intent received from previous activity & saved in string
        Bundle extras = getIntent().getExtras();
        // These keys must match, spelling included, those the calling screen puts into the intent.
        itemName = extras.getString("ITEMNAME");
        qty_type = extras.getString("QUENTITY_TYPE");
        qty = extras.getString("QUENTITY");
        price = extras.getString("PRICE");
        picturePath = getIntent().getExtras().getString("IMAGEURL");
        // Starting both fields from the same extra makes them compare equal in ModifyItem until a
        // new image is picked.
        existingItemImagePath = getIntent().getExtras().getString("IMAGEURL");
        uniqueID = getIntent().getExtras().getString("UNIQUEID");
        operationStatus = getIntent().getExtras().getString("OPERATIONSTATUS");
        TextView txt_item = findViewById(R.id.txt_item);
        img_item_image = findViewById(R.id.img_item_image);
        edt_item_name = findViewById(R.id.edt_item_name);
        txt_item_qty = findViewById(R.id.txt_item_qty);
        edt_item_price = findViewById(R.id.edt_item_price);
        AppCompatButton btn_Add = findViewById(R.id.btn_Add);
        AppCompatButton btn_Delete = findViewById(R.id.btn_Delete);
        Spinner spinnerQuantityType = findViewById(R.id.spinnerQuantityType);
        spinnerQuantityType.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,quantityType);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuantityType.setAdapter(aa);
        // Without a QUENTITY_TYPE extra the spinner stays on its first entry, "kg"; either way,
        // the spinner reports its selection through onItemSelected, which sets
        // selectedQuantityType.
        if (qty_type!=null){
            spinnerQuantityType.setSelection(aa.getPosition(qty_type));
        }
        // Any status other than "modify" is treated as add mode, which also hides the Delete
        // button.
        if (operationStatus.equals("modify")) {
            btn_Add.setText("Modify");
            txt_item.setText("Modify or Delete Existing Item");
        } else {
            btn_Add.setText("Add");
            txt_item.setText("Add a new Item");
            btn_Delete.setVisibility(View.GONE);
        }
        edt_item_name.setText(itemName);
        // The raw qty extra shown here is replaced by the "Price for ..." label once
        // onItemSelected runs.
        txt_item_qty.setText(qty);
        edt_item_price.setText(price);
        // Loads the stored image URL, or the img_error drawable if loading fails, cropped to a 110
        // by 110 square.
        Picasso.get().load(picturePath)
                .error(R.drawable.img_error)
                .resize(110, 110)
                .centerCrop()
                .into(img_item_image);

        // One progress dialog is reused by every network operation; each path shows it and
        // dismisses it when its callback completes.
        pDialog = new SweetAlertDialog(AddNewItemActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading ...");
        pDialog.setCancelable(true);
        // Started before any button is used, because AddItem's duplicate check reads the list this
        // fills.
        FetchAvailableItemList();
        img_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserPermission();
            }
        });
        // The checks run in order (name, quantity type, empty price, price "0", image path), and
        // the first one that fails shows its error and stops. Price is compared as text, so only
        // the exact string "0" is caught by the zero check.
        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(AddNewItemActivity.this)) {
                    // The fields are read again at click time, so edits made after the form loaded
                    // are the ones saved.
                    itemName = edt_item_name.getText().toString();
                    price = edt_item_price.getText().toString();
                    if (itemName.isEmpty()) {
                        edt_item_name.setError("Enter Item Name");
                    } else if (selectedQuantityType.isEmpty()) {
                        AlertDialog.FailureDialog("Select Quantity Type", AddNewItemActivity.this);
                    } else if (price.isEmpty()) {
                        edt_item_price.setError("Enter Price");
                    } else if (price.equals("0")) {
                        edt_item_price.setError("Enter Valid Price");
                    } else if (picturePath == null) {
                        AlertDialog.FailureDialog("Upload Item Image", AddNewItemActivity.this);
                    } else if (picturePath.isEmpty()) {
                        AlertDialog.FailureDialog("Upload Item Image", AddNewItemActivity.this);
                    } else {
                        if (operationStatus.equals("modify")) {
                            ModifyItem();
                        } else {
                            AddItem();
                        }
                    }
                } else {
                    AlertDialog.FailureDialog("Check Internet Connection", AddNewItemActivity.this);
                }
            }
        });

        // The delete runs only from the dialog's Yes button; No just closes the dialog.
        btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(AddNewItemActivity.this)) {
                    new SweetAlertDialog(AddNewItemActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure to delete?")
                            .setContentText("Won't be able to recover this file!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    DeleteItem();
                                }
                            })
                            .show();
                } else {
                    AlertDialog.FailureDialog("Check Internet Connection", AddNewItemActivity.this);
                }
            }
        });
    }

    /**
     * Maps the chosen unit to a label and a unit amount. For example, "gram" at position 1 sets
     * qty to "100", so the price is per 100 gram; "kg", "ltr" and "count" set qty to "1".
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long id) {
        selectedQuantityType = quantityType[position];
        switch (selectedQuantityType){
            case "kg":
                txt_item_qty.setText("Price for 1 kg");
                qty = 1 + "";
                break;
            case "ltr":
                txt_item_qty.setText("Price for 1 ltr");
                qty = 1 + "";
                break;
            case "count":
                txt_item_qty.setText("Price for 1 count");
                qty = 1 + "";
                break;
            case "gram":
                txt_item_qty.setText("Price for 100 gram");
                qty = 100 + "";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * addValueEventListener fires once with the current data and again on every change. Each call
     * clears the list before refilling it, so entries are not doubled. The returned listener is
     * kept in itemsListener so that onDestroy can detach it.
     */
    private void FetchAvailableItemList() {
        pDialog.show();
        list = new ArrayList<>();
        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("UAT").child("ItemDetails");
        itemsListener = firebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto ItemModel by matching field names.
                    ItemModel upload = postSnapshot.getValue(ItemModel.class);
                    list.add(upload);
                }
                pDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                AlertDialog.FailureDialog(databaseError.getMessage(), AddNewItemActivity.this);
            }
        });
    }

    /**
     * Returns true at the first record whose name equals itemName exactly (case-sensitive), and
     * false when the list is empty or nothing matches.
     */
    private boolean CheckAlreadyExist() {
        boolean Status = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(itemName)) {
                Status = true;
                break;
            } else {
                Status = false;
            }
        }
        return Status;
    }

    /**
     * Finds the record whose unique_id equals uniqueID with a one-time read, then writes each
     * field with its own setValue call. A new image is uploaded only when picturePath differs from
     * the original URL. In that case the new download URL is written once the upload succeeds,
     * which can be after the success message is shown.
     */
    private void ModifyItem() {
        Log.d(TAG, "picturePath->" + picturePath);
        Log.d(TAG, "existingItemImagePath->" + existingItemImagePath);
        pDialog.show();
        try {
            final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            ref.child("UAT").child("ItemDetails").orderByChild("unique_id").equalTo(uniqueID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The loop writes every record that matches the query, and normally unique_id
                    // matches only one.
                    if (dataSnapshot.exists()) {
                        Log.d(TAG, ref.toString());
                        for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                            ds.getRef().child("name").setValue(itemName);
                            ds.getRef().child("qty_type").setValue(selectedQuantityType);
                            ds.getRef().child("qty").setValue(qty);
                            ds.getRef().child("price").setValue(price);
                            ds.getRef().child("last_edit_date").setValue(Constant.currentDate());
                            // The image is reuploaded only when picturePath no longer equals the
                            // URL passed in, meaning a new image was picked.
                            if (!existingItemImagePath.equals(picturePath)) {
                                Log.d(TAG, "Image Changed");
                                // The storage object is named after the item's current name, so a
                                // renamed item's new image goes to a new path.
                                StorageReference storageReference = FirebaseStorage.getInstance().getReference().child("UAT").child("ItemDetails").child(itemName);
                                Log.d(TAG, storageReference.toString());
                                storageReference.putFile(selectedImageURI)
                                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                            @Override
                                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                ds.getRef().child("image_url").setValue(String.valueOf(taskSnapshot.getDownloadUrl()));
                                            }
                                        }).addOnFailureListener(uploadFailed);
                            } else {
                                Log.d(TAG, "Image Not Changed");
                                ds.getRef().child("image_url").setValue(existingItemImagePath);
                            }
                        }
                    }
                    // Realtime Database setValue is asynchronous, so the dialog closes and success
                    // is reported once the writes are issued, without waiting for the server to
                    // confirm them.
                    pDialog.dismiss();
                    if (dataSnapshot.exists()) {
                        DisplayMessage("Item Modified!");
                    } else {
                        AlertDialog.FailureDialog("Item Not Found", AddNewItemActivity.this);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    pDialog.dismiss();
                }
            });
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Matches records on the name field equal to itemName, which comes from the ITEMNAME extra or
     * from the text read by the last main-button click, and removes every match.
     */
    private void DeleteItem() {
        pDialog.show();
        final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        Query q = ref.child("UAT").child("ItemDetails").orderByChild("name").equalTo(itemName);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    ds.getRef().removeValue();
                }
                // "Item Deleted" is shown even when the query matched no records.
                pDialog.dismiss();
                DisplayMessage("Item Deleted");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                pDialog.dismiss();
                AlertDialog.FailureDialog(databaseError.getMessage(), AddNewItemActivity.this);
                Log.e(TAG, "onCancelled", databaseError.toException());
            }
        });
    }

    /**
     * Scans the whole list for an exact, case-sensitive name match. The image is uploaded first,
     * and the database record is created only from the upload's success callback, so it always
     * carries a download URL.
     */
    private void AddItem() {
        boolean Status = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(itemName)) {
                Status = true;
            }
        }
        if (Status) {
            AlertDialog.FailureDialog("Item Already Exist!", AddNewItemActivity.this);
        } else {
            try {
                pDialog.show();
                // Path is UAT/ItemDetails/<itemName>, the same path ModifyItem uses for a changed
                // image.
                StorageReference storageReference = FirebaseStorage.getInstance().getReference().child("UAT").child("ItemDetails").child(itemName);
                Log.d(TAG,storageReference.toString());
                storageReference.putFile(selectedImageURI)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                pDialog.dismiss();
                                // getDownloadUrl comes from the TaskSnapshot of this storage SDK;
                                // its Uri is stored as a string.
                                String downloadUri = String.valueOf(taskSnapshot.getDownloadUrl());
                                firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference("UAT");
                                // push().getKey() makes a unique, time-ordered key on the device.
                                // It is used as the child node name and passed to ItemModel as its
                                // first argument.
                                String key = firebaseDatabaseReference.push().getKey();
                                ItemModel itemModel = new ItemModel(key, itemName, qty, selectedQuantityType, price, Constant.currentDate(), downloadUri);
                                firebaseDatabaseReference.child("ItemDetails").child(key).setValue(itemModel);
                                DisplayMessage("Item Added succeeded!");
                            }
                        }).addOnFailureListener(uploadFailed);
            } catch (Exception e) {
                pDialog.dismiss();
                AlertDialog.FailureDialog(e.getMessage(), AddNewItemActivity.this);
            }
        }
    }

    /**
     * OK closes the dialog and leaves the screen through onBackPressed, so every successful add,
     * modify or delete returns to the calling screen.
     */
    private void DisplayMessage(String message){
        new SweetAlertDialog(AddNewItemActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Handles the gallery result. It turns the content Uri into a file path through the MediaStore
     * DATA column, and falls back to the Uri string when no row or value comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            selectedImageURI = data.getData();
            Log.d(TAG,String.valueOf(selectedImageURI));
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageURI, filePathColumn, null, null, null);
            // Reset first so that a failed lookup does not leave a path from an earlier pick in
            // place.
            picturePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (picturePath == null) {
                picturePath = selectedImageURI.toString();
            }
            Log.d(TAG,picturePath);
            // decodeFile returns null when the path is not a readable file, for example the
            // Uri-string fallback, and setting a null bitmap clears the preview.
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            img_item_image.setImageBitmap(bitmap);
        }
    }

    /**
     * On API 23 and above, the runtime permissions are requested when WRITE_EXTERNAL_STORAGE is
     * not held; in that case the picker is opened from onRequestPermissionsResult after a grant.
     */
    private void checkUserPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        } else {
            // Below API 23 the permissions are granted at install
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in FetchAvailableItemList; a new reference to the same path
        // is enough, because removal matches by path and listener.
        FirebaseDatabase.getInstance().getReference("UAT").child("ItemDetails").removeEventListener(itemsListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the first
        // permission in the requested array.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // An interrupted request delivers no results; treat it as denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Home", "Permission Granted");
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            } else {
                Log.d("Home", "Permission Failed");
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Permission Denied")
                        .setContentText("We need your permission to add a item image")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();

            }
        }
    }

    /**
     * The back arrow and DisplayMessage both leave the screen through this method, which only
     * hands off to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
