/*
 * Edit screen for one entry at Places/<post_key>/List/<profile>/List/<key>. Name, role and logo
 * are shown from the launching intent, and the info text is kept live from the database. Tapping
 * the logo opens EditPhoto. Tapping name, role, info, the phone button or the mail button opens
 * EditBranchObject with the path pieces, the current value as "desc" and the field name as
 * "object". Four value listeners, on info, phone, facebook and email, fill fields in onCreate and
 * are removed in onDestroy using the same child paths. The delete button removes the entry itself.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class EditProfile extends AppCompatActivity {
    private DatabaseReference UsersRef;
    private ValueEventListener infoListener, phoneListener, facebookListener, emailListener;

    private TextView nameman,rolei,onepar;
    private ImageView profile_image;
    private FloatingActionButton phonei,mail, deletebtn;
    private String facebook,email,phone;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        final String index = getIntent().getExtras().getString("key");
        final String profile = getIntent().getExtras().getString("profile");
        String photo = getIntent().getExtras().getString("logo");
        final String name1 = getIntent().getExtras().getString("name");
        final String title = getIntent().getExtras().getString("role");
        final String post_key = getIntent().getExtras().getString("post_key");
        // index is the row key the list screens send as "key"; appending it selects a single
        // entry.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List").child(profile).child("List").child(index);

        final ScrollView SV = findViewById(R.id.scroll_view);
        // Starts the scroll view at the top.
        SV.smoothScrollTo(0, 0);

        nameman = findViewById(R.id.nameman);
        rolei = findViewById(R.id.rolei);
        onepar = findViewById(R.id.onepar);

        phonei = findViewById(R.id.phonei);
        mail = findViewById(R.id.mail);
        deletebtn = findViewById(R.id.deletebtn);
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the entry and every child under it. The toast and finish() do not wait
                // for the delete to complete.
                UsersRef.removeValue();
                Toast.makeText(EditProfile.this,"נמחק בהצלחה",Toast.LENGTH_SHORT).show();
                finish();
            }
        });


        profile_image = findViewById(R.id.profile_image);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditPhoto.class);


                intent2.putExtra("key", post_key);
                intent2.putExtra("profile", profile);
                // The photo editor gets an empty "desc". "object" names the field to change and
                // "category" names the top-level node.
                intent2.putExtra("desc", "");
                intent2.putExtra("index", index);
                intent2.putExtra("object","logo");
                intent2.putExtra("category","Places");

                startActivity(intent2);
            }
        });

        // Name and role come from the intent extras, not from a listener, so they show the values
        // the list held when the row was tapped.
        rolei.setText(title);
        nameman.setText(name1);

        rolei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditBranchObject.class);

                // EditBranchObject receives the path pieces plus the field name, so it can write
                // Places/<key>/List/<profile>/List/<index>/role.
                intent2.putExtra("key", post_key);
                intent2.putExtra("index", index);
                intent2.putExtra("profile", profile);
                intent2.putExtra("desc", title);
                intent2.putExtra("object","role");

                startActivity(intent2);
            }


        });
        nameman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditBranchObject.class);

                intent2.putExtra("key", post_key);
                intent2.putExtra("profile", profile);
                intent2.putExtra("index", index);
                intent2.putExtra("desc", name1);
                intent2.putExtra("object","name");



                startActivity(intent2);
            }


        });






        // Loads the logo URL from the extras into the image view asynchronously.
        Picasso.get().load(photo).into(profile_image);

        // Each returned listener is kept in a field so onDestroy can detach that exact instance. A
        // value listener fires once with the current value and again on every change.
        infoListener = UsersRef.child("info").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue(String.class) gives null when the child is absent, and setText(null)
                // shows empty text.
                String about = snapshot.getValue(String.class);
                onepar.setText(about);


            }

            // Read errors are ignored, so the text keeps its last value.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        onepar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditBranchObject.class);
                intent2.putExtra("key", post_key);
                intent2.putExtra("profile", profile);
                intent2.putExtra("index", index);
                // Passes the text as currently shown; the info listener keeps it in step with the
                // database.
                intent2.putExtra("desc", onepar.getText().toString());
                intent2.putExtra("object","info");
                startActivity(intent2);
            }


        });


        phoneListener = UsersRef.child("phone").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                 // Held in a field for the phone button. Until the first callback it is null, and
                 // that null is what gets sent as "desc".
                 phone = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        phonei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditBranchObject.class);
                intent2.putExtra("key", post_key);
                intent2.putExtra("profile", profile);
                intent2.putExtra("index", index);
                intent2.putExtra("desc", phone);
                intent2.putExtra("object","phone");

                startActivity(intent2);
            }


        });
        facebookListener = UsersRef.child("facebook").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                 facebook = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        emailListener = UsersRef.child("email").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                 // Held for the mail button in the same way as phone, and null until the listener
                 // first fires.
                 email = snapshot.getValue(String.class);


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(EditProfile.this,EditBranchObject.class);
                intent2.putExtra("key", post_key);
                intent2.putExtra("profile", profile);
                intent2.putExtra("index", index);
                intent2.putExtra("desc", email);
                intent2.putExtra("object","email");

                startActivity(intent2);
            }


        });

    }

    /**
     * Detaches using the same child paths as the attach calls; removeEventListener matches on the
     * listener instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UsersRef.child("info").removeEventListener(infoListener);
        UsersRef.child("phone").removeEventListener(phoneListener);
        UsersRef.child("facebook").removeEventListener(facebookListener);
        UsersRef.child("email").removeEventListener(emailListener);
    }
}
