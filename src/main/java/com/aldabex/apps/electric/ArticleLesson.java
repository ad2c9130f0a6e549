/*
 * Shows one lesson article stored in Firebase Realtime Database under Lessons/<num>/List/<id>,
 * together with its comments and a box for posting new ones. onCreate reads the intent extras,
 * builds the database references and fills each text and image view from its own child; the title
 * stays live while every other field is read once. Each time the activity starts, onStart builds a
 * FirebaseRecyclerAdapter over the Comments child and starts it, and onStop stops it. Posting
 * writes a new pushed child and updates the on-screen comment count locally instead of reading it
 * again.
 */
package com.aldabex.apps.electric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleLesson extends AppCompatActivity {

    private ImageView profile;
    private TextView writer,threepar,twopar,title,onepar;
    private ImageView onephopar,twophopar;
    private String post_key;
    private String name;
    


    private ScrollView scroll_view;
    private FloatingActionButton sendcomment;
    private EditText post_detail_comment;
    private DatabaseReference mCustomerDatabase;
    /**
     * Holds the one listener registered with addValueEventListener, so that onDestroy can detach
     * that same instance.
     */
    private ValueEventListener titleListener;
    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Comments, FindFriendsViewHolder> firebaseRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView numcomments;
    /**
     * Comment count, read once in onCreate and then raised by one for each comment posted from
     * this screen; it is not re-read afterwards.
     */
    private int size;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articlewithcomments);
        // The launching intent must carry the extras "id", "idkey" and "num"; id and num become
        // path segments below, and idkey is used as the author name of posted comments.
        post_key = getIntent().getExtras().getString("id");
        sendcomment = findViewById(R.id.sendcomment);
        writer = findViewById(R.id.writer);
        post_detail_comment = findViewById(R.id.post_detail_comment);
        scroll_view = findViewById(R.id.scroll_view);
        profile = findViewById(R.id.phototoolbar);
        title = findViewById(R.id.title);
        threepar = findViewById(R.id.threepar);
        twopar = findViewById(R.id.twopar);
        onephopar = findViewById(R.id.onephopar);
        twophopar = findViewById(R.id.twophopar);
        onepar = findViewById(R.id.onepar);

        final LoadingDialog loadingDialog = new LoadingDialog(ArticleLesson.this);


        String idkey = getIntent().getExtras().getString("idkey");
        String num = getIntent().getExtras().getString("num");




        // With num "3" and id "abc" this points at Lessons/3/List/abc; every field listener below
        // reads a child of this node.
        mCustomerDatabase = FirebaseDatabase.getInstance().getReference().child("Lessons").child(num).child("List").child(post_key);
        // Same node as mCustomerDatabase.child("Comments"); the adapter in onStart reads from
        // here, and new comments are pushed under the same path.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons").child(num).child("List").child(post_key).child("Comments");
        mLayoutManager = new LinearLayoutManager(ArticleLesson.this, LinearLayoutManager.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.comments);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

        numcomments = findViewById(R.id.numcomments);
        // One-time read that counts the direct children of Comments, so five stored comments give
        // a label that starts with "5"; later changes are reflected only through the local
        // increment in the send handler.
        mCustomerDatabase.child("Comments").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                size = (int)dataSnapshot.getChildrenCount();
                numcomments.setText(size + " תגובות  ");
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });


        sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; text made of spaces passes the check
                // and is posted.
                if(!post_detail_comment.getText().toString().equals("")){
                // push() creates a unique key that sorts by creation time, so the adapter's
                // key-ordered list shows comments in posting order.
                DatabaseReference mycomment = mCustomerDatabase.child("Comments").push();
                String desc = post_detail_comment.getText().toString();

                // Pattern is hour:minute followed by day and abbreviated month in the device
                // locale, with no year, so the stored string is for display only.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd-MMM", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());


                // The three fields are written as separate setValue calls rather than as one map.
                mycomment.child("desc").setValue(desc);
                mycomment.child("name").setValue("@" + idkey);
                mycomment.child("time").setValue(currentDateandTime);
                post_detail_comment.getText().clear();
                // Scrolls the page to a fixed vertical offset in pixels, not to the position of
                // the new comment.
                scroll_view.smoothScrollTo(0, 3900);
                loadingDialog.startLoadingDialog();

                // The success toast and the dialog dismissal fire after a fixed 1450 ms delay;
                // they do not wait for the database writes to complete.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ArticleLesson.this, "תגובה הועלתה בהצלחה !", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();

                    }
                }, 1450);
                // Local count update, for example 5 becomes 6, which keeps the label in step
                // without another read.
                size = size + 1;
                numcomments.setText(size + " תגובות  ");}

            else{
                    Toast.makeText(ArticleLesson.this, "שדה טקסט ריק !", Toast.LENGTH_SHORT).show();
            }

            }
        });



        // Unlike the one-shot reads below, this listener fires again on every change to the title
        // until onDestroy removes it.
        titleListener = mCustomerDatabase.child("title").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String title_string = dataSnapshot.getValue(String.class);

                title.setText(title_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The stored string is used as an image URL and loaded by Picasso into the toolbar image.
        mCustomerDatabase.child("phototitle").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);

                Picasso.get()
                        .load(photourl).
                        into(profile);


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mCustomerDatabase.child("onepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String onepargraph = dataSnapshot.getValue(String.class);
                onepar.setText(onepargraph);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String publishdate = dataSnapshot.getValue(String.class);
                writer.setText(publishdate);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("twopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String twopar_string = dataSnapshot.getValue(String.class);
                twopar.setText(twopar_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("threepar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String threepar_string = dataSnapshot.getValue(String.class);
                threepar.setText(threepar_string);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mCustomerDatabase.child("onephopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);
                Picasso.get().load(photourl).into(onephopar);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("twophopar").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String photourl = dataSnapshot.getValue(String.class);
                Picasso.get().load(photourl).into(twophopar);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mCustomerDatabase.child("publishdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String publishdate = dataSnapshot.getValue(String.class);
                writer.setText(publishdate);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the live title listener needs detaching; single-value listeners detach themselves
        // after their first callback.
        mCustomerDatabase.child("title").removeEventListener(titleListener);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every start over the Comments node, and onStop stops it, so
        // the list listens only while the activity is visible.
        FirebaseRecyclerOptions<Comments> options = new FirebaseRecyclerOptions.Builder<Comments>().setQuery(UsersRef, Comments.class).build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Comments, FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull FindFriendsViewHolder holder, final int position, @NonNull Comments model) {
                holder.name.setText(model.getName());
                holder.desc.setText(model.getDesc());
                holder.time.setText(model.getTime());
                int getcount = mUsersRecycler.getAdapter().getItemCount();
                final String PostKey = getRef(position).getKey();

                // Tapping a comment asks for confirmation; answering yes only shows a Snackbar on
                // the tapped row, and nothing is written to the database here.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        new AlertDialog.Builder(ArticleLesson.this)
                                .setTitle("דיווח תגובה")
                                .setMessage("האם ברצונך לדווח על תגובה זו?")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton("כן", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Snackbar.make(v, "הדיווח נשלח למערכת !", Snackbar.LENGTH_LONG).setAction("Action", null).show();



                                    }
                                })

                                // A null listener allows the button to dismiss the dialog and take no further action.
                                .setNegativeButton("לא", null)
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .show();


                    }
                });

            }

            @NonNull
            @Override
            public FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is inflated from R.layout.comments, whose three text views the holder
                // caches.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments, parent, false);
                FindFriendsViewHolder viewHolder = new FindFriendsViewHolder(view);
                return viewHolder;
            }

        };
        mUsersRecycler.setAdapter(firebaseRecyclerAdapter);
        firebaseRecyclerAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        firebaseRecyclerAdapter.stopListening();
    }

    /**
     * Caches the author, text and time views of one comment row, so binding does not call
     * findViewById again.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        TextView time;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.comment_username);
            desc = itemView.findViewById(R.id.comment_content);
            time = itemView.findViewById(R.id.comment_date);
        }



    }
}
