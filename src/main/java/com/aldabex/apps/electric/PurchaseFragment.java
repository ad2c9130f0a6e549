/*
 * Lists the entries under the Purchase node as news-style cards showing title, image and publish
 * date, and opens ArticlePurchase for the tapped entry. onCreateView inflates the layout,
 * attachtoxml sets up the database reference and recycler, and onStart builds and starts a
 * FirebaseUI adapter that onStop stops. onCreateView calls onStart itself and the framework calls
 * it again. For that reason onStart first stops any adapter already running before replacing it,
 * so only the newest adapter listens.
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

public class PurchaseFragment extends Fragment {
    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    View fragmentview;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentview=inflater.inflate(R.layout.activity_purchase,container,false);
        // attachtoxml must run before onStart, which uses the reference, layout manager and
        // recycler set up there.
        attachtoxml();
        onStart();
        return fragmentview;
    }
    private void attachtoxml(){
        // Any exception during setup is reduced to a short toast. Fields assigned before the
        // failure stay set, and the later ones stay null.
        try {
            UsersRef = FirebaseDatabase.getInstance().getReference().child("Purchase");

            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL ,false);
            mUsersRecycler = fragmentview.findViewById(R.id.recycler);
            mUsersRecycler.setHasFixedSize(true);
            mUsersRecycler.setLayoutManager(mLayoutManager);
            // Both calls move the list to its first position. On a fresh recycler with no adapter
            // yet, they only set where it starts.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mUsersRecycler.smoothScrollToPosition(0);
        } catch (Exception ex){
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
        // Each start resets the list to the top, so returning to this fragment shows the first
        // entries rather than the previous scroll position.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);
        FirebaseRecyclerOptions<News> options =
                new FirebaseRecyclerOptions.Builder<News>()
                        .setQuery(UsersRef, News.class)
                        .build();

        adapter =
                new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final HomeFragment.FindFriendsViewHolder holder,
                                                    int position, @NonNull final News model) {
                        holder.title.setText(model.getTitle());
                        holder.setProfileImageUrl(model.getPhototitle());
                        // The holder's writer view is filled with the publish date, not an author.
                        holder.writer.setText(model.getPublishdate());
                        // PostKey is this entry's child name under Purchase, for example "a1" for
                        // Purchase/a1. It is the only value passed on, as the "id" extra of
                        // ArticlePurchase.
                        final String PostKey = getRef(position).getKey();
                        // The click is set on the holder's champions view, not the whole row, so
                        // only that part of the card opens the article.
                        holder.champions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent profileIntent = new Intent(getContext(),ArticlePurchase.class);
                                profileIntent.putExtra("id",PostKey);

                                startActivity(profileIntent);

                            }
                        });
                    }


                    @NonNull
                    @Override
                    public HomeFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
        // Stops whichever adapter the latest onStart created.
        adapter.stopListening();
    }

    /**
     * Holds a name text, a photo and a card view, looked up in a row layout by the textView2,
     * imageView2a and dor ids. The photo loads through Picasso only for a non-empty URL.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView photo;
        CardView cardView;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView2);
            photo = itemView.findViewById(R.id.imageView2a);
            cardView=itemView.findViewById(R.id.dor);
        }
        public void setProfileImageUrl(String mUrl) {
            if (!TextUtils.isEmpty(mUrl) && mUrl != null) {
                Picasso.get().load(mUrl).into(photo);
            }

        }
    }
}
