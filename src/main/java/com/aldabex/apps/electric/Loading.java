/*
 * Routes each app launch. The first launch, tracked by a boolean in private shared preferences,
 * goes to Hello and clears the flag; every later launch goes to SplashScreen. finish() closes this
 * activity in both cases, so Back does not return to it.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Loading extends AppCompatActivity {
    private DatabaseReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        UsersRef = FirebaseDatabase.getInstance().getReference().child("Soon");

        final boolean isFirstRun=
                getSharedPreferences("PREFERNCE",MODE_PRIVATE).getBoolean("isfirstrun",true);
        if(isFirstRun)
        {
            // commit() writes synchronously, so the flag is stored before Hello starts and the
            // next launch takes the else branch.
            getSharedPreferences("PREFERNCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).commit();
            Intent intent = new Intent(Loading.this , Hello.class);

            startActivity(intent);
            finish();
        }
        else
        {
            Intent intent = new Intent(Loading.this , SplashScreen.class);

            startActivity(intent);
            finish();
        }
    }
}
