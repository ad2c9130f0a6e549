/*
 * Shows one purchase entry from the Firebase node Purchase/<second> for editing, and lets it be
 * deleted. onCreate binds the views, then registers one-shot reads: the text children title,
 * publishdate, onepar, twopar and threepar go into text views, and three image URL children go
 * into image views through Picasso. Tapping a text view opens EditArticleObjectPurchase with the
 * key, the shown text and that child's name. Tapping an image opens EditPurchasePhoto with the key
 * and the image child's name. The floating button removes the whole node and closes the screen.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class EditArticlePurchase extends AppCompatActivity {


    private TextView writer,title,twopar,onepar,threepar;
    /**
     * Reference to Purchase/<second>; every read and the delete below use child paths relative to
     * it.
     */
    private  DatabaseReference mCustomerDatabase;

    private FloatingActionButton floatingActionButton;


    private ImageView phototoolbar,onephopar,twophopar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article_lesson);



        Bundle extras = getIntent().getExtras();
        // The launching intent must supply the entry key under "second". It is held in a final
        // local so the click listeners below can pass it on to the editor screens.
        final String second = extras.getString("second");

        floatingActionButton = findViewById(R.id.sharewhat);
        writer = findViewById(R.id.writer);

        // All reads here are one-shot. The views therefore show the database as it was during this
        // onCreate, and edits saved by the editor screens launched from here appear only when the
        // activity is created again.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Purchase").child(second);



        phototoolbar=findViewById(R.id.phototoolbar);
        title=findViewById(R.id.title);
        threepar=findViewById(R.id.threepar);

        twopar=findViewById(R.id.twopar);
        onephopar=findViewById(R.id.onephopar);
        twophopar=findViewById(R.id.twophopar);
        onepar=findViewById(R.id.onepar);




        floatingActionButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // removeValue deletes the node and all of its children. The call is not awaited,
                // so the toast and finish run straight away whatever the server result.
                mCustomerDatabase.removeValue();
                Toast.makeText(EditArticlePurchase.this, "כתבה נמחקה בהצלחה !" , Toast.LENGTH_SHORT).show();
                finish();
            }
        });



            // getValue(String.class) yields null when the child is absent. The callback runs on
            // the main thread, so the text view can be set directly.
            mCustomerDatabase.child("title").addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String namee = dataSnapshot.getValue(String.class);
                    title.setText(namee);
                }

                // A failed or denied read is ignored, and the view keeps the text it had from the
                // layout.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1=new Intent(EditArticlePurchase.this,EditArticleObjectPurchase.class);
                    intent1.putExtra("second",second);
                    // The editor receives the text as currently displayed. If the title is tapped
                    // before the read above completes, the editor gets the layout's initial text
                    // instead of the stored title.
                    intent1.putExtra("desc",title.getText().toString());
                    // object names the child to edit. It matches the child read into this view:
                    // title here, and onepar, twopar, threepar and publishdate in the handlers
                    // below.
                    intent1.putExtra("object","title");
                    startActivity(intent1);
                }
            });




        phototoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditPurchasePhoto.class);
                intent1.putExtra("second",second);
                // desc is left empty because this launch edits an image rather than text.
                intent1.putExtra("desc","");
                intent1.putExtra("category","Lessons");
                // obj names the child that holds this image's URL, the same child whose read fills
                // phototoolbar below.
                intent1.putExtra("obj","phototitle");
                startActivity(intent1);
            }
        });

        onephopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditPurchasePhoto.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc","");
                intent1.putExtra("category","Lessons");
                // Same launch as for phototoolbar; only obj differs, and it selects the onephopar
                // image child.
                intent1.putExtra("obj","onephopar");
                startActivity(intent1);

                    }
        });

        twophopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditPurchasePhoto.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc","");
                intent1.putExtra("category","Lessons");
                // Same launch again; obj selects the twophopar image child.
                intent1.putExtra("obj","twophopar");
                startActivity(intent1);
            }
        });


        mCustomerDatabase.child("phototitle").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                // The stored string is used as an image URL and handed to Picasso, which fetches
                // it asynchronously into the toolbar image.
                Picasso.get().load(namee).into(phototoolbar);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        mCustomerDatabase.child("onepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                onepar.setText(namee);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Like the title handler, but it edits the onepar child and passes that view's current
        // text.
        onepar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditArticleObjectPurchase.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc",onepar.getText().toString());
                intent1.putExtra("object","onepar");
                startActivity(intent1);
            }
        });

        // publishdate is shown in the view named writer, and writer's click handler below edits
        // the publishdate child.
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                writer.setText(namee);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        writer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditArticleObjectPurchase.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc",writer.getText().toString());
                intent1.putExtra("object","publishdate");
                startActivity(intent1);
            }
        });


        mCustomerDatabase.child("twopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                twopar.setText(namee);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Edits the twopar child, passing the text as currently shown.
        twopar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditArticleObjectPurchase.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc",twopar.getText().toString());
                intent1.putExtra("object","twopar");
                startActivity(intent1);
            }
        });

        mCustomerDatabase.child("threepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                threepar.setText(namee);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Edits the threepar child, passing the text as currently shown.
        threepar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditArticlePurchase.this,EditArticleObjectPurchase.class);
                intent1.putExtra("second",second);
                intent1.putExtra("desc",threepar.getText().toString());
                intent1.putExtra("object","threepar");
                startActivity(intent1);
            }
        });


        mCustomerDatabase.child("onephopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                // Loads the onephopar URL into the image view that its click handler above edits.
                Picasso.get().load(namee).into(onephopar);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mCustomerDatabase.child("twophopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                // Loads the twophopar URL into the image view that its click handler above edits.
                Picasso.get().load(namee).into(twophopar);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String namee = dataSnapshot.getValue(String.class);
                writer.setText(namee);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }
}
