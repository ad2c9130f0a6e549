/*
 * Lists the entries under Lessons/<id>/List, using the "id" extra to choose the lesson and showing
 * the "title" extra as the heading. Tapping an entry opens ArticleLesson. onCreate builds the
 * query reference and the RecyclerView. Each onStart creates and starts a new
 * FirebaseRecyclerAdapter on that reference, and onStop stops it. Rows reuse HomeFragment's row
 * layout and view holder.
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

public class LessonList extends AppCompatActivity {
    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    String  post_key,title,idkey;
    private TextView textView5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);
        // "id" selects the lesson node; "idkey" is only carried through to ArticleLesson.
        post_key=getIntent().getExtras().getString("id");
        idkey=getIntent().getExtras().getString("idkey");
        title=getIntent().getExtras().getString("title");
        textView5=findViewById(R.id.textView5);
        textView5.setText(title);
        // For example, an "id" of L1 gives Lessons/L1/List, whose children are read as News
        // objects.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons").child(post_key).child("List");
        // The layout is not reversed and the query has no limit, so every child is listed top to
        // bottom in key order.
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerOptions<News> options = new FirebaseRecyclerOptions.Builder<News>().setQuery(UsersRef, News.class).build();
        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final HomeFragment.FindFriendsViewHolder holder, int position, @NonNull final News model) {
                holder.title.setText(model.getTitle());
                holder.setProfileImageUrl(model.getPhototitle());
                holder.writer.setText(model.getPublishdate());
                // This key goes to ArticleLesson as "id", and the lesson key goes as "num".
                final String key = getRef(position).getKey();
                // The whole row is clickable here, whereas HomeFragment listens only on the
                // champions container.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent ii = new Intent(LessonList.this, ArticleLesson.class);
                        ii.putExtra("id", key);
                        ii.putExtra("num", post_key);
                        ii.putExtra("idkey", idkey);
                        startActivity(ii);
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
    protected void onStop() {
        super.onStop();
        // Updates stop while the screen is hidden, and the next onStart builds a fresh adapter.
        adapter.stopListening();
    }
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name,role;
        ImageView photo;
        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.nameminister);
            photo=itemView.findViewById(R.id.profile_image);
            role= itemView.findViewById(R.id.textView4);
        }

        public void setProfileImageUrl(String url) {
            if (!TextUtils.isEmpty(url) && url != null) {  // to check for empty  and null string
                Picasso.get().load(url).into(photo);
            }
        }
    }
}
