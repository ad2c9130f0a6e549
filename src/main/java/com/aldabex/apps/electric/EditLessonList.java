/*
 * Lists the entries under Lessons/<first>/List for editing. onCreate reads the first and title
 * extras, sets the heading and wires the add button to AddLesson. onStart builds a
 * FirebaseRecyclerAdapter over every child of that node, reusing the news card layout and
 * HomeFragment's holder, and onStop stops it. Tapping a card opens EditArticleLesson with first
 * and with the tapped entry's key as second.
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

public class EditLessonList extends AppCompatActivity {



    private DatabaseReference UsersRef;

    private LinearLayoutManager mLayoutManager;


    /**
     * Holder for a card with name, role and photo views; their IDs must exist in the layout it is
     * given.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder
    {
        TextView name, role;

        ImageView photo;
        public FindFriendsViewHolder(View itemView)
        {
            super(itemView);

            name = itemView.findViewById(R.id.nameminister);
            photo = itemView.findViewById(R.id.profile_image);
            role=itemView.findViewById(R.id.textView4);


        }

        /**
         * Loads the URL through Picasso only when it is non-null and non-empty; otherwise the
         * photo keeps whatever image it already shows.
         */
        public void setProfileImageUrl(String profileImageUrl) {
            if (!TextUtils.isEmpty(profileImageUrl) && profileImageUrl != null) {
                Picasso.get().load(profileImageUrl).into(photo);
            }
        }
    }
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;

    String first;

    private TextView textView5;
    private ImageView addmember;

    String title;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lesson_list);

        // first must be present because it becomes part of the database path; title only labels
        // the screen.
        first= getIntent().getExtras().getString("first");
        title= getIntent().getExtras().getString("title");

        textView5=findViewById(R.id.textView5);
        textView5.setText(title);
        addmember = findViewById (R.id.addmember);


        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons").child(first).child("List");

        mLayoutManager = new LinearLayoutManager( EditLessonList.this,LinearLayoutManager.VERTICAL,false);
        mUsersRecycler = findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);


        addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddLesson receives only first, which identifies the lesson group.
                Intent intent1=new Intent(EditLessonList.this,AddLesson.class);
                intent1.putExtra("first",first);
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();





        // No limit or ordering is set, so every child of the List node is shown in default key
        // order.
        FirebaseRecyclerOptions<News> options =
                new FirebaseRecyclerOptions.Builder<News>()
                        .setQuery(UsersRef,News.class)
                        .build();

        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull HomeFragment.FindFriendsViewHolder holder, final int position, final News model) {
                holder.title.setText(model.getTitle());
                holder.setProfileImageUrl(model.getPhototitle());
                holder.writer.setText(model.getPublishdate());
                // The entry's database key is passed on as second, together with first; these are
                // the two values that locate the entry under Lessons.
                final String key = getRef(position).getKey();

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1=new Intent(EditLessonList.this,EditArticleLesson.class);
                        intent1.putExtra("first",first);
                        intent1.putExtra("second",key);
                        startActivity(intent1);
                    }
                });

            }

            @NonNull
            @Override
            public HomeFragment.FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.news, viewGroup, false);
               HomeFragment.FindFriendsViewHolder viewHolder = new HomeFragment.FindFriendsViewHolder(view);
                return viewHolder;

            }

        };

        mUsersRecycler.setAdapter(adapter);
        // A new adapter is built on each onStart and listens until stopListening in onStop.
        adapter.startListening();

    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

}
