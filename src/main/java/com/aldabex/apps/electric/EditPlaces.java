/*
 * Shows every child of the Places node as a row and opens EditPlacesList for the row tapped,
 * passing the node key as "id". onCreate prepares the RecyclerView and its layout manager; onStart
 * builds a new FirebaseRecyclerAdapter over Places and starts listening; onStop stops listening.
 * The adapter exists only from onStart onward, which is always before onStop.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditPlaces extends AppCompatActivity {

    private RecyclerView mUsersRecycler;
    /**
     * The view holder comes from PlacesFragment and supplies the name field and cardView bound
     * below.
     */
    private FirebaseRecyclerAdapter<Place, PlacesFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;

    private DatabaseReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_places);


        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places");
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.branchs);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip re-measuring itself.
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every return to the screen scrolls back to the first row.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);


        // Maps each child of Places to a Place; the plain reference brings all children, with no
        // filter or limit.
        FirebaseRecyclerOptions<Place> options =
                new FirebaseRecyclerOptions.Builder<Place>()
                        .setQuery(UsersRef, Place.class)
                        .build();


        adapter =
                new FirebaseRecyclerAdapter<Place, PlacesFragment.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final PlacesFragment.FindFriendsViewHolder holder, int position, @NonNull final Place model) {
                        holder.name.setText(model.getName());
                        // Node key of the row, taken from its database reference rather than from
                        // the Place object.
                        final String key = getRef(position).getKey();

                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // EditPlacesList reads "id" to build Places/<id>/List, so this key
                                // selects which list it shows.
                                Intent i = new Intent(EditPlaces.this, EditPlacesList.class);
                                i.putExtra("id", key);
                                i.putExtra("title", model.getName());
                                startActivity(i);

                            }
                        });

                    }

                    @NonNull
                    @Override
                    public PlacesFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                        // The row view is inflated against the parent without attaching it; the
                        // adapter adds it itself.
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.place, viewGroup, false);
                        PlacesFragment.FindFriendsViewHolder viewHolder = new PlacesFragment.FindFriendsViewHolder(view);

                        return viewHolder;
                    }
                };

        mUsersRecycler.setAdapter(adapter);


        // Rows are filled only once listening starts.
        adapter.startListening();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the database listeners while hidden; onStart creates a new adapter next time.
        adapter.stopListening();
    }


}
