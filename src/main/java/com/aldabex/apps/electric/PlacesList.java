/*
 * Shows the entries stored under Places/<id>/List as a vertical list of names, with the screen
 * title taken from the launching intent. onCreate reads the "id" and "title" extras and builds the
 * database reference. onStart builds a fresh FirebaseUI adapter over that reference and starts it,
 * and onStop stops it, so the list is live only while the screen is visible. Tapping an entry
 * opens PlacesListi with the entry's key, its fields and the same id as "post_key", so the next
 * screen can read one level deeper.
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

public class PlacesList extends AppCompatActivity {
    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Place, PlacesFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    private TextView textView5;
    String title,post_key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_list);
        // Both extras are read without a null check, so the screen expects an extras bundle
        // holding "id". The reference built below is a child path of that id.
        post_key=getIntent().getExtras().getString("id");
        title=getIntent().getExtras().getString("title");
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List");
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL ,false);
        mUsersRecycler = findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        textView5= findViewById(R.id.textView5);
        textView5.setText(title);
    }
    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerOptions<Place> options =
                new FirebaseRecyclerOptions.Builder<Place>()
                        .setQuery(UsersRef, Place.class)
                        .build();

        // A new adapter is built on every onStart, so returning to the screen replaces the
        // previous one, which onStop already stopped, instead of reusing it.
        adapter =
                new FirebaseRecyclerAdapter<Place, PlacesFragment.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final PlacesFragment.FindFriendsViewHolder holder, int position, @NonNull final Place model) {
                        // Only the name is bound in this row. Logo and role are not shown here but
                        // are forwarded on tap.
                        holder.name.setText(model.getName());
                        // The key is the database child name of this row. For example, for
                        // Places/abc/List/k1 it is "k1". It is captured per bind, so the click
                        // uses the key of the row as bound.
                        final String key = getRef(position).getKey();
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i=new Intent(PlacesList.this,PlacesListi.class);
                                // The row key travels as "profile" and the parent id as
                                // "post_key". PlacesListi joins them into
                                // Places/<post_key>/List/<profile>/List.
                                i.putExtra("profile",key);
                                i.putExtra("logo",model.getLogo());
                                i.putExtra("name",model.getName());
                                i.putExtra("role",model.getRole());
                                i.putExtra("post_key",post_key);
                                i.putExtra("obj","Places");
                                startActivity(i);


                            }
                        });

                    }

                    @NonNull
                    @Override
                    public PlacesFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.place, parent, false);
                        PlacesFragment.FindFriendsViewHolder viewHolder = new PlacesFragment.FindFriendsViewHolder(view);
                        return viewHolder;
                    }
                };

        mUsersRecycler.setAdapter(adapter);
        adapter.startListening();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart. Without it the adapter would keep receiving
        // database updates while the screen is hidden.
        adapter.stopListening();
    }
    /**
     * Row holder that PlacesListi uses for its grid cells. It looks up the name, role and image
     * views in the inflated row layout by the nameminister, textView4 and profile_image ids.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name,role;
        ImageView photo;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameminister);
            photo=itemView.findViewById(R.id.profile_image);
            role = itemView.findViewById(R.id.textView4);

        }
        public void setProfileImageUrl(String mUrl) {
            // Picasso loads only a non-empty URL. For a null or empty one the image view keeps its
            // current content.
            if (!TextUtils.isEmpty(mUrl) && mUrl != null) {
                Picasso.get().load(mUrl).into(photo);
            }

        }
    }

}
