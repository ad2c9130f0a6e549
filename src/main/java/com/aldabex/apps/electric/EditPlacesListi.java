/*
 * Shows the entries stored under Places/<post_key>/List/<profile>/List in Firebase Realtime
 * Database in a two-column grid. Tapping an entry opens EditProfile for it. The two path segments
 * come from the launching intent's "post_key" and "profile" extras; onCreate reads them and builds
 * UsersRef. onStart then builds a FirebaseUI adapter on that reference and listens until onStop,
 * so onCreate must run first. Rows are bound with PlacesList.FindFriendsViewHolder over the
 * placeprofile layout.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class EditPlacesListi extends AppCompatActivity {
    private DatabaseReference UsersRef;

    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder> adapter;

    private LinearLayoutManager mLayoutManager;
    String proflie,post_key;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_list);


        proflie = getIntent().getExtras().getString("profile");
        post_key = getIntent().getExtras().getString("post_key");

        // EditProfile rebuilds this same path from the forwarded extras and appends the row key,
        // so both screens address the same records.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List").child(proflie).child("List");
        // GridLayoutManager extends LinearLayoutManager, so the field type accepts it; 2 is the
        // number of columns.
        mLayoutManager = new GridLayoutManager(this, 2);


        mUsersRecycler = findViewById(R.id.branchs);
        // The container's size does not depend on its items, so RecyclerView can skip relayout of
        // itself when items change.
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);


    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerOptions<Place> options = new FirebaseRecyclerOptions.Builder<Place>()

                .setQuery(UsersRef, Place.class)
                .build();
        // A fresh adapter is built on every onStart, so coming back from EditProfile re-runs the
        // query and shows current values.
        adapter = new FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PlacesList.FindFriendsViewHolder linkHolder, final int position, @NonNull final Place model) {

                linkHolder.name.setText(model.getName());
                linkHolder.setProfileImageUrl(model.getLogo());
                linkHolder.role.setText(model.getRole());

                // getRef(position) is the database reference of this row's snapshot. Its key is
                // the child name under .../List, which EditProfile appends to reach this one
                // entry.
                final String key = getRef(position).getKey();
                linkHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EditPlacesListi.this, EditProfile.class);

                        // Both the path pieces and the displayed values are passed on. EditProfile
                        // can then show name, role and logo at once, and "obj" tells it the record
                        // sits under Places.
                        intent.putExtra("profile", proflie);
                        intent.putExtra("key", key);
                        intent.putExtra("logo", model.getLogo());
                        intent.putExtra("name", model.getName());
                        intent.putExtra("role", model.getRole());
                        intent.putExtra("post_key", post_key);
                        intent.putExtra("obj","Places");

                        startActivity(intent);



                    }
                });
            }


            @Override
            public PlacesList.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.placeprofile, parent, false);
                PlacesList.FindFriendsViewHolder viewHolder = new PlacesList.FindFriendsViewHolder(view);
                return viewHolder;
            }

        };
        mUsersRecycler.setAdapter(adapter);
        // Attaches the database listener; the onStop below detaches it, pairing the two lifecycle
        // calls.
        adapter.startListening();


    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {

        TextView name, role;
        ImageView photo;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nameminister);
            photo = itemView.findViewById(R.id.profile_image);
            role = itemView.findViewById(R.id.textView4);


        }

        /**
         * Loads only a non-empty link. TextUtils.isEmpty is already true for null, so both null
         * and "" leave the view's current image in place.
         */
        public void setProfileImageUrl(String _link) {

            if(!TextUtils.isEmpty(_link) && _link != null) {
                Picasso.get().load(_link).into(photo);
            }
        }
    }
}
