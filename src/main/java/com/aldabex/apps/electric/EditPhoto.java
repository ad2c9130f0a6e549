/*
 * Lets the user pick an image, uploads it to Firebase Storage and stores its download URL as the
 * "logo" child of a nested list item in the Realtime Database. onCreate reads four extras and
 * builds the path <category>/<key>/List/<profile>/List/<index>; onActivityResult keeps the picked
 * Uri in imageUri for the send listener. The send listener uploads the file, asks for its download
 * URL, writes it and closes the screen, each step starting only from the callback of the one
 * before it.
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

public class EditPhoto extends AppCompatActivity {


    private Button send;
    private TextInputEditText logoarticle;
    private StorageReference mStorageRef;
    private String  photos,category,key;
    /**
     * Request code for the image picker, matched in onActivityResult to accept only its own
     * result.
     */
    public static final int IMAGE_CODE = 1;
    /**
     * Null until an image is picked; the send listener refuses to upload while it is null or
     * Uri.EMPTY.
     */
    Uri imageUri;
    private DatabaseReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // getExtras() is used without a check, so the launching Intent must carry extras.
        category = getIntent().getExtras().getString("category");
        key = getIntent().getExtras().getString("key");
        String  profile= getIntent().getExtras().getString("profile");
        // Read with getString, so the index must have been put as a String extra; Bundle.getString
        // returns null for a value of another type.
        String  number= getIntent().getExtras().getString("index");

        logoarticle = findViewById(R.id.logoarticlei);
        send = findViewById(R.id.button2);
        // With category "Places", key "a", profile "b" and index "0", the URL ends up at
        // Places/a/List/b/List/0/logo.
        UsersRef = FirebaseDatabase.getInstance().getReference()
                .child(category)
                .child(key)
                .child("List")
                .child(profile).child("List").child(number);
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");

        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that serves image content can answer; the picked Uri comes back through
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent,IMAGE_CODE);

            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a picked image only a toast appears and nothing is uploaded.
                if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {
                    // Naming the stored object after the current millisecond time gives each
                    // upload its own object under images.
                    final StorageReference images = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                    UploadTask uploadTask = images.putFile(imageUri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL can only be requested after the upload finished, so
                            // it is fetched from the upload's own storage reference.
                            final Task<Uri> uriTask = taskSnapshot.getStorage().getDownloadUrl();
                            uriTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    // A failed URL fetch is reported here, since the failure
                                    // listener further down is attached only to the upload task.
                                    if (!uriTask.isSuccessful()) {
                                        Toast.makeText(EditPhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String downloadUri = uriTask.getResult().toString();
                                    photos = downloadUri;
                                    // The child name is fixed to "logo" here, unlike the sibling
                                    // screens that take it from an extra; the write is not awaited
                                    // before finish().
                                    UsersRef.child("logo").setValue(downloadUri);
                                    Toast.makeText(EditPhoto.this, "הידיעה הועלתה בהצלחה!", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }

                    })
                            .addOnFailureListener(new OnFailureListener() {
                                // Handles failure of putFile only; it shows the same message as a
                                // failed URL fetch and keeps the screen open so the user can
                                // retry.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(EditPhoto.this, "העלאת התמונה נכשלה!", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(EditPhoto.this, "לא נבחרה תמונה!", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick fails this check and leaves any earlier imageUri untouched.
        if(requestCode==IMAGE_CODE && resultCode==RESULT_OK && data!=null && data.getData()!=null){
            imageUri=data.getData();
            Toast.makeText(this, "טוען ...", Toast.LENGTH_SHORT).show();
            // The field is used only to show that an image was picked.
            logoarticle.setText("תמונה נטענה בהצלחה");

        }
    }
}
