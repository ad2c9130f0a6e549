/*
 * Shows one article stored in Firebase Realtime Database under Purchase/<id>, using the same field
 * layout as the lesson screen but without comments. onCreate reads the "id" extra, points a
 * reference at that node and fills each text or image view from the child of the same name. The
 * title is kept live, and onDestroy removes its listener. Every other field is read only once when
 * the screen is created.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class ArticlePurchase extends AppCompatActivity {

    private TextView title;

    private ImageView profile;
    private TextView writer,threepar,twopar;
    private ImageView onephopar,twophopar;
    private String name;
    private TextView onepar;

    private ScrollView scroll_view;
    private DatabaseReference mCustomerDatabase;
    /**
     * Kept so onDestroy can remove the exact listener added for the title.
     */
    private ValueEventListener titleListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // The extra "id" must be present; it is the child key under Purchase that selects the
        // article.
        String number = getIntent().getExtras().getString("id");



        writer = findViewById(R.id.writer);
        scroll_view = findViewById(R.id.scroll_view);
        profile = findViewById(R.id.phototoolbar);
        title = findViewById(R.id.title);
        threepar = findViewById(R.id.threepar);
        twopar = findViewById(R.id.twopar);
        onephopar = findViewById(R.id.onephopar);
        twophopar = findViewById(R.id.twophopar);
        onepar = findViewById(R.id.onepar);

        // For an id of "7", this resolves to Purchase/7; each listener below reads one child of
        // this node.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Purchase").child(number);



        // Registered with addValueEventListener, so title edits in the database reach the screen
        // while it is open.
        titleListener = mCustomerDatabase.child("title").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String title_string = dataSnapshot.getValue(String.class);

                title.setText(title_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The string value is treated as an image URL and loaded by Picasso into the header image.
        mCustomerDatabase.child("phototitle").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);

                Picasso.get().load(photourl).into(profile);


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Paragraph and image children are each fetched once; edits made after the screen opens
        // are not shown until it is reopened.
        mCustomerDatabase.child("onepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String onepargraph = dataSnapshot.getValue(String.class);
                onepar.setText(onepargraph);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String publishdate = dataSnapshot.getValue(String.class);
                writer.setText(publishdate);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("twopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String twopar_string = dataSnapshot.getValue(String.class);
                twopar.setText(twopar_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("threepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String threepar_string = dataSnapshot.getValue(String.class);
                threepar.setText(threepar_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mCustomerDatabase.child("onephopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);
                Picasso.get().load(photourl).into(onephopar);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("twophopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);
                Picasso.get().load(photourl).into(twophopar);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String publishdate = dataSnapshot.getValue(String.class);
                writer.setText(publishdate);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the live title listener; the single-value listeners have already detached
        // themselves after their first callback.
        mCustomerDatabase.child("title").removeEventListener(titleListener);
    }

}
