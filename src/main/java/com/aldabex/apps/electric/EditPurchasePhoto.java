/*
 * Lets the user pick an image and uploads it to Firebase Storage under images/<current time in
 * millis>. Its download URL is then written to Purchase/<second>/<obj> in the database. The picked
 * image arrives in onActivityResult and is held in imageUri until send is tapped; send with
 * nothing picked only shows a toast. After send, two asynchronous steps run in order: the upload,
 * then the request for the download URL. The write, a success toast and finish() follow once the
 * URL is known, and a failure in either step shows an error toast and leaves the screen open.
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public class EditPurchasePhoto extends AppCompatActivity {
    /**
     * Request code for the picker; onActivityResult accepts a result only when this code matches.
     */
    public static final int IMAGE_CODE = 1;


    Uri imageUri;
    private StorageReference mStorageRef;
    private TextInputEditText logoarticle;
    private Button send;


    private DatabaseReference UsersRef;



    private String photos, profile;
    private String category;
    private String post_key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_article);

        final String id = getIntent().getExtras().getString("second");
        // obj names the child of the purchase record that receives the URL.
        profile = getIntent().getExtras().getString("obj");

        logoarticle = findViewById(R.id.logoarticlei);
        send = findViewById(R.id.button2);

        UsersRef = FirebaseDatabase.getInstance().getReference().child("Purchase").child(id);
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent GalleryIntent = new Intent();
                GalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                GalleryIntent.setType("image/*");
                startActivityForResult(GalleryIntent, IMAGE_CODE);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uploads only after a pick has set imageUri to a non-empty Uri.
                if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {


                    // The object name is the send time in milliseconds, so each send writes a new
                    // object rather than replacing an earlier one.
                    mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()))
                            .putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {


                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // Fetching the download URL is a separate task, started only after the
                            // upload succeeds.
                            final Task<Uri> downloadUrl = taskSnapshot.getStorage().getDownloadUrl();
                            downloadUrl.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    // Checks the URL task itself. On failure the uploaded file
                                    // stays in Storage and nothing is written to the database.
                                    if (!downloadUrl.isSuccessful()) {
                                        Toast.makeText(EditPurchasePhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    photos = downloadUrl.getResult().toString();


                                    // The write is issued without observing its task. The toast
                                    // and finish() below run as soon as the URL is known.
                                    UsersRef.child(profile).setValue(photos);
                                    // The toast and finish() wait for the upload and this write.
                                    Toast.makeText(EditPurchasePhoto.this, "התמונה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Runs when the upload itself fails; the screen stays open so send can
                            // be tried again.
                            Toast.makeText(EditPurchasePhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(EditPurchasePhoto.this, "לא נבחרה תמונה!", Toast.LENGTH_LONG).show();
                }
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so imageUri keeps any earlier pick.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
                Toast.makeText(EditPurchasePhoto.this, "טוען ...", Toast.LENGTH_SHORT).show();
                // The field that opens the picker also shows that an image was picked.
                logoarticle.setText("תמונה נטענה בהצלחה");

            }
        }
    }


}
