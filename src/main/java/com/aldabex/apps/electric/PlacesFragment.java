/*
 * Lists the children of the database's "Places" node by name and opens PlacesList with a child's
 * key and name when its card is tapped. attachtoxml sets up the reference, the layout manager and
 * the recycler once, after onCreateView inflates the layout. onStart builds and starts a
 * FirebaseUI adapter, and onStop stops it. The nested view holder also serves the lesson lists in
 * LessonsFragment and Panellessons.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class PlacesFragment extends Fragment {

    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Branch, FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    View fragmentview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentview = inflater.inflate(R.layout.fragment_article, container, false);
        attachtoxml();
        onStart();
        return fragmentview;
    }

    private void attachtoxml() {
        try {

            UsersRef = FirebaseDatabase.getInstance().getReference().child("Places");
            // Vertical and not reversed, so rows follow the order the query returns.
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
            mUsersRecycler = fragmentview.findViewById(R.id.recycler);
            mUsersRecycler.setHasFixedSize(true);
            mUsersRecycler.setLayoutManager(mLayoutManager);


            mLayoutManager.scrollToPositionWithOffset(0,0);
            mUsersRecycler.smoothScrollToPosition(0);



        } catch (Exception e) {
            Toast.makeText(getContext(), "Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already run onStart once; the adapter that call started stops here.
        if (adapter != null) {
            adapter.stopListening();
        }
        mLayoutManager.scrollToPositionWithOffset(0,0);
        mUsersRecycler.smoothScrollToPosition(0);

        // FirebaseUI converts each child of "Places" to a Branch, and only its name is shown.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<Branch>().setQuery(UsersRef, Branch.class).build();

        adapter = new FirebaseRecyclerAdapter<Branch, FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull FindFriendsViewHolder holder, final int position, final Branch model) {


                holder.name.setText(model.getName());

                // The child's key is captured at bind time and sent to PlacesList as "id".
                final String key=getRef(position).getKey();



                // Reassigned on every bind, so a recycled holder opens the place it currently
                // shows and not an earlier one.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PlacesList receives the key under "id" and the name under "title". No
                        // "idkey" is sent here, unlike in the lesson lists.
                        Intent i=new Intent(getContext(),PlacesList.class);
                        i.putExtra("id",key);
                        i.putExtra("title",model.getName());
                        startActivity(i);

                    }
                });



            }

            @Override
            public FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.place, parent, false);
                FindFriendsViewHolder viewHolder = new FindFriendsViewHolder(view);
                return viewHolder;
            }
        };

        mUsersRecycler.setAdapter(adapter);
        adapter.startListening();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter from the latest onStart; the next onStart replaces it with a new one.
        adapter.stopListening();
    }

    /**
     * Binds textView2 in the place layout as the name and dor as the tap target. LessonsFragment
     * and Panellessons also use this holder for their rows, so changing its fields or ids affects
     * them too.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView cardView;

        public FindFriendsViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.textView2);
            cardView=itemView.findViewById(R.id.dor);

        }

    }
}
