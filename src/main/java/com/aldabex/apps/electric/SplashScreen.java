/*
 * Shows an animated splash image for 3.5 seconds, then opens MainActivity and finishes itself, so
 * Back does not return here. It also subscribes the device to a Firebase Cloud Messaging topic on
 * each launch.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;

public class SplashScreen extends AppCompatActivity {
    ImageView splash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/myTopic2");

        splash= findViewById(R.id.imageView3);
        Animation myanim= AnimationUtils.loadAnimation(this,R.anim.mytransition);
        splash.startAnimation(myanim);
        final Intent i= new Intent(this,MainActivity.class);
        // The wait runs on a background thread so the animation keeps playing. The finally block
        // opens the next screen even if the sleep is interrupted.
        Thread timer=new Thread() {
            public void run() {
                try {
                    sleep(3500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    startActivity(i);
                    finish();
                }
            }
        };
        timer.start();
    }
}
