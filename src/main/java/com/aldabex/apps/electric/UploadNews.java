/*
 * Collects a news article (title, three paragraphs and a writer name) plus a gallery image, and
 * writes it as a new child under "News" in Firebase Realtime Database. Tapping the image field
 * opens a content picker, and onActivityResult stores the returned Uri in imageUri. The send
 * handler needs that Uri before it writes anything. On send it checks each text field in turn,
 * pushes a new key, starts the image upload to Storage, writes the text fields to the new node and
 * closes the screen. The image's download URL reaches the same node later, from the upload
 * callbacks.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UploadNews extends AppCompatActivity {
    private TextInputEditText logoarticle;
    private DatabaseReference UsersRef;
    private Button send;
    /**
     * Set only by onActivityResult; while it is null, sending stops at the no-image toast and
     * nothing is written.
     */
    Uri imageUri;
    private String message;
    /**
     * Receives the download URL once the upload and the URL lookup both succeed.
     */
    private String photos;
    private String fulltexts;
    private TextInputEditText writeri, titlearticlei;
    private StorageReference mStorageRef;
    private TextInputEditText parone, partwo, parthree;

    /**
     * Request code sent with the gallery intent and checked again in onActivityResult, so results
     * for other requests are ignored.
     */
    public static final int IMAGE_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);

        writeri = findViewById(R.id.writeri);
        // Each push() below adds one article as a child of this "News" node.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("News");
        // Root of the storage bucket; uploaded images go under images/ with a time-based name.
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET/");

        send = findViewById(R.id.button2);
        titlearticlei = findViewById(R.id.titlearticlei);
        logoarticle = findViewById(R.id.logoarticlei);
        parone = findViewById(R.id.parone);
        partwo = findViewById(R.id.partwo);
        parthree = findViewById(R.id.parthree);

        //date of today
        Date c = Calendar.getInstance().getTime();
        // The date is formatted once, when the screen is created, as two-digit day, month
        // abbreviation in the device locale and four-digit year, joined by dashes. An article sent
        // later still carries that day.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String day = df.format(c);

        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openGallery = new Intent(Intent.ACTION_GET_CONTENT);
                openGallery.setType("image/*");
                startActivityForResult(openGallery , IMAGE_CODE);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Fields are checked in order: title, paragraph one, two, three, then writer. The
            // first empty one shows the same empty-field toast. Only the exact empty string is
            // rejected, so a field holding just spaces passes.
            if(!titlearticlei.getText().toString().equals("")) {
                if(!parone.getText().toString().equals("")) {
                    if(!partwo.getText().toString().equals("")) {
                        if(!parthree.getText().toString().equals("")) {
                            if(!writeri.getText().toString().equals("")) {
                                //send the post
                                final DatabaseReference newPost = UsersRef.push();

                                // Uri.EMPTY counts as no image. In that case nothing is written
                                // under the pushed key and the screen stays open.
                                if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {
                                    // The file name is the current time in milliseconds, under the
                                    // "images" folder.
                                    StorageReference imgpath = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));

                                    // The upload is asynchronous. The text fields below are
                                    // written at once, and "phototitle" is added to the same post
                                    // only if the upload succeeds. A failed upload leaves the post
                                    // without it and says so.
                                    imgpath.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                            // Getting the download URL is a second asynchronous
                                            // task, started only after the upload has succeeded.
                                            final Task<Uri> task = taskSnapshot.getStorage().getDownloadUrl();
                                            task.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                                @Override
                                                public void onComplete(Task<Uri> done) {
                                                    // task and done refer to the same Task. If the URL
                                                    // lookup fails, the node keeps its text fields but
                                                    // gets no "phototitle".
                                                    if (!task.isSuccessful()) {
                                                        Toast.makeText(UploadNews.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                    String photoStringLink = task.getResult().toString();
                                                    photos=photoStringLink;
                                                    newPost.child("phototitle").setValue(photoStringLink);
                                                }
                                            });
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            Toast.makeText(UploadNews.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    // These writes run right after the upload starts, without
                                    // waiting for it, so the text can reach the database before
                                    // the image link does.
                                    message=parone.getText().toString();
                                    fulltexts=partwo.getText().toString();
                                    // The success toast appears before any write is confirmed.
                                    Toast.makeText(UploadNews.this, "הכתבה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();
                                    newPost.child("title").setValue(titlearticlei.getText().toString());
                                    newPost.child("onepar").setValue(message);
                                    // "onephopar" and "twophopar" always receive these constant
                                    // strings here, never user input.
                                    newPost.child("onephopar").setValue("asas");
                                    newPost.child("threepar").setValue(parthree.getText().toString());

                                    newPost.child("twopar").setValue(fulltexts);
                                    newPost.child("twophopar").setValue("asasas");
                                    // The date field combines a prefix, the writer name, " |" and
                                    // the day computed in onCreate into one string.
                                    newPost.child("publishdate").setValue("מאת:  " + writeri.getText().toString()+" |"+day);
                                    // Every article from this screen gets "no" for youtubelink.
                                    newPost.child("youtubelink").setValue("no");

                                    // The screen closes while the upload may still be running; the
                                    // callbacks keep their own reference to newPost and can still
                                    // write phototitle.
                                    finish();
                                } else {
                                    Toast.makeText(UploadNews.this, "לא נבחרה תמונה!", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(UploadNews.this, "אין להשאיר שדות ריקים!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(UploadNews.this, "אין להשאיר שדות ריקים!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(UploadNews.this, "אין להשאיר שדות ריקים!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UploadNews.this, "אין להשאיר שדות ריקים!", Toast.LENGTH_LONG).show();
                  }

                }else {
                    Toast.makeText(UploadNews.this, "אין להשאיר שדות ריקים!", Toast.LENGTH_LONG).show();
                }



            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass. A cancelled pick returns without data, so any image chosen
        // earlier is kept.
        if(requestCode == IMAGE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null){
            imageUri = data.getData();
            Toast.makeText(UploadNews.this, "טוען ...",Toast.LENGTH_SHORT).show();
            // The image field acts as a button, and its text is replaced to show that a picture is
            // now selected.
            logoarticle.setText("תמונה נטענה בהצלחה");
        }
    }
}
