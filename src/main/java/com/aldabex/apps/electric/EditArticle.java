/*
 * Shows one News article from the Firebase Realtime Database and lets an editor change or delete
 * it. onCreate points mCustomerDatabase at News/<id> and fills each text and image view with a
 * one-time read of the matching child. It also makes each view clickable: text views open
 * EditObject with the article key, the shown text and the child name, and image views open
 * EditPhotoArticle with the child name and category "News". The floating button removes the whole
 * article node and closes the screen. Because the reads are single-value, edits made in the other
 * screens are not shown here until this activity is created again.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class EditArticle extends AppCompatActivity {
    /**
     * Reference to News/<post_key>; the delete button and every read below go through it.
     */
    private DatabaseReference mCustomerDatabase;
    private FloatingActionButton floatingActionButton;
    private ImageView phototoolbar,onephopar,twophopar;
    private TextView title,onepar,twopar,threepar,writer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article);


        // The launching intent must carry extras with an "id" string. It names the article node
        // and is passed on as "key" to every edit screen.
        String post_key = getIntent().getExtras().getString("id");
        floatingActionButton=findViewById(R.id.sharewhat);
        writer=findViewById(R.id.writer);
        phototoolbar=findViewById(R.id.phototoolbar);
        title=findViewById(R.id.title);
        threepar=findViewById(R.id.threepar);
        twopar=findViewById(R.id.twopar);
        onephopar=findViewById(R.id.onephopar);
        twophopar=findViewById(R.id.twophopar);
        onepar=findViewById(R.id.onepar);


        // Built before any listener is attached, since the click handlers and all the reads below
        // use this same node.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("News").child(post_key);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //use the refernce to delete the data
                mCustomerDatabase.removeValue();

                // removeValue gets no completion listener, so the toast and finish run as soon as
                // the delete is queued, without waiting for its result.
                Toast.makeText(EditArticle.this, "כתבה נמחקה בהצלחה !", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        //Title of the article
        mCustomerDatabase.child("title").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue yields null when the child is missing, and setText then shows an empty
                // view.
                String value = dataSnapshot.getValue(String.class);
                title.setText(value);
            }

            // A failed or denied read is ignored, so the view keeps whatever text the layout gave
            // it.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text views open EditObject with the article key, the text now shown as desc and,
                // under "object", the name of the child to overwrite, which is "title" for this
                // view.
                Intent intent=new Intent(EditArticle.this,EditObject.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", title.getText().toString());
                intent.putExtra("object", "title");
                startActivity(intent);
            }
        });
        //phototitle
        phototoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image views open EditPhotoArticle instead: the child name goes under "obj"
                // rather than "object", desc is empty, and category is "News", matching the node
                // read here.
                Intent intent=new Intent(EditArticle.this,EditPhotoArticle.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", "");
                intent.putExtra("obj", "phototitle");
                intent.putExtra("category", "News");
                startActivity(intent);
            }
        });







        // Same launch as the header image, but aimed at the child "onephopar".
        onephopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditArticle.this,EditPhotoArticle.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", "");
                intent.putExtra("category", "News");
                intent.putExtra("obj", "onephopar");
                startActivity(intent);
            }
        });
        // Same launch again, aimed at the child "twophopar".
        twophopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditArticle.this,EditPhotoArticle.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", "");
                intent.putExtra("category", "News");
                intent.putExtra("obj", "twophopar");
                startActivity(intent);
            }
        });

        //Phototitle
        mCustomerDatabase.child("phototitle").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                // The stored string is used as the image address, and Picasso loads it
                // asynchronously into the header image.
                Picasso.get().load(value).into(phototoolbar);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });



        //onepar
        mCustomerDatabase.child("onepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                onepar.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        onepar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor receives whatever onepar shows at click time, which is empty if the
                // read above has not finished or found nothing.
                Intent intent=new Intent(EditArticle.this,EditObject.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", onepar.getText().toString());
                intent.putExtra("object", "onepar");
                startActivity(intent);
            }
        });
        // The writer view shows and edits the "publishdate" child, not a child named for the
        // author.
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                writer.setText(value);
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        writer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditArticle.this,EditObject.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", writer.getText().toString());
                // Edits go back to "publishdate", the same child the writer view was filled from.
                intent.putExtra("object", "publishdate");
                startActivity(intent);
            }
        });


        //twopar
        mCustomerDatabase.child("twopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                twopar.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        twopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the other text views, the child name passed here must match the one read
                // into twopar, or the edit would land on a different field.
                Intent intent=new Intent(EditArticle.this,EditObject.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", twopar.getText().toString());
                intent.putExtra("object", "twopar");
                startActivity(intent);
            }
        });

        //threepar
        mCustomerDatabase.child("threepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                // threepar is filled only when the child holds non-empty text. Otherwise the
                // layout's own text stays, and that text is what the click handler below passes on
                // as desc.
                if(value != null && !value.equals("")){
                    threepar.setText(value);

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        threepar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditArticle.this,EditObject.class);
                intent.putExtra("key", post_key);
                intent.putExtra("desc", threepar.getText().toString());
                intent.putExtra("object", "threepar");
                startActivity(intent);
            }
        });




        // The second and third images come from "onephopar" and "twophopar", each loaded from its
        // stored address the same way as the header.
        mCustomerDatabase.child("onephopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                Picasso.get().load(value).into(onephopar);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });



        mCustomerDatabase.child("twophopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                Picasso.get().load(value).into(twophopar);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });


        //publishdate
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                writer.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
