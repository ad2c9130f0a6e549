/*
 * Shows the second level of the places tree, the items under
 * Places/<post_key>/List/<profile>/List, as a two-column grid of name, role and logo. onCreate
 * reads the "profile" and "post_key" extras that PlacesList puts on its intent and builds the
 * reference. onStart builds and starts a new FirebaseUI adapter, and onStop stops it. Tapping a
 * cell opens Profile with both parent keys, the cell's own key and its displayed fields. Profile
 * uses these to reach the item's node and its info, phone and email children.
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

public class PlacesListi extends AppCompatActivity {
    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    String proflie,post_key;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_list);
        proflie=getIntent().getExtras().getString("profile");
        post_key=getIntent().getExtras().getString("post_key");
        // Example: extras post_key "p1" and profile "k1" give Places/p1/List/k1/List, and each
        // child of that node becomes one cell.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List").child(proflie).child("List");
        // GridLayoutManager is a LinearLayoutManager subclass, so it fits the field's declared
        // type. The 2 is the span count, giving two cells per row.
        mLayoutManager = new GridLayoutManager(this,2);
        mUsersRecycler =  findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerOptions<Place> options =
                new FirebaseRecyclerOptions.Builder<Place>()
                        .setQuery(UsersRef, Place.class)
                        .build();

        adapter =
                new FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final PlacesList.FindFriendsViewHolder holder, int position, @NonNull final Place model) {
                        holder.name.setText(model.getName());
                        // The holder skips null or empty logo URLs, so a cell without a logo keeps
                        // the image view's current content.
                        holder.setProfileImageUrl(model.getLogo());
                        holder.role.setText(model.getRole());
                        final String key = getRef(position).getKey();
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i=new Intent(PlacesListi.this,Profile.class);
                                // profile and post_key are the parent keys from this screen's
                                // extras, not from the model. key is the tapped cell's child name,
                                // and obj "Places" becomes the root node that Profile builds its
                                // path from.
                                i.putExtra("profile",proflie);
                                i.putExtra("logo",model.getLogo());
                                i.putExtra("name",model.getName());
                                i.putExtra("role",model.getRole());
                                i.putExtra("post_key",post_key);
                                i.putExtra("obj","Places");
                                i.putExtra("key",key);

                                startActivity(i);


                            }
                        });

                    }

                    @NonNull
                    @Override
                    public PlacesList.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.placeprofile, parent, false);
                        PlacesList.FindFriendsViewHolder viewHolder = new PlacesList.FindFriendsViewHolder(view);
                        return viewHolder;
                    }
                };

        mUsersRecycler.setAdapter(adapter);
        adapter.startListening();

    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
    /**
     * Holds the name, role and photo views of one cell and loads the photo URL with Picasso. It is
     * field for field the same as PlacesList.FindFriendsViewHolder.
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
            if (!TextUtils.isEmpty(mUrl) && mUrl != null) {
                Picasso.get().load(mUrl).into(photo);
            }

        }
    }

}
