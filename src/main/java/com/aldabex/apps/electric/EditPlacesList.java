/*
 * Lists the entries under Places/<id>/List as MinisterClass rows and opens EditPlacesListise for
 * the row tapped. onCreate reads the "id" extra sent by EditPlaces and sets up the RecyclerView;
 * onStart builds and starts a FirebaseRecyclerAdapter over that list; onStop stops it. A tap
 * forwards the entry key, its logo, name and role and the parent key, so the next screen gets the
 * entry's data without reading it again.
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

public class EditPlacesList extends AppCompatActivity {
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<MinisterClass, PlacesFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    private DatabaseReference UsersRef;

            /**
             * Set in onCreate from the "id" extra; used both for the query path and as the
             * "post_key" extra forwarded on tap.
             */
            String post_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_places_list);

        // The Intent must carry extras, since getExtras() is not checked.
        post_key = getIntent().getExtras().getString("id");

        // Example: an "id" of "p1" makes the adapter read Places/p1/List, one row per child.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List");

        DatabaseReference  mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The whole List node, with no ordering or limit, is mapped to MinisterClass.
        FirebaseRecyclerOptions<MinisterClass> options =
                new FirebaseRecyclerOptions.Builder<MinisterClass>()
                        .setQuery(UsersRef, MinisterClass.class)
                        .build();


        adapter =
                new FirebaseRecyclerAdapter<MinisterClass, PlacesFragment.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final PlacesFragment.FindFriendsViewHolder holder, int position, @NonNull final MinisterClass model) {
                        holder.name.setText(model.getName());

                        // The entry's node key under List, sent on as "profile".
                        final String key = getRef(position).getKey();


                        // The click is set on the whole row view rather than on the cardView used
                        // by the sibling screens.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                Intent intent = new Intent(EditPlacesList.this, EditPlacesListise.class);
                                intent.putExtra("profile", key);
                                // These values are taken from the model at bind time, so they show
                                // the entry as of its last bind.
                                intent.putExtra("logo", model.getLogo());
                                intent.putExtra("name", model.getName());
                                intent.putExtra("role", model.getRole());
                                intent.putExtra("post_key",post_key);

                                startActivity(intent);
                            }
                        });

                    }


                    @NonNull
                    @Override
                    public PlacesFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.place, viewGroup, false);

                        return new PlacesFragment.FindFriendsViewHolder(view);
                    }

                };

        // The adapter is replaced on every onStart, so the RecyclerView is pointed at the new one
        // each time.
        mUsersRecycler.setAdapter(adapter);


        adapter.startListening();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops database updates while the screen is hidden; onStart builds a new adapter.
        adapter.stopListening();
    }

    /**
     * Binds three views of the item layout: the name text, the profile image and the role text
     * under the textView4 id.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView role;
        ImageView photo;
        public FindFriendsViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nameminister);
            photo = itemView.findViewById(R.id.profile_image);
            role=itemView.findViewById(R.id.textView4);


        }

        /**
         * TextUtils.isEmpty treats null as empty, so a null or "" url skips loading and leaves the
         * image view showing whatever it held before, including an image from a recycled row.
         */
        public void setProfileImageUrl(String url) {
            if (!TextUtils.isEmpty(url) && url != null)
                Picasso.get().load(url).into(photo);
        }

    }
}
