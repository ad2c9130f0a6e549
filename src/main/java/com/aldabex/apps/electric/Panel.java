/*
 * Admin menu in which one shared click listener maps each of eleven button ids to the admin screen
 * it starts. Seven buttons open their own editor. The four caption buttons all open EditSliderText
 * and differ only in the "obj" extra, onetxt through fourtxt. The listener is attached by walking
 * the buttons array, so a new button needs both a case in the switch and an entry in that array.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Admin panel. Each button opens one admin screen; the four caption buttons open EditSliderText
 * with the LastNews key of their caption as "obj".
 */
public class Panel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);

        // One listener instance serves every button and tells them apart by the clicked view's id.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=null;
                switch (v.getId()){
                    case R.id.uploadnews:
                        i=new Intent(Panel.this,UploadNews.class);
                        break;
                    case R.id.edithome:
                        i=new Intent(Panel.this,EditHome.class);
                        break;
                    case R.id.editplaces:
                        i=new Intent(Panel.this,EditPlaces.class);
                        break;
                    case R.id.addorganize:
                        i=new Intent(Panel.this,AddOrganize.class);
                        break;
                    case R.id.editlessons:
                        i=new Intent(Panel.this,EditLessons.class);
                        break;
                    case R.id.editpurchase:
                        i=new Intent(Panel.this,EditPurchase.class);
                        break;
                    case R.id.userslist:
                        i=new Intent(Panel.this,UsersList.class);
                        break;
                    case R.id.onetxt:
                        // These four cases differ from each other only in the string put as "obj",
                        // for example twotxt for the second caption button.
                        i=new Intent(Panel.this,EditSliderText.class).putExtra("obj","onetxt");
                        break;
                    case R.id.twotxt:
                        i=new Intent(Panel.this,EditSliderText.class).putExtra("obj","twotxt");
                        break;
                    case R.id.threetxt:
                        i=new Intent(Panel.this,EditSliderText.class).putExtra("obj","threetxt");
                        break;
                    case R.id.fourtxt:
                        i=new Intent(Panel.this,EditSliderText.class).putExtra("obj","fourtxt");
                        break;
                }
                // Every id in the buttons array below has a case, so i is set for every click this
                // listener receives.
                startActivity(i);
            }
        };
        int[] buttons={R.id.uploadnews,R.id.edithome,R.id.editplaces,R.id.addorganize,R.id.editlessons,
                R.id.editpurchase,R.id.userslist,R.id.onetxt,R.id.twotxt,R.id.threetxt,R.id.fourtxt};
        // findViewById returns null for an id missing from activity_panel, so each id listed here
        // must exist in that layout.
        for (int id : buttons) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}
