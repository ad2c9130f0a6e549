/*
 * Saves the typed text as the value of the LastNews child named by the "obj" extra and then
 * closes, writing to the same node HomeFragment's slider reads.
 */
package com.aldabex.apps.electric;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class EditSliderText extends AppCompatActivity {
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
        setContentView(R.layout.activity_edit_slider_text);
        profile=getIntent().getExtras().getString("obj");
        logoarticle = findViewById(R.id.logoarticlei);
        send=findViewById(R.id.button2);

        UsersRef= FirebaseDatabase.getInstance().getReference().child("LastNews");
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored as entered with no check, so an empty field overwrites the
                // old value with an empty string.
                String title =logoarticle.getText().toString();
                    UsersRef.child(profile).setValue(title);
                    // The activity closes as soon as the write is issued, without waiting for it
                    // to complete.
                    finish();

            }
        });
    }

}
