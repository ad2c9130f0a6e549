/*
 * Lists every child under "Ids" in a RecyclerView through FirebaseRecyclerAdapter, with each row
 * showing a User's name and id. Tapping a row opens UserProfile with that child's key. The row's
 * delete button asks for confirmation, then removes the child. The add image opens AddUser. The
 * adapter is built and starts listening in onStart and stops in onStop, so the list only syncs
 * while the screen is visible.
 */
package com.aldabex.apps.electric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class UsersList extends AppCompatActivity {
    private RecyclerView mUsersRecycler;
    /**
     * Replaced by a new adapter on every onStart.
     */
    private FirebaseRecyclerAdapter<User, UsersList.FindFriendsViewHolder> adapter;
    private DatabaseReference UsersRef;
    private LinearLayoutManager mLayoutManager;
    private ImageView addmember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_list);

        addmember=findViewById(R.id.addmember);
        // This reference is both the adapter's query source and the parent that delete removes
        // children from.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Ids");
        mLayoutManager = new LinearLayoutManager(UsersList.this, RecyclerView.VERTICAL, false);
        mUsersRecycler = findViewById(R.id.branchs);
        // Tells RecyclerView that item changes won't change its own size, so it can skip
        // re-measuring.
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);

        addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UsersList.this,AddUser.class);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();


        // The query covers the whole "Ids" node with no ordering or limit. Each child is mapped
        // onto User by field names.
        FirebaseRecyclerOptions<User> options =
                new FirebaseRecyclerOptions.Builder<User>()
                        .setQuery(UsersRef, User.class)
                        .build();

        // A fresh adapter on each start replaces the one stopped in onStop.
        adapter = new FirebaseRecyclerAdapter<User, UsersList.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UsersList.FindFriendsViewHolder holder, int position, final User model) {
              holder.name.setText(model.getName());
                holder.id.setText(model.getId());
                // The row's database key is read at bind time and captured by both click
                // listeners, so delete and open act on the node this row shows.
                final String key = getRef(position).getKey();
             holder.delete.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(final View view) {
                     // Each delete tap builds a new confirmation dialog.
                     new AlertDialog.Builder(UsersList.this)
                             .setTitle("מחיקת משתמש")
                             .setMessage("האם ברצונך למחוק משתמש זה?")

                             // Specifying a listener allows you to take an action before dismissing the dialog.
                             // The dialog is automatically dismissed when a dialog button is clicked.
                             .setPositiveButton("כן", new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog, int which) {
                                     // removeValue deletes the user's whole child. The listening
                                     // adapter then drops the row on its own. The snackbar shows
                                     // without waiting for the delete to finish.
                                     UsersRef.child(key).removeValue();
                                     Snackbar.make(view, "משתמש נמחק בהצלחה !", Snackbar.LENGTH_LONG)
                                             .setAction("Action", null).show();
                                 }
                             })

                             // A null listener allows the button to dismiss the dialog and take no further action.
                             .setNegativeButton("לא", null)
                             .setIcon(android.R.drawable.ic_dialog_info)
                             .show();

                 }
             });
              // The key goes out as the "pos" extra, which UserProfile reads to find the user's
              // node.
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(UsersList.this,UserProfile.class);
                        intent.putExtra("pos",key);
                        startActivity(intent);
                    }
                });
            }
            @Override
            public UsersList.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.user, parent, false);
                UsersList.FindFriendsViewHolder viewHolder = new UsersList.FindFriendsViewHolder(view);
                return viewHolder;
            }
        };

        mUsersRecycler.setAdapter(adapter);
        // Until startListening runs, the adapter receives no data and the list stays empty.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so no updates arrive while the screen is stopped.
        adapter.stopListening();
    }



    /**
     * Holds the name, id and delete views found once in each inflated user row, so binding doesn't
     * look them up again.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView name, id;
        FloatingActionButton delete;


        public FindFriendsViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.user);
            id = itemView.findViewById(R.id.ids);
            delete = itemView.findViewById(R.id.floatdelete);

        }
    }

}
