/*
 * Builds the home screen from three parts: an auto-cycling slider fed by LastNews, a list of the
 * four last entries under News, and taps that open Password, Article or NewsFragment. attachtoxml
 * sets UsersRef, the layout manager, the RecyclerView and the slider listener, and onStart needs
 * all of them. For that reason onCreateView calls attachtoxml first and onStart second. The list
 * adapter is rebuilt and started on each onStart and stopped in onStop. The slider listener stays
 * attached from view creation until onDestroyView.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

public class HomeFragment extends Fragment {
    View fragmentview;
    private Toolbar toolbari;
    private RecyclerView mUsersRecycler;
    /**
     * Holds the adapter built by the latest onStart; onStop and the next onStart stop it
     * listening.
     */
    private FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder> adapter;
    private LinearLayoutManager mLayoutManager;
    private DatabaseReference UsersRef;
    /**
     * Kept so onDestroyView can detach the exact listener object that attachtoxml registered.
     */
    private ValueEventListener sliderListener;
    private SliderView sliderView;
    private String fourpic,threepic,twopic,onepic,one,two,three,four;
    private LinearLayout linearclick;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.fragment_blank, container, false);
        attachtoxml();
        // Builds the list adapter before the view is returned, using the fields attachtoxml has
        // just set.
        onStart();
        return fragmentview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching through the same LastNews path stops slider updates from reaching a destroyed
        // view.
        FirebaseDatabase.getInstance().getReference().child("LastNews").removeEventListener(sliderListener);
    }

    private void attachtoxml() {
        // An exception in any setup step is reported only as a short "Wrong" toast, and every
        // later step is skipped.
        try {
        UsersRef = FirebaseDatabase.getInstance().getReference().child("News");
        DatabaseReference reader = FirebaseDatabase.getInstance().getReference();

        toolbari= fragmentview.findViewById(R.id.toolbari);

        toolbari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii=new Intent(getContext(),Password.class);
                startActivity(ii);
            }
        });
        // The third argument reverses the layout, so the query's last item is drawn at the top.
        mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, true);
        mUsersRecycler = fragmentview.findViewById(R.id.newsteam);
        mUsersRecycler.setHasFixedSize(true);
        mUsersRecycler.setLayoutManager(mLayoutManager);
        mUsersRecycler.setNestedScrollingEnabled(false);
        mUsersRecycler.setFocusable(false);

        sliderView = fragmentview.findViewById(R.id.slider);


            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Each slide stays for 8 seconds before the slider moves to the next one.
        sliderView.setScrollTimeInSec(8);
        sliderView.startAutoCycle();
        // The listener fires once with the current data and again on every change. Each call
        // builds a new slider adapter from the eight values, so edits saved by EditSlider or
        // EditSliderText appear without reopening the screen.
        sliderListener = reader.child("LastNews").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                onepic=snapshot.child("onepic").getValue().toString();
                twopic=snapshot.child("twopic").getValue().toString();
                threepic=snapshot.child("threepic").getValue().toString();
                fourpic=snapshot.child("fourpic").getValue().toString();
                one=snapshot.child("onetxt").getValue().toString();
                two=snapshot.child("twotxt").getValue().toString();
                three=snapshot.child("threetxt").getValue().toString();
                four=snapshot.child("fourtxt").getValue().toString();
                SliderAdapterExample adapter = new SliderAdapterExample(this,onepic,twopic,threepic,fourpic,one,two,three,four,getContext());
                sliderView.setSliderAdapter(adapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.i("HomeFragment","not workd");
            }
        });
        mLayoutManager.scrollToPositionWithOffset( 0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

        linearclick = fragmentview.findViewById(R.id.linearclick);
        linearclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new NewsFragment());
            }
            // Swaps the fragment in the container holding this fragment's view and adds the swap
            // to the back stack, so Back returns to the home screen.
            private boolean loadFragment(Fragment fragment) {
                if (fragment != null) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment)
                            .addToBackStack(null)
                            .commit();
                    return true;
                }
                return false;
            }

        });
        } catch
        (Exception e) {
            Toast.makeText(getContext(), "Wrong",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already run onStart once; the adapter that call started stops here.
        if (adapter != null) {
            adapter.stopListening();
        }
        mLayoutManager.scrollToPositionWithOffset( 0, 0);
        mUsersRecycler.smoothScrollToPosition(0);

        // limitToLast(4) keeps the four entries with the highest keys. For keys a to f, rows c, d,
        // e and f load, and f is shown on top.
        FirebaseRecyclerOptions<News> options = new FirebaseRecyclerOptions.Builder<News>().setQuery(UsersRef.limitToLast(4), News.class).build();
        adapter = new FirebaseRecyclerAdapter<News, HomeFragment.FindFriendsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final HomeFragment.FindFriendsViewHolder holder, int position, @NonNull final News model) {
                holder.title.setText(model.getTitle());
                holder.setProfileImageUrl(model.getPhototitle());
                holder.writer.setText(model.getPublishdate());
                // The row's database key is captured at bind time and passed to Article as "id".
                final String key = getRef(position).getKey();
                holder.champions.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent ii = new Intent(getContext(), Article.class);
                                    ii.putExtra("id", key);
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
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }
    /**
     * Row holder for R.layout.news, also used by LessonList; it binds the title, date, image and
     * clickable container.
     */
    public static class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        TextView writer;
        TextView title;
        ImageView photo;
        RelativeLayout champions;

        public FindFriendsViewHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.item_title);
            photo=itemView.findViewById(R.id.imageView);
            champions = itemView.findViewById(R.id.champions);
            writer= itemView.findViewById(R.id.writer);
        }

        public void setProfileImageUrl(String url) {
            // TextUtils.isEmpty is already true for null. A null or empty URL skips Picasso, and
            // the ImageView keeps what it currently shows.
            if (!TextUtils.isEmpty(url) && url != null) {  // to check for empty  and null string
                Picasso.get().load(url).into(photo);

            }
        }
    }
}
