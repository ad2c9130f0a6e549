/*
 * Lets the user pick an image with the system content picker, uploads it to Firebase Storage and
 * writes the resulting download URL into one child of a lesson list entry in the Realtime
 * Database. onCreate reads the extras, builds the target reference Lessons/<first>/List/<second>
 * and wires two click listeners. onActivityResult stores the picked Uri in imageUri, which the
 * send listener then reads, so a send click only uploads after a successful pick. The upload runs
 * as a chain of callbacks: putFile, then getDownloadUrl, then setValue under the child named by
 * the "obj" extra, then finish().
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EditLessonPhoto extends AppCompatActivity {


    private Button send;
    private TextInputEditText logoarticle;
    private StorageReference mStorageRef;
    private String  photos,category, post_key, profile;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult, so
     * results from any other request are ignored.
     */
    public static final int IMAGE_CODE = 1;
    /**
     * Stays null until onActivityResult accepts a picked image; the send listener treats null or
     * Uri.EMPTY as nothing picked.
     */
    Uri imageUri;
    private DatabaseReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_article);
        // getExtras() is dereferenced directly, so this activity must be started with an Intent
        // carrying extras; "first" and "second" become path segments of UsersRef.
        post_key = getIntent().getExtras().getString("first");
        String second = getIntent().getExtras().getString("second");
        // Kept in a field because the nested completion callback reads it as the child key that
        // receives the URL.
        profile= getIntent().getExtras().getString("obj");

        logoarticle = findViewById(R.id.logoarticlei);
        send = findViewById(R.id.button2);
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons").child(post_key).child("List").child(second);
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");

        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent,IMAGE_CODE);

            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Guards the upload: with no picked image only a toast is shown and the activity
                // stays open.
                if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {
                    // The object name is the current time in milliseconds, so each upload gets a
                    // new object under images instead of replacing an earlier one.
                    final StorageReference images = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                    UploadTask uploadTask = images.putFile(imageUri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL is a second asynchronous request that can only be
                            // made once the upload has succeeded.
                            final Task<Uri> uriTask = taskSnapshot.getStorage().getDownloadUrl();
                            uriTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    // uriTask and the task parameter are the same task, so this
                                    // checks whether fetching the URL failed; that failure is
                                    // reported here because the upload's failure listener never
                                    // sees it.
                                    if (!uriTask.isSuccessful()) {
                                        Toast.makeText(EditLessonPhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String downloadUri = uriTask.getResult().toString();
                                    photos = downloadUri;
                                    // The database write is not awaited; the toast and finish()
                                    // run right after it is issued.
                                    UsersRef.child(profile).setValue(downloadUri);
                                    Toast.makeText(EditLessonPhoto.this, "התמונה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }

                    })
                            .addOnFailureListener(new OnFailureListener() {
                                // Attached to the upload task only, so it covers a failed putFile,
                                // not a failed getDownloadUrl.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(EditLessonPhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(EditLessonPhoto.this, "לא נבחרה תמונה!", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the result only for this request code, a RESULT_OK outcome and a non-null data
        // Uri; a cancelled pick leaves imageUri as it was.
        if(requestCode==IMAGE_CODE && resultCode==RESULT_OK && data!=null && data.getData()!=null){
            imageUri=data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            // The text field serves as the tap target and status line for the pick rather than as
            // typed input.
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }
}
