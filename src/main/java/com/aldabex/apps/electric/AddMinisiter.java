/*
 * Adds a person's details (name, role, info, phone, Facebook, email) and a picture as a new entry
 * under Places/<pos>/List/<proflie>/List in Firebase Realtime Database. That path has the same
 * shape as the entries AddOrganize creates under Places, one List level deeper. The picker stores
 * the chosen picture in imageUri through onActivityResult. The send handler checks the picture,
 * then the required fields, writes the text fields at once, and adds the logo URL when the Storage
 * upload reports back.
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

public class AddMinisiter extends AppCompatActivity {

    private TextInputEditText parone;
    private TextInputEditText partwo;
    private TextInputEditText parthree;
    private DatabaseReference UsersRef;
    private Button send;
    private TextInputEditText titlearticlei;
    private TextInputEditText logoarticle;
    /**
     * These strings are copied from the input views on send, just before being written to the
     * entry.
     */
    private String info;
    private String photos;
    Uri imageUri;
    /**
     * Request code that links the picker started from the logo field to onActivityResult.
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
        setContentView(R.layout.activity_add_minisiter);

        // Both extras are keys in the database path; "pos" selects the Places child and "proflie"
        // the entry below its List.
        String proflie = getIntent().getExtras().getString("proflie");
        post_key = getIntent().getExtras().getString("pos");
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List").child(proflie).child("List");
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

                // A key is pushed even when validation below fails, but without setValue nothing
                // appears under it.
                final  DatabaseReference newpost = UsersRef.push();

                // Unlike AddLesson, the picture is checked before the text fields, so with both
                // missing the user first hears about the picture.
                if (!(imageUri == null) && !imageUri.equals(Uri.EMPTY)) {

                    // Only parone, partwo and parthree are required. The title, Facebook and email
                    // fields may be empty. The picture is uploaded only once this check passes.
                    if (!parone.getText().toString().equals("") && !partwo.getText().toString().equals("")  && !parthree.getText().toString().equals("")) {

                        @SuppressWarnings("VisibleForTests")
                        StorageReference filepath = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                        // The upload is asynchronous; the text writes below go out without waiting
                        // for it.
                        filepath.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @SuppressWarnings("VisibleForTests")
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // The download URL is a second asynchronous task that can only be
                                // requested after the upload finished.
                                Task<Uri> downloadUri = taskSnapshot.getStorage().getDownloadUrl();

                                // wait for the download URL without blocking the UI thread
                                downloadUri.addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        String photoUrl = uri.toString();
                                        photos = photoUrl;

                                        // This re-reads the views when the URL arrives, so the
                                        // logo is written only if the three fields are still
                                        // non-empty at that moment.
                                        if (!parone.getText().toString().equals("") && !partwo.getText().toString().equals("")  && !parthree.getText().toString().equals("")) {
                                            newpost.child("logo").setValue(photoUrl);
                                        }
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(AddMinisiter.this,"העלאת התמונה נכשלה!",Toast.LENGTH_LONG).show();
                            }
                        });

                        // Mapping: title to name, parone to role, partwo to info, parthree to
                        // phone; facebook and email come from their own fields.
                        name = titlearticlei.getText().toString();
                        role = parone.getText().toString();
                        info = partwo.getText().toString();
                        phone = parthree.getText().toString();
                        facebook = facebookiediti.getText().toString();
                        email = emailediti.getText().toString();

                        // Shown as soon as the upload starts, before any write completes.
                        Toast.makeText(AddMinisiter.this,"הידיעה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();

                        // All six values sit directly on the pushed entry; the logo URL joins them
                        // later from the callback.
                        newpost.child("name").setValue(name);
                        newpost.child("role").setValue(role);
                        newpost.child("phone").setValue(phone);
                        newpost.child("facebook").setValue(facebook);
                        newpost.child("email").setValue(email);
                        newpost.child("info").setValue(info);
                        // The upload listeners are not tied to the activity, so finishing here
                        // does not cancel the pending logo write.
                        finish();
                    }
                    else {
                        // Reached when a picture is set but at least one of the three required
                        // fields is empty.
                        Toast.makeText(AddMinisiter.this,"אין להשאיר שדות ריקים!",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(AddMinisiter.this,"לא נבחרה תמונה!",Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for IMAGE_CODE with a data URI replaces imageUri; anything else
        // keeps the previous pick.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            imageUri = data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            // The logo field shows this confirmation text in place of its prompt.
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }
}
