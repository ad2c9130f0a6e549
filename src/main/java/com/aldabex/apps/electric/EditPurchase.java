/*
 * Lists every child of the top-level Purchase node in a vertical list. Each child is read as a
 * News object and bound into HomeFragment's holder with the news layout. Tapping an item opens
 * EditArticlePurchase with that item's key as "second". The add button opens AddPurchase. The
 * FirebaseUI adapter is rebuilt in onStart and listens until onStop, so changes made in the
 * screens it opens appear on return.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class EditPurchase extends AppCompatActivity {
    private DatabaseReference UsersRef;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;
    private ImageView addmember;
    String first;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_purchase);


        addmember = findViewById(R.id.addmember);



        // The query is the whole Purchase node, so the list holds all its children in key order.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Purchase");
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);


        mUsersRecycler = findViewById(R.id.branchs);
        // Items don't change the list view's own size, so RecyclerView can skip relaying out the
        // container.
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);





        addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditPurchase.this,AddPurchase.class);
                intent.putExtra("first", first);


                startActivity(intent);

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerOptions<News> options = new FirebaseRecyclerOptions.Builder<News>()

                .setQuery(UsersRef, News.class)
                .build();
        // Reuses HomeFragment's holder, whose title and writer views and image loader match the
        // news layout inflated below.
        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull HomeFragment.FindFriendsViewHolder articleHolder, final int position, @NonNull final News article) {

                articleHolder.title.setText(article.getTitle());
                articleHolder.setProfileImageUrl(article.getPhototitle());
                // The writer view shows the publish date, and Phototitle is the image URL passed
                // to the holder's loader.
                articleHolder.writer.setText(article.getPublishdate());
                // Key of this item under Purchase, captured as final for the click listener.
                final String key= getRef(position).getKey();





                articleHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        Intent articleIntent = new Intent(EditPurchase.this, EditArticlePurchase.class);

                        // Only the key is passed, under the extra name "second"; EditPurchasePhoto
                        // reads that same name to address Purchase/<key>.
                        articleIntent.putExtra("second", key);
                        startActivity(articleIntent);



                    }
                });



            }


            @Override
            public HomeFragment.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // attachToRoot is false because RecyclerView adds the row view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news, parent, false);
                HomeFragment.FindFriendsViewHolder viewHolder = new HomeFragment.FindFriendsViewHolder(view);
                return viewHolder;
            }

        };
        mUsersRecycler.setAdapter(adapter);
        // Attaches the listener that stopListening in onStop removes.
        adapter.startListening();


    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {

        TextView name,role;
        ImageView photo;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nameminister);
            photo = itemView.findViewById(R.id.profile_image);
            role = itemView.findViewById(R.id.textView4);


        }

        /**
         * TextUtils.isEmpty is true for null and "", so either one skips the load.
         */
        public void setProfileImageUrl(String _link) {

            if(!TextUtils.isEmpty(_link) && _link != null) {
                Picasso.get().load(_link).into(photo);
            }
        }
    }
}
