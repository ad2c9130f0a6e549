/*
 * Uploads a picked image to Firebase Storage and writes its download URL into one child of a
 * record at <category>/<key> in the Realtime Database. The "category" and "key" extras choose the
 * record, and "obj" names the child that receives the URL. onActivityResult stores the picked Uri,
 * and the send listener chains putFile, getDownloadUrl and setValue before closing the screen.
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

public class EditPhotoArticle extends AppCompatActivity {


    private Button send;
    private TextInputEditText logoarticle;
    private StorageReference mStorageRef;
    private String  photos, category, post_key;
    /**
     * Request code matched in onActivityResult so that only the image picker's result is taken.
     */
    public static final int IMAGE_CODE = 1;
    /**
     * Holds the last accepted pick; null means no image was chosen yet.
     */
    Uri imageUri;
    private DatabaseReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_article);
        // The Intent must carry extras, since getExtras() is dereferenced directly.
        category = getIntent().getExtras().getString("category");
        post_key = getIntent().getExtras().getString("key");
        // Declared final because the anonymous completion callback captures it as the child key
        // for the URL.
        final String  profile= getIntent().getExtras().getString("obj");

        logoarticle = findViewById(R.id.logoarticlei);
        send = findViewById(R.id.button2);
        // Example: category "News" and key "x" point UsersRef at News/x, and the URL lands at
        // News/x/<obj>.
        UsersRef = FirebaseDatabase.getInstance().getReference().child(category).child(post_key);
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");

        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for any image type; the result is delivered under IMAGE_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent,IMAGE_CODE);

            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Upload starts only with a picked, non-empty Uri; otherwise a toast is the whole
                // effect.
                if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {
                    // Each upload gets a new object named by the current millisecond time under
                    // images.
                    final StorageReference images = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                    UploadTask uploadTask = images.putFile(imageUri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // A second asynchronous step: the URL exists only after the upload has
                            // completed.
                            final Task<Uri> uriTask = taskSnapshot.getStorage().getDownloadUrl();
                            uriTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    // Covers the URL fetch failing; upload failures go to the
                                    // separate failure listener.
                                    if (!uriTask.isSuccessful()) {
                                        Toast.makeText(EditPhotoArticle.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String downloadUri = uriTask.getResult().toString();
                                    photos = downloadUri;
                                    // Overwrites whatever value the child held; finish() follows
                                    // at once without waiting for the write.
                                    UsersRef.child(profile).setValue(downloadUri);
                                    Toast.makeText(EditPhotoArticle.this, "התמונה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }

                    })
                            .addOnFailureListener(new OnFailureListener() {
                                // Reached when putFile fails; the screen stays open so the user
                                // can try again.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(EditPhotoArticle.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(EditPhotoArticle.this, "לא נבחרה תמונה!", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of this request with a data Uri replaces imageUri.
        if(requestCode==IMAGE_CODE && resultCode==RESULT_OK && data!=null && data.getData()!=null){
            imageUri=data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }
}
