/*
 * Shows an animated welcome screen and moves on to SplashScreen when the continue button is
 * tapped.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

public class Hello extends AppCompatActivity {

    private TextView imageView,letsgo,dbmappss;
    private String userID;
    private DatabaseReference mCustomerDatabase;
    private FirebaseAuth mAuth;
    private FloatingActionButton buttonContinue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        imageView =findViewById(R.id.imageView);
        letsgo =findViewById(R.id.letsgo);
        buttonContinue =findViewById(R.id.buttonContinue);
        LottieAnimationView animationView=findViewById(R.id.animationView);
        dbmappss =findViewById(R.id.dbmappss);
        // One Animation from R.anim.mytransition is started on all five views, so they play the
        // same transition together.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.mytransition);
        imageView.startAnimation(animation);
        letsgo.startAnimation(animation);
        buttonContinue.startAnimation(animation);
        animationView.startAnimation(animation);
        dbmappss.startAnimation(animation);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Hello.this, SplashScreen.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so pressing Back in
                // SplashScreen does not return here.
                finish();
            }
        });
    }


}
