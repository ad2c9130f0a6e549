/*
 * Shows the children of the database's "News" node as a list of cards and opens Article with a
 * child's key when the card is tapped. attachtoxml creates the reference and a reversed layout
 * manager once. onStart builds and starts a FirebaseUI adapter over the node, and onStop stops it.
 * Each bind shows the title and publish date and passes phototitle to the holder's image setter.
 * Rows use HomeFragment's view holder with the news layout.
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
import com.squareup.picasso.Picasso;

public class NewsFragment extends Fragment {

    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    View fragmentview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.fragment_news, container, false);
        attachtoxml();
        onStart();
        return fragmentview;
    }

    private void attachtoxml() {
        try {

            UsersRef = FirebaseDatabase.getInstance().getReference().child("News");

            // reverseLayout is true, so adapter position 0 goes to the far end of the list and the
            // last child the query returns is shown first. stackFromEnd together with a reversed
            // layout anchors the items at the top when they do not fill the screen.
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
            mLayoutManager.setStackFromEnd(true);
            mUsersRecycler = fragmentview.findViewById(R.id.recyclerView2);
            mUsersRecycler.setHasFixedSize(true);
            mUsersRecycler.setLayoutManager(mLayoutManager);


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

        // Position 0 is the first child of the query, which the reversed layout places at the far
        // end of the list.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

        // Each child of "News" becomes a News object through its no-argument constructor and
        // setters.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<News>().setQuery(UsersRef, News.class).build();

        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull HomeFragment.FindFriendsViewHolder holder, final int position, final News model) {

                holder.title.setText(model.getTitle());
                // The phototitle string is handed to the holder as the image location.
                holder.setProfileImageUrl(model.getPhototitle());
                holder.writer.setText(model.getPublishdate());


                // The key is captured per bind, so a tap sends this row's key and not the key of
                // whatever the recycled holder showed before.
                final String key = getRef(position).getKey();


                    // Only the holder's champions view opens the article, and Article receives
                    // just the key under "id".
                    holder.champions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getContext(), Article.class);
                            i.putExtra("id", key);
                            startActivity(i);
                        }
                    });


            }

            @Override
            public HomeFragment.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news, parent, false);
                HomeFragment.FindFriendsViewHolder viewHolder = new HomeFragment.FindFriendsViewHolder(view);
                return viewHolder;
            }
        };

        mUsersRecycler.setAdapter(adapter);
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops updates for the adapter made by the latest onStart; the next onStart builds a new
        // one.
        adapter.stopListening();
    }

    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView photo;
        CardView cardView;

        public FindFriendsViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.textView2);
            photo = itemView.findViewById(R.id.imageView2a);
            cardView = itemView.findViewById(R.id.dor);

        }

        public void setProfileImageUrl(String profileImageUrl) {
            // Only a non-null, non-empty string reaches Picasso, so a blank value leaves the
            // current image in place.
            if (!TextUtils.isEmpty(profileImageUrl)) {
                if (profileImageUrl != null) {
                    Picasso.get().load(profileImageUrl).into(photo);
                }
            }
        }
    }
}
