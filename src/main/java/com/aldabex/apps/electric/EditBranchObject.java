/*
 * Edits one string field of a nested Places entry. The text passed as desc prefills the input, and
 * the button writes the input back to the child named by object, then closes the screen.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditBranchObject extends AppCompatActivity {

    private TextInputEditText titlearticlei;
    private Button send;

    private DatabaseReference mCustomerDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_object);

        Bundle extras = getIntent().getExtras();
        final String key = extras.getString("key");
        String desc = extras.getString("desc");
        String profile = extras.getString("profile");
        String object = extras.getString("object");
        final String index = extras.getString("index");
        // The path is Places/<key>/List/<profile>/List/<index>. key, profile and index pick the
        // entry, and object picks the field within it, so all four extras must be present.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Places").child(key).child("List").child(profile).child("List").child(index);

        titlearticlei = findViewById(R.id.titlearticlei);
        titlearticlei.setText(desc);


        send=findViewById(R.id.button2);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setValue replaces the child with the input as a string. It is not awaited before
                // finish.
                mCustomerDatabase.child(object).setValue(titlearticlei.getText().toString());
                finish();
            }

        });



    }
}
