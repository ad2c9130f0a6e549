/*
 * Public chat room backed by the Chat node of Firebase Realtime Database. onCreateView inflates
 * the layout, then attachtoxml sets up the reference, the list and the send button, and onStart
 * builds and starts the FirebaseRecyclerAdapter over that node. Sending pushes a child with desc,
 * name and time, clears the field and plays a short sound. onStop stops the adapter.
 */
package com.aldabex.apps.electric;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatFragment extends Fragment {

    private DatabaseReference musers;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Chats, FindFriendsViewHolder> firebaseRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    private DatabaseReference UsersRef;
    private EditText post_detail_comment;
    private FloatingActionButton sendcomment;
    private String idkey;
    /**
     * Root view of the fragment; attachtoxml finds every child view through it, so it must be
     * assigned first.
     */
    View fragmentview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentview =  inflater.inflate(R.layout.chatfragment, container, false);
        // attachtoxml must run before onStart, because onStart reads UsersRef and mUsersRecycler,
        // which it sets.
        attachtoxml();
        ChatFragment.this.onStart();
        return fragmentview;
    }


    private void attachtoxml(){

// Any exception thrown while wiring the views, such as when the host activity's intent has no
// extras, is caught and reported with a short toast.
try {
    UsersRef = FirebaseDatabase.getInstance().getReference().child("Chat");
    // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
    mLayoutManager = new LinearLayoutManager(getContext(), 1, false);

    mUsersRecycler = fragmentview.findViewById(R.id.chat);
    mUsersRecycler.setHasFixedSize(true);
    // Stacking from the end keeps the newest messages at the bottom of the visible list.
    mLayoutManager.setStackFromEnd(true);
    mUsersRecycler.setLayoutManager(mLayoutManager);
    post_detail_comment = fragmentview.findViewById(R.id.post_detail_comment);
    sendcomment = fragmentview.findViewById(R.id.sendcomment);
    // The host activity's "idkey" extra is read into this local variable, which the click listener
    // captures and stores as the sender name without a prefix.
    String idkey = getActivity().getIntent().getExtras().getString("idkey");

    sendcomment.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an exactly empty field is refused with a toast; text made only of whitespace is
            // sent.
            if (!post_detail_comment.getText().toString().equals("")) {
                String desc = post_detail_comment.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd-MMM", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());
                // push() gives a time-ordered unique key, so the key-ordered adapter appends each
                // new message at the end.
                DatabaseReference mycomment = UsersRef.push();
                mycomment.child("desc").setValue(desc);
                mycomment.child("name").setValue(idkey);
                mycomment.child("time").setValue(currentDateandTime);

                post_detail_comment.getText().clear();
                // Scrolls toward the end of the list; the sent message itself appears once the
                // adapter receives it from the database.
                mUsersRecycler.smoothScrollToPosition(mUsersRecycler.getAdapter().getItemCount());




                // Plays the send sound once for each message sent, then releases its player.
                MediaPlayer mPlayer = MediaPlayer.create(ChatFragment.this.getActivity(), R.raw.send);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();

            } else {
                Toast.makeText(ChatFragment.this.getActivity(), "שדה טקסט ריק !", Toast.LENGTH_SHORT).show();
            }

        }
    });
}catch (Exception e){Toast.makeText(getContext(), "Wrong", Toast.LENGTH_SHORT).show();}

    }
    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already run onStart once; the adapter that call started stops here.
        if (firebaseRecyclerAdapter != null) {
            firebaseRecyclerAdapter.stopListening();
        }
        // Queries the whole Chat node, ordered by key, so every stored message is loaded.
        FirebaseRecyclerOptions<Chats> options = new FirebaseRecyclerOptions.Builder<Chats>().setQuery(UsersRef, Chats.class).build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Chats, FindFriendsViewHolder>(options) {





            @Override
            protected void onBindViewHolder(@NonNull FindFriendsViewHolder holder, final int position, @NonNull Chats model) {
                holder.message.setText(model.getDesc());
                holder.comment_date.setText(model.getTime());
                holder.username.setText(model.getName());
            }

            @NonNull
            @Override
            public FindFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatpublic, parent, false);
                FindFriendsViewHolder viewHolder = new FindFriendsViewHolder(view);
                return viewHolder;
            }

        };
        // Replacing the adapter on each start rebinds the list to a fresh query, so the list
        // reloads on each start.
        mUsersRecycler.setAdapter(firebaseRecyclerAdapter);
        firebaseRecyclerAdapter.startListening();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's database listener while the fragment is not visible; the next
        // onStart builds a new adapter.
        firebaseRecyclerAdapter.stopListening();
    }


    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        TextView comment_date;

        TextView username;


        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            comment_date = itemView.findViewById(R.id.comment_date);
            // The sender name is shown in the view whose id is profileimage.
            username = itemView.findViewById(R.id.profileimage);


        }


    }
}
