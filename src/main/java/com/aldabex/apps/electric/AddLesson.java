/*
 * Lets the user write a lesson (title, three paragraphs, author) and pick a picture, then adds the
 * lesson as a new entry under Lessons/<first>/List in Firebase Realtime Database. The picture is
 * uploaded to Firebase Storage, and its download URL is stored on the same entry once the upload
 * finishes. The image picker and onActivityResult share the imageUri field, so a picture must be
 * chosen before sending. Validation happens in the send handler: text fields first, then the
 * picture.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddLesson extends AppCompatActivity {

    private TextInputEditText parone;
    private TextInputEditText partwo;
    private TextInputEditText parthree;
    private DatabaseReference UsersRef;
    private Button send;
    private TextInputEditText titlearticlei;
    private TextInputEditText logoarticle;
    private String message;
    private String fulltexts;
    private String photos;
    /**
     * Stays null until the picker returns a picture, and the send handler refuses to post while it
     * is null or Uri.EMPTY.
     */
    Uri imageUri;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only this
     * picker's result can set imageUri.
     */
    public static final int IMAGE_CODE = 1;
    private StorageReference mStorageRef;
    private TextInputEditText writeri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);

        writeri = findViewById(R.id.writeri);
        // The "first" extra picks the lesson group, so entries go under Lessons/<first>/List.
        String first = getIntent().getExtras().getString("first");
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons").child(first).child("List");
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/");

        send = findViewById(R.id.button2);
        titlearticlei = findViewById(R.id.titlearticlei);
        logoarticle = findViewById(R.id.logoarticlei);
        parone = findViewById(R.id.parone);
        partwo = findViewById(R.id.partwo);
        parthree = findViewById(R.id.parthree);

        // The date is formatted once, when the screen opens, so the stored publish date is the
        // opening day, not the send moment; MMM uses the default locale's short month name.
        final Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        final String formattedDate = df.format(c);

        // The logo field acts as a button: it opens a content picker limited to image MIME types,
        // and the answer arrives in onActivityResult.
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

                // Each of the five fields must be non-empty, compared to "" without trimming, so a
                // field holding only spaces passes.
                if (!titlearticlei.getText().toString().equals("") && !parone.getText().toString().equals("") && !partwo.getText().toString().equals("") && !parthree.getText().toString().equals("") && !writeri.getText().toString().equals("")){

                // push only creates a new unique child key, so each send makes a separate entry;
                // nothing is stored there until the setValue calls below.
                final  DatabaseReference newpost = UsersRef.push();

                if (!(imageUri == null) && !imageUri.equals(Uri.EMPTY)) {

                    @SuppressWarnings("VisibleForTests")
                    StorageReference filepath = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                    // The upload runs asynchronously; execution continues straight to the text
                    // writes below without waiting.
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

                                        // Only phototitle is written from inside the callbacks, so
                                        // it reaches the entry after the text fields, and only if
                                        // both the upload and the URL lookup succeed.
                                        newpost.child("phototitle").setValue(photoUrl);
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(AddLesson.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                        }
                    });

                    message = parone.getText().toString();
                    fulltexts = partwo.getText().toString();


                    // The toast and the writes below run right after the upload starts, not after
                    // it completes.
                    Toast.makeText(AddLesson.this, "הכתבה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();

                    // Field mapping: title to title, parone to onepar, partwo to twopar, parthree
                    // to threepar.
                    newpost.child("title").setValue(titlearticlei.getText().toString());
                    newpost.child("onepar").setValue(message);
                    newpost.child("onephopar").setValue("asas");
                    newpost.child("threepar").setValue(parthree.getText().toString());
                    newpost.child("twopar").setValue(fulltexts);
                    newpost.child("twophopar").setValue("asasas");
                    // For author "X" the value is "מאת:  X |" followed by the date; the two joined
                    // literals leave two spaces before the name.
                    newpost.child("publishdate").setValue("מאת: " + " " + writeri.getText().toString() + " " + "|" + formattedDate);
                    newpost.child("youtubelink").setValue("no");

                    // The upload listeners are registered without an activity scope, so closing
                    // the screen here does not remove them.
                    finish();
                }
                else {
                    // Reached when every text field is filled but no picture was chosen.
                    Toast.makeText(AddLesson.this,"לא נבחרה תמונה!",Toast.LENGTH_LONG).show();
                }
                }
                else {
                    Toast.makeText(AddLesson.this,"אין להשאיר שדות ריקים!",Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves imageUri unchanged, so an earlier pick
        // still counts.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            imageUri = data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }


}
