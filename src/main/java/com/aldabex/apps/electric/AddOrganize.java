/*
 * Creates a new organization entry directly under Places in Firebase Realtime Database, with a
 * name, a logo and a first person's details. The name and logo sit on the organization node. The
 * full details go into a pushed child under its List, which gives Places/<key>/List/<key>, the
 * same path shape AddMinisiter writes below. The picker sets imageUri through onActivityResult.
 * The send handler checks the picture, then the required fields, writes the text at once, and adds
 * the logo when the Storage upload and URL lookup succeed.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public class AddOrganize extends AppCompatActivity {

    private TextInputEditText parone;
    private TextInputEditText partwo;
    private TextInputEditText parthree;
    private DatabaseReference UsersRef;
    private Button send;
    private TextInputEditText titlearticlei;
    private TextInputEditText logoarticle;
    private String info;
    private String photos;
    Uri imageUri;
    /**
     * Request code shared by the picker call and the check in onActivityResult.
     */
    public static final int IMAGE_CODE = 1;
    private StorageReference mStorageRef;
    private String name;
    private String role;
    private String phone;
    private String facebook;
    private String email;
    private TextInputEditText facebookiediti;
    private TextInputEditText emailediti;
    private String post_key;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_organize);


        // The root is Places itself, so every send creates a new top-level place rather than
        // adding to an existing one.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places");
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com");
        send = findViewById(R.id.button2);
        titlearticlei = findViewById(R.id.titlearticlei);
        logoarticle = findViewById(R.id.logoarticlei);
        parone = findViewById(R.id.parone);
        partwo = findViewById(R.id.partwo);
        parthree = findViewById(R.id.parthree);
        facebookiediti = findViewById(R.id.facebookiediti);
        emailediti = findViewById(R.id.emailediti);


        logoarticle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent s = new Intent();
                s.setAction(Intent.ACTION_GET_CONTENT);
                s.setType("image/*");
                startActivityForResult(s, IMAGE_CODE);
            }


        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh key is made on every tap, including taps that fail validation; such keys
                // stay empty because no value is set.
                final  DatabaseReference newpost = UsersRef.push();

                // The picture is checked first; the required text fields are only looked at once a
                // picture is set.
                if (!(imageUri == null) && !imageUri.equals(Uri.EMPTY)) {

                    // Only parone, partwo and parthree must be filled. The title, Facebook and
                    // email may be empty. The picture is uploaded only once this check passes.
                    if (!parone.getText().toString().equals("") && !partwo.getText().toString().equals("")  && !parthree.getText().toString().equals("")) {

                        // The upload path is images/ plus the current time in milliseconds.
                        StorageReference filepath = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                        // The upload runs asynchronously, so the writes below start before it
                        // finishes.
                        filepath.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @SuppressWarnings("VisibleForTests")
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Task<Uri> downloadUri = taskSnapshot.getStorage().getDownloadUrl();

                                // wait for the download URL without blocking the UI thread
                                downloadUri.addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        String photoUrl = uri.toString();
                                        photos = photoUrl;

                                        // This re-reads the fields when the URL arrives; the logo
                                        // is stored on the organization node, not on the List
                                        // child.
                                        if (!parone.getText().toString().equals("") && !partwo.getText().toString().equals("")  && !parthree.getText().toString().equals("")) {
                                            newpost.child("logo").setValue(photoUrl);
                                        }
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(AddOrganize.this,"העלאת התמונה נכשלה!",Toast.LENGTH_LONG).show();
                            }
                        });

                        // Mapping: title to name, parone to role, partwo to info, parthree to
                        // phone, plus the Facebook and email fields.
                        name = titlearticlei.getText().toString();
                        role = parone.getText().toString();
                        info = partwo.getText().toString();
                        phone = parthree.getText().toString();
                        facebook = facebookiediti.getText().toString();
                        email = emailediti.getText().toString();

                        // Shown right after the upload starts, not after the writes complete.
                        Toast.makeText(AddOrganize.this,"הידיעה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();

                        // Only the name is stored on the organization node itself; the other
                        // details go to the nested child below.
                        newpost.child("name").setValue(name);

                        // push under List makes the first person entry, so the organization starts
                        // with exactly one child there.
                        DatabaseReference imageupload = newpost.child("List").push();

                        imageupload.child("role").setValue(role);
                        imageupload.child("phone").setValue(phone);
                        imageupload.child("facebook").setValue(facebook);
                        imageupload.child("email").setValue(email);
                        imageupload.child("info").setValue(info);
                        // The name is written here too, so the nested entry carries the same
                        // fields AddMinisiter writes for its entries, except the logo.
                        imageupload.child("name").setValue(name);
                        // The upload listeners are registered without an activity scope, so
                        // finishing does not drop the pending logo write.
                        finish();
                    }
                    else {
                        // Reached when a picture is set but parone, partwo or parthree is empty.
                        Toast.makeText(AddOrganize.this,"אין להשאיר שדות ריקים!",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Reached when no picture has been picked, whatever the text fields hold.
                    Toast.makeText(AddOrganize.this,"לא נבחרה תמונה!",Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves any earlier imageUri in place.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            imageUri = data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }

}
