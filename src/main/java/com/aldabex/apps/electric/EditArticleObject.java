/*
 * Edits one text child of a lesson entry. The extras "first" and "second" locate
 * Lessons/<first>/List/<second>, "object" names the child and "desc" prefills the field. Pressing
 * send writes the field's text over that child and closes the screen.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditArticleObject extends AppCompatActivity {
    private Button send;
    private TextInputEditText titlearticlei;
    private DatabaseReference mCustomerDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_object);

        String first = getIntent().getExtras().getString("first");
        String second = getIntent().getExtras().getString("second");
        String desc = getIntent().getExtras().getString("desc");
        String object = getIntent().getExtras().getString("object");
        // All four extras must be present: the path needs first and second, and the click handler
        // needs object as the child name.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Lessons").child(first).child("List").child(second);
        titlearticlei = findViewById(R.id.titlearticlei);
        titlearticlei.setText(desc);
        send = findViewById(R.id.button2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setValue replaces the child with the current text, an empty string included, and
                // finish runs without waiting for the write. For example, object "onepar" updates
                // Lessons/<first>/List/<second>/onepar.
                mCustomerDatabase.child(object).setValue(titlearticlei.getText().toString());
                finish();
            }
        });

    }
}
