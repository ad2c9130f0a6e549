/*
 * Activity form of the lesson list. It shows the "idkey" extra from its own intent after a fixed
 * Hebrew prefix and lists the children of the database's "Lessons" node. Each tap opens LessonList
 * with the child's key, its name and that idkey. onCreate sets up the reference, the layout
 * manager and the recycler. onStart builds and starts a new FirebaseUI adapter each time the
 * activity becomes visible, and onStop stops it. Back asks for confirmation before closing.
 */
package com.aldabex.apps.electric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.smarteist.autoimageslider.SliderView;

public class Panellessons extends AppCompatActivity {

    private SliderView sliderView;
    private LinearLayout linearclick;
    private String one,two,three,four,onepic,twopic,threepic,fourpic;

    private DatabaseReference UsersRef;
    private RecyclerView mUsersRecycler;
    private FirebaseRecyclerAdapter<Branch, PlacesFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    private String idkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panellessons);

        // The activity must be started with an extras bundle. If "idkey" is absent, the string
        // concatenation below shows the word null after the prefix.
        idkey = getIntent().getExtras().getString("idkey");



        UsersRef = FirebaseDatabase.getInstance().getReference().child("Lessons");
        // Vertical and not reversed, so children appear top to bottom in query order.
        mLayoutManager = new LinearLayoutManager(Panellessons.this, LinearLayoutManager.VERTICAL,false);
        mUsersRecycler = findViewById(R.id.newsteam);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);

        TextView textView=findViewById(R.id.textView3);

        textView.setText(" שלום "+idkey);


        mLayoutManager.scrollToPositionWithOffset(0,0);
        mUsersRecycler.smoothScrollToPosition(0);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the activity shows the first lesson again.
        mLayoutManager.scrollToPositionWithOffset(0,0);
        mUsersRecycler.smoothScrollToPosition(0);

        // FirebaseUI converts each child of "Lessons" to a Branch object.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<Branch>().setQuery(UsersRef, Branch.class).build();

        // A fresh adapter is built on every start. The previous one was already stopped in onStop,
        // so only one adapter listens at a time.
        adapter = new FirebaseRecyclerAdapter<Branch, PlacesFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PlacesFragment.FindFriendsViewHolder holder, final int position, final Branch model) {


                holder.name.setText(model.getName());

                // The key is captured at bind time so that the listener below sends this row's key
                // under "id".
                final String key=getRef(position).getKey();



                // Rows reuse PlacesFragment's holder, whose cardView is the tap target. The
                // listener is replaced on each bind so that recycled rows open the row they
                // currently show.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(Panellessons.this, LessonList.class);
                        i.putExtra("id",key);
                        i.putExtra("title",model.getName());
                        i.putExtra("idkey",idkey);
                        startActivity(i);

                    }
                });



            }

            @Override
            public PlacesFragment.FindFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.place, parent, false);
                PlacesFragment.FindFriendsViewHolder viewHolder = new PlacesFragment.FindFriendsViewHolder(view);
                return viewHolder;
            }
        };

        mUsersRecycler.setAdapter(adapter);
        adapter.startListening();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so no updates arrive while the activity is not
        // visible.
        adapter.stopListening();
    }

    @Override
    public void onBackPressed() {
        // Overrides Back without calling super, so the activity closes only through the dialog's
        // positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("האם אתה בטוח שאת/ה רוצה לצאת?")
                .setCancelable(false)
                .setPositiveButton("כן", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Panellessons.this.finish();

                    }
                })

                .setNegativeButton("לא", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

}
