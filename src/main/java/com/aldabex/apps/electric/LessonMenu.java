/*
 * Hosts the lessons area. A bottom ChipNavigationBar swaps LessonsFragment and ChatFragment in
 * fragment_containear, and Back asks for confirmation before closing. On opening it shows
 * LessonsFragment with its chip selected and a snackbar confirming the login.
 */
package com.aldabex.apps.electric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public class LessonMenu extends AppCompatActivity {
    ChipNavigationBar chipNavigationBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_menu);
        chipNavigationBar=findViewById(R.id.bottom_nav_mend);
        // The chip is selected before bottomMenu registers the listener, so this call cannot
        // trigger it; the next line loads the matching fragment directly.
        chipNavigationBar.setItemSelected(R.id.item2,true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_containear,new LessonsFragment()).commit();
        bottomMenu();
        Snackbar.make(findViewById(android.R.id.content), "כניסה למערכת אושרה ", Snackbar.LENGTH_LONG).show();
    }

    private void bottomMenu() {
        chipNavigationBar.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                Fragment fragment=null;
                // Only item2 and item12 map to fragments. Each selection creates a new instance,
                // so switching back does not restore a fragment's earlier state.
                switch (i){
                    case R.id.item2:
                        fragment=new LessonsFragment();
                        break;
                    case R.id.item12:
                        fragment=new ChatFragment();
                        break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_containear,fragment).commit();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("האם אתה בטוח שאת/ה רוצה לצאת?")
                .setCancelable(false)
                .setPositiveButton("כן", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();

                    }
                })
                .setNegativeButton("לא", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and return it
        AlertDialog alert = builder.create();
        alert.show();
    }
}
