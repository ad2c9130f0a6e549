/*
 * Edits one text child of a News entry: the "key" extra selects News/<key>, "desc" prefills the
 * field and "object" names the child to overwrite. Tapping send writes the current text as a
 * String at News/<key>/<object> and closes the screen without waiting for the write to finish.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditObject extends AppCompatActivity {

    private  DatabaseReference mCustomerDatabase;
    private Button send;
    private TextInputEditText titlearticlei;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_object);
        String key = getIntent().getExtras().getString("key");
        String desc = getIntent().getExtras().getString("desc");
        final String objectkey = getIntent().getExtras().getString("object");


        mCustomerDatabase= FirebaseDatabase.getInstance().getReference().child("News").child(key);

        titlearticlei=findViewById(R.id.titlearticlei);
        titlearticlei.setText(desc);
        send=findViewById(R.id.button2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field still writes, storing an empty string rather than removing the
                // child.
                mCustomerDatabase.child(objectkey).setValue(titlearticlei.getText().toString());
                finish();

            }
        });

    }
}
