/*
 * Lets the user pick an image, upload it to Firebase Storage, and store its download URL in the
 * LastNews child named by the "obj" extra. HomeFragment's slider reads this same LastNews node.
 * onActivityResult records the chosen Uri in imageUri, and the send handler reads it. The upload
 * runs as two asynchronous steps, putFile and then getDownloadUrl. The database write and finish()
 * happen only after both steps succeed.
 */
package com.aldabex.apps.electric;

import android.app.Activity;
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

public class EditSlider extends AppCompatActivity {
    private Button send;
    public static final int IMAGE_CODE =1;
    private String post_key,category,profile,photos;
    private StorageReference mStorageRef;
    Uri imageUri;
    private TextInputEditText logoarticle;
    private DatabaseReference UsersRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_slider);
        // This is the key under LastNews that receives the URL; the upload callback reuses it.
        profile=getIntent().getExtras().getString("obj");
        logoarticle = findViewById(R.id.logoarticlei);
        send=findViewById(R.id.button2);

        UsersRef= FirebaseDatabase.getInstance().getReference().child("LastNews");
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com");
        logoarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, IMAGE_CODE);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Uri and Uri.EMPTY both count as no selection, so nothing is uploaded.
                if(imageUri!=null&&!imageUri.equals(Uri.EMPTY)){
                    // Each upload is named from the current clock in milliseconds, so a reading of
                    // 1234567 gives images/1234567 and repeated uploads do not overwrite each
                    // other.
                    StorageReference Ref = mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis()));
                    Ref.putFile(imageUri)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask
                                                              .TaskSnapshot taskSnapshot) {
                                    // The stored object's public URL needs a second asynchronous
                                    // call before anything can be written.
                                    final Task<Uri>
                                            urlTask =
                                            taskSnapshot.getStorage().getDownloadUrl();
                                    urlTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Uri> task) {
                                            // On failure the activity stays open and the database
                                            // is unchanged. Pressing send again uploads the file
                                            // once more under a new name.
                                            if (!urlTask.isSuccessful()) {
                                                Toast.makeText(EditSlider.this,"העלאת התמונה נכשלה!",Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            Uri downloadUrl = urlTask.getResult();
                                            photos = (downloadUrl).toString();
                                            UsersRef.child(profile).setValue(photos);
                                            Toast.makeText(EditSlider.this,"התמונה הועלתה בהצלחה!",Toast.LENGTH_LONG).show();
                                            finish();
                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // imageUri is kept after a failed upload, so the same image
                                    // can be sent again.
                                    Toast.makeText(EditSlider.this,"העלאת התמונה נכשלה!",Toast.LENGTH_LONG).show();
                                }
                            });
                }else{
                    Toast.makeText(EditSlider.this,"לא נבחרה תמונה!",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result fails these checks and leaves any earlier
        // selection in imageUri.
        if (requestCode == IMAGE_CODE && resultCode== Activity.RESULT_OK && data!=null && data.getData()!=null){
            imageUri =data.getData();
            Toast.makeText(EditSlider.this,"טוען ...",Toast.LENGTH_SHORT).show();
            // Only this confirmation text changes; the field's text is never uploaded.
            logoarticle.setText("תמונה נטענה בהצלחה");
        }

    }
}
