/*
 * Shows one person entry. Name, role and logo come straight from the intent extras, while the
 * description text, phone number and e-mail address are read live from the database under
 * <obj>/<post_key>/List/<profile>/List/<key>. Three value listeners fill the description view and
 * the phone and email fields. The two floating buttons read those fields when tapped, opening the
 * dialer or an e-mail app. The listeners are attached in onCreate and removed in onDestroy, so the
 * fields follow database changes for the whole life of the screen.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Profile extends AppCompatActivity {
    private DatabaseReference UsersRef;
    private ValueEventListener infoListener, phoneListener, emailListener;
    private TextView nameman,rolei;
    private ImageView profile_image;
    private TextView onepar;
    private FloatingActionButton phonei,mail;
    private String email,phone,facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // These seven extras are the ones PlacesListi puts on its intent. obj, post_key, profile
        // and key build the database path.
        String proflie=getIntent().getExtras().getString("profile");
        String logo=getIntent().getExtras().getString("logo");
        String name=getIntent().getExtras().getString("name");
        String role=getIntent().getExtras().getString("role");
        String post_key=getIntent().getExtras().getString("post_key");
        String obj=getIntent().getExtras().getString("obj");
        String key=getIntent().getExtras().getString("key");
        // Example: obj "Places", post_key "p1", profile "k1" and key "m7" give
        // Places/p1/List/k1/List/m7, whose info, phone and email children are read below.
        UsersRef = FirebaseDatabase.getInstance().getReference().child(obj).child(post_key).child("List").child(proflie).child("List").child(key);
        ScrollView sv = findViewById(R.id.scroll_view);
        sv.smoothScrollTo(0,0);
        nameman= findViewById(R.id.nameman);
        rolei=findViewById(R.id.rolei);
        onepar= findViewById(R.id.onepar);
        phonei=findViewById(R.id.phonei);
        mail=findViewById(R.id.mail);
        profile_image= findViewById(R.id.profile_image);
        rolei.setText(role);
        nameman.setText(name);
        // The logo is loaded from the URL the list screen passed, not re-read from the database.
        Picasso.get().load(logo).into(profile_image);
        // Each listener stays attached until the screen closes and reapplies the value whenever that
        // child changes. A read error is ignored and the previous value remains.
        infoListener = UsersRef.child("info").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue(String.class) yields null when the child is absent, so the text view is
                // cleared in that case.
                String info=snapshot.getValue(String.class);
                onepar.setText(info);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        phoneListener = UsersRef.child("phone").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String number=snapshot.getValue(String.class);
                // The number is only stored here. Nothing is dialled until the phone button is
                // tapped, so the button acts on the latest value received.
                phone=number;

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        emailListener = UsersRef.child("email").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String number=snapshot.getValue(String.class);
                // Kept for the mail button. It stays null until the first snapshot arrives, and
                // becomes null when the child is absent.
                email=number;

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        phonei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored string "no" marks an entry with no phone number. A toast is shown
                // instead of opening the dialer, also while no number is loaded.
                if(phone == null || phone.equals("no"))
                {
                    Toast.makeText(Profile.this,"מס' טלפון אינו קיים",Toast.LENGTH_SHORT).show();

                }else
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // places the call, so no call permission is involved.
                    intent.setData(Uri.parse("tel:" + phone));

                    startActivity(intent);
                }

            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the phone button: null or the stored "no" shows a toast instead of
                // opening an e-mail app.
                if(email == null || email.equals("no"))
                {
                    Toast.makeText(Profile.this,"אימייל אינו קיים",Toast.LENGTH_SHORT).show();

                }else
                {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // A bare mailto: URI with ACTION_SENDTO limits the choice to e-mail apps. The
                    // recipient goes in EXTRA_EMAIL as a one-element array.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    // If no installed app handles the intent, the tap does nothing rather than
                    // failing in startActivity.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }

            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listener is removed from the same child reference it was added to. A listener left
        // attached would keep calling into this destroyed screen's views.
        UsersRef.child("info").removeEventListener(infoListener);
        UsersRef.child("phone").removeEventListener(phoneListener);
        UsersRef.child("email").removeEventListener(emailListener);
    }
}
