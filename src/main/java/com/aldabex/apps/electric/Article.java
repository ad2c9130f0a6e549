/*
 * Shows one post from the News node, whose key arrives as the "id" extra of the launching intent.
 * Each field of the post is read by its own listener and placed in a matching view, with text
 * going into TextViews and image URLs loaded into ImageViews through Picasso. The title listener
 * stays attached and updates the title whenever it changes, and it is kept in titleListener so
 * onDestroy can remove it; the other listeners fire only once. The youtubelink value decides
 * whether tapping the toolbar image opens that link.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Article extends AppCompatActivity {

    private String name;
    /**
     * Points at News/<id>; every read in onCreate is a child of this node.
     */
    private DatabaseReference mCustomerDatabase;
    /**
     * Kept so onDestroy can detach the one lasting listener; single-value listeners detach
     * themselves after firing.
     */
    private ValueEventListener titleListener;
    private TextView title;
    private TextView writer;
    private TextView onepar;
    private TextView threepar;
    private TextView twopar;
    private ImageView profile;
    private ImageView onephopar;
    private ImageView twophopar;
    private ScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        Intent inte = getIntent();
        Bundle extras = inte.getExtras();
        // The launching intent must carry an "id" extra, since the whole read path is built from
        // it.
        String id = extras.getString("id");
        writer = findViewById(R.id.writer);
        scroll_view=findViewById(R.id.scroll_view);
        profile=findViewById(R.id.phototoolbar);
        title=findViewById(R.id.title);
        threepar = findViewById(R.id.threepar);
        twopar = findViewById(R.id.twopar);
        onephopar = findViewById(R.id.onephopar);
        twophopar = findViewById(R.id.twophopar);
        onepar = findViewById(R.id.onepar);
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("News").child(id);
        // addValueEventListener returns the listener it was given, which is stored here; it fires
        // once with the current title and again on each change.
        titleListener = mCustomerDatabase.child("title").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String name=snapshot.getValue(String.class);
                title.setText(name);

            }

            // Read errors are ignored throughout, so each view keeps whatever its layout shows.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The stored URL goes straight to Picasso, which loads it into the toolbar image.
        mCustomerDatabase.child("phototitle").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String img = snapshot.getValue(String.class);
                Picasso.get().load(img).into(profile);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        mCustomerDatabase.child("onepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String text=snapshot.getValue(String.class);
                onepar.setText(text);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String text=snapshot.getValue(String.class);
                writer.setText(text);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        mCustomerDatabase.child("twopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String text=snapshot.getValue(String.class);
                twopar.setText(text);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        mCustomerDatabase.child("threepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String text=snapshot.getValue(String.class);
                // An empty third paragraph leaves the view with its layout text instead of
                // blanking it.
                if(!text.equals("")){
                    threepar.setText(text);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Both photo fields hold image locations handed to Picasso unchanged.
        mCustomerDatabase.child("onephopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String picture = snapshot.getValue(String.class);
                Picasso.get().load(picture).into(onephopar);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        mCustomerDatabase.child("twophopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String picture = snapshot.getValue(String.class);
                Picasso.get().load(picture).into(twophopar);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        mCustomerDatabase.child("youtubelink").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String link=snapshot.getValue(String.class);
                // "no" means there is no link; any other value makes the toolbar image open it
                // through ACTION_VIEW, letting the system choose the app.
                if(!link.equals("no")){
                    profile.setClickable(true);
                    profile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(intent);
                        }
                    });
                }else {
                    // Set explicitly so the image does not respond to taps when there is no link.
                    profile.setClickable(false);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String text=snapshot.getValue(String.class);
                writer.setText(text);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });





    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the same title path it was added to; without this the listener would keep
        // setting text on the views of a destroyed activity.
        mCustomerDatabase.child("title").removeEventListener(titleListener);
    }



}
