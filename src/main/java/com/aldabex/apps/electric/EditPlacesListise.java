/*
 * Lists the entries under Places/<post_key>/List/<profile>/List in a two-column grid, the same way
 * as EditPlacesListi. It adds two actions: delete the whole list after a confirmation dialog, or
 * open AddMinisiter to add an entry. Both path segments come from the launching intent and are
 * read once in onCreate. onStart builds the FirebaseUI adapter on UsersRef and starts listening,
 * and onStop stops it. Tapping a row opens EditProfile with the row key and its displayed values.
 */
package com.aldabex.apps.electric;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class EditPlacesListise extends AppCompatActivity {

    private DatabaseReference UsersRef;

    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    private ImageView addmember,deletebranch;

    String proflie,post_key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_places_listise);


        proflie = getIntent().getExtras().getString("profile");
        post_key = getIntent().getExtras().getString("post_key");

        // Every action on this screen works on this one reference: the list query, the delete and
        // the path forwarded to other screens.
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Places").child(post_key).child("List").child(proflie).child("List");
        // Two columns; the grid manager is stored in a LinearLayoutManager field, which it
        // extends.
        mLayoutManager = new GridLayoutManager(this, 2);


        mUsersRecycler = findViewById(R.id.branchs);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);

        addmember = findViewById(R.id.addmember);

        deletebranch = findViewById(R.id.deletebranch);
        // The view passed to onClick is captured as final so the snackbar inside the dialog
        // callback can attach to it.
        deletebranch.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Deletion runs only through the positive button. The negative button has a null
                // listener, which just dismisses the dialog.
                new AlertDialog.Builder(EditPlacesListise.this)
                        .setTitle("מחיקת מוסד")
                        .setMessage("האם ברצונך למחוק מוסד זה ?")


                        .setPositiveButton("כן", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete


                                UsersRef.removeValue();
                                // removeValue on UsersRef deletes the whole List node of this
                                // profile, every entry at once. The snackbar and finish() run
                                // without waiting for the delete to complete.
                                Snackbar.make(view, "נמחק בהצלחה!", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                                finish();
                            }
                        })
                        .setNegativeButton("לא", null)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();
            }


        });
        addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddMinisiter gets the same two path pieces, but under the extra names "pos" and
                // "proflie".
                Intent intent = new Intent(EditPlacesListise.this,AddMinisiter.class);

                intent.putExtra("pos", post_key);
                intent.putExtra("proflie", proflie);

                startActivity(intent);

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerOptions<Place> options = new FirebaseRecyclerOptions.Builder<Place>()

                .setQuery(UsersRef, Place.class)
                .build();
        // Rebuilt on each onStart, so entries added in AddMinisiter or changed in EditProfile show
        // on return.
        adapter = new FirebaseRecyclerAdapter<Place, PlacesList.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PlacesList.FindFriendsViewHolder linkHolder, final int position, @NonNull final Place model) {

                linkHolder.name.setText(model.getName());
                linkHolder.setProfileImageUrl(model.getLogo());
                linkHolder.role.setText(model.getRole());

                // The row's key under .../List; EditProfile appends it to UsersRef's path to reach
                // this entry.
                final String key = getRef(position).getKey();
                linkHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EditPlacesListise.this, EditProfile.class);

                        // Same extras as the read-only list sends, so EditProfile behaves the same
                        // whichever screen opened it.
                        intent.putExtra("profile", proflie);
                        intent.putExtra("key", key);
                        intent.putExtra("logo", model.getLogo());
                        intent.putExtra("name", model.getName());
                        intent.putExtra("role", model.getRole());
                        intent.putExtra("post_key", post_key);
                        intent.putExtra("obj","Places");

                        startActivity(intent);



                    }
                });
            }


            @Override
            public PlacesList.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Inflated with attachToRoot false; RecyclerView adds the row view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.placeprofile, parent, false);
                PlacesList.FindFriendsViewHolder viewHolder = new PlacesList.FindFriendsViewHolder(view);
                return viewHolder;
            }

        };
        mUsersRecycler.setAdapter(adapter);
        // Starts the listener that stopListening in onStop removes.
        adapter.startListening();


    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {

        TextView name, role;
        ImageView photo;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nameminister);
            photo = itemView.findViewById(R.id.profile_image);
            role = itemView.findViewById(R.id.textView4);


        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either one skips the load and keeps
         * the current image.
         */
        public void setProfileImageUrl(String _link) {

            if(!TextUtils.isEmpty(_link) && _link != null) {
                Picasso.get().load(_link).into(photo);
            }
        }
    }
}
