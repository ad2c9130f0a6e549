/*
 * Shows the home tab at start, then swaps the fragment in R.id.fragment_container whenever the
 * chip bar reports a selection. onCreate marks the home chip selected and commits a HomeFragment
 * before it wires the listener, so the bar and the container agree on first show. Each selection
 * builds a new fragment instance, and nothing is kept between switches.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ismaeldivita.chipnavigation.ChipNavigationBar;

/**
 * Main screen: a bottom chip bar that swaps the six tabs in one container. The container holds the
 * fragment's view directly, since HomeFragment replaces the fragment in its view's parent.
 */
public class MainActivity extends AppCompatActivity {
    ChipNavigationBar chipNavigationBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        chipNavigationBar=findViewById(R.id.bottom_nav_menu);
        // The listener is not attached yet, so marking home selected here cannot reach
        // onItemSelected and start a second switch.
        chipNavigationBar.setItemSelected(R.id.item_home,true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new HomeFragment()).commit();
        bottomMenu();
    }

    private void bottomMenu() {
        chipNavigationBar.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Each of the six cases replaces this null with a fresh fragment, so a returning
                // tab starts from a new instance.
                Fragment fragment=null;
                switch (i){
                    case R.id.item_home:
                        fragment=new HomeFragment();
                        break;
                    case R.id.item_news:
                        fragment=new NewsFragment();
                        break;
                    case R.id.item_places:
                        fragment=new PlacesFragment();
                        break;
                    case R.id.item_purchase:
                        fragment=new PurchaseFragment();
                        break;
                    case R.id.item_lessons:
                        fragment=new LessonsPage();
                        break;
                    case R.id.item_contact:
                        fragment=new ContactFragment();
                        break;
                }
                // replace removes whatever fragment the container held, so only the chosen tab
                // stays attached.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
            }
        });
    }
}
