/*
 * Admin home screen with an auto-cycling slider fed live from the LastNews node and a list of the
 * last five News entries. The slider listener is added in onCreate and removed in onDestroy. The
 * recycler adapter is built and started in onStart and stopped in onStop, so the list listens only
 * while the screen is visible. Tapping a slider indicator opens EditSlider for that slide's
 * picture field, and tapping a news card opens EditArticle with the entry key.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

public class EditHome extends AppCompatActivity {

    private SliderView sliderView;
    private LinearLayoutManager mLayoutManager;
    private DatabaseReference UsersRef;
    /**
     * Kept so that onDestroy can detach this same listener object from LastNews.
     */
    private ValueEventListener sliderListener;
    private RecyclerView mUsersRecycler;
    /**
     * Rebuilt on every onStart; onStop stops the instance set by the latest onStart.
     */
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;

    /**
     * Picture URL and caption pairs for the four slides, overwritten on each LastNews update.
     */
    private String one,onepic;
    private String two,twopic;
    private String three,threepic;
    private String four,fourpic;

    private LinearLayout linearclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_home);




        UsersRef = FirebaseDatabase.getInstance().getReference().child("News");

        DatabaseReference reader = FirebaseDatabase.getInstance().getReference();


        sliderView = findViewById(R.id.slider);

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {

                Intent intent1=new Intent(EditHome.this,EditSlider.class);
                // Indicator positions 0 to 3 map to the four picture children, so position 2 opens
                // EditSlider for threepic. The array holds only these four names.
                intent1.putExtra("obj",new String[]{"onepic","twopic","threepic","fourpic"}[position]);
                startActivity(intent1);
            }

        });



        // reverseLayout is true, so adapter item 0 is laid out at the bottom and the last entry in
        // key order at the top. For example, with keys a to e, e is shown first.
        mLayoutManager = new LinearLayoutManager(EditHome.this,LinearLayoutManager.VERTICAL,true);
        mUsersRecycler = findViewById(R.id.newsteam);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        mUsersRecycler.setNestedScrollingEnabled(false);
        mUsersRecycler.setFocusable(false);


        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(8); //set scroll delay in seconds :
        sliderView.startAutoCycle();

        // addValueEventListener fires on every change under LastNews, not just once. That is why
        // the listener is stored and removed in onDestroy.
        sliderListener = reader.child("LastNews").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                // All eight children must exist. If one is missing, getValue() returns null and
                // toString() throws a NullPointerException before the slider is updated.
                onepic = dataSnapshot.child("onepic").getValue().toString();
               twopic = dataSnapshot.child("twopic").getValue().toString();
                threepic = dataSnapshot.child("threepic").getValue().toString();
              fourpic=  dataSnapshot.child("fourpic").getValue().toString();
                one = dataSnapshot.child("onetxt").getValue().toString();
               two = dataSnapshot.child("twotxt").getValue().toString();
             three = dataSnapshot.child("threetxt").getValue().toString();
                four = dataSnapshot.child("fourtxt").getValue().toString();

                // A new adapter replaces the slider's content on each update. This local name
                // shadows the recycler adapter field.
                SliderAdapterExample adapter = new SliderAdapterExample(this,onepic,twopic ,threepic,fourpic,one,two ,three,four, EditHome.this);

                sliderView.setSliderAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


                // Read failures are only logged, and the slider keeps its previous adapter, if
                // any.
                Log.i("tester","not workd");

            }
        });




        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fresh reference to the same path is used to detach the listener stored in onCreate, so
        // updates stop reaching the destroyed activity.
        FirebaseDatabase.getInstance().getReference().child("LastNews").removeEventListener(sliderListener);
    }

    @Override
    protected void onStart() {
        super.onStart();




        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

        // limitToLast(5) keeps the five entries that sort last by key, and the adapter follows
        // that window as entries are added or removed.
        FirebaseRecyclerOptions<News> options =
                new FirebaseRecyclerOptions.Builder<News>()
                        .setQuery(UsersRef.limitToLast(5),News.class)
                        .build();

        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull HomeFragment.FindFriendsViewHolder holder, final int position, final News model) {


                holder.title.setText(model.getTitle());
                holder.setProfileImageUrl(model.getPhototitle());
                holder.writer.setText(model.getPublishdate());
                // The key is read at bind time, so each card's click opens EditArticle for the
                // entry that card currently shows.
                final String key = getRef(position).getKey();


                holder.champions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1=new Intent(EditHome.this,EditArticle.class);
                        intent1.putExtra("id",key);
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
        // Listening starts here and stops in onStop, so the list updates only while the screen is
        // started.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }



}
