/*
 * Shows every child of the Lessons node as a row and opens EditLessonList for the row tapped.
 * onCreate only sets up the RecyclerView and its layout manager; onStart builds a fresh
 * FirebaseRecyclerAdapter over Lessons and starts it listening, and onStop stops it. Because the
 * adapter is created in onStart, onStop always finds one to stop.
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

public class EditLessons extends AppCompatActivity {

    private RecyclerView mUsersRecycler;
    /**
     * Reuses the view holder declared in PlacesFragment, which exposes the name and cardView used
     * below.
     */
    private FirebaseRecyclerAdapter<Branch, PlacesFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;

    private DatabaseReference UsersRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lessons);

        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons");
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.newsteam);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        // Resets the list to its first row; onStart repeats this on every return to the screen.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);




    }

    @Override
    protected void onStart() {
        super.onStart();
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);





        // The query is the whole Lessons node with no ordering or limit, so every child is mapped
        // to a Branch and shown.
        FirebaseRecyclerOptions<Branch> options =
                new FirebaseRecyclerOptions.Builder<Branch>()
                        .setQuery(UsersRef, Branch.class)
                        .build();


        adapter =
                new FirebaseRecyclerAdapter<Branch, PlacesFragment.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final PlacesFragment.FindFriendsViewHolder holder, int position, @NonNull final Branch model) {
                        holder.name.setText(model.getName());
                        // The key is the database node key of the row, read from its reference,
                        // not a field of Branch.
                        final String key = getRef(position).getKey();

                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                    // Passes the lesson node key as "first" and the displayed name
                                    // as "title"; model is captured from the bind, so it holds the
                                    // data as of the last bind of this row.
                                    Intent i = new Intent(EditLessons.this, EditLessonList.class);
                                    i.putExtra("first",key);
                                    i.putExtra("title", model.getName());
                                    startActivity(i);
                                }

                        });

                    }

                    @NonNull
                    @Override
                    public PlacesFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                        // Inflating with the parent but attachToRoot false lets the row take its
                        // layout params from the RecyclerView while the adapter attaches it.
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.place, viewGroup, false);
                        return new PlacesFragment.FindFriendsViewHolder(view);
                    }
                };

        mUsersRecycler.setAdapter(adapter);
        // Rows appear only after listening starts; until the first data arrives the list is empty.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the database listeners while the screen is not visible; the next onStart builds
        // a new adapter.
        adapter.stopListening();
    }

}
