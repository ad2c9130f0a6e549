/*
 * Shows and edits one entry under "Ids", chosen by the key passed in the "pos" extra. Two value
 * listeners fill the name and id fields and keep them current. The save button writes both values
 * back, then closes the screen after a one-second pause on a background thread while a loading
 * dialog shows. onDestroy removes the listeners that onCreate attached.
 */
package com.aldabex.apps.electric;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UserProfile extends AppCompatActivity {
    /**
     * Child key under "Ids". Callers must pass it as the "pos" string extra, as UsersList does.
     */
    private String userid;
    private DatabaseReference musers;
    /**
     * Kept as fields so onDestroy can detach exactly these listeners.
     */
    private ValueEventListener nameListener, idListener;
    private FloatingActionButton buttonContinue;
 /**
  * editTextPhone holds the user's name value, not a phone number.
  */
 private EditText editTextPhone, idedittext;
    private TextView titlename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        //loading dialog
        final LoadingDialog loadingDialog = new LoadingDialog(UserProfile.this);
        userid = getIntent().getExtras().getString("pos");
        musers = FirebaseDatabase.getInstance().getReference().child("Ids").child(userid);

        buttonContinue = findViewById(R.id.buttonContinue);
        editTextPhone = findViewById(R.id.editTextPhone);
        idedittext = findViewById(R.id.idedittext);
        titlename= findViewById(R.id.titlename);

        // These listeners stay attached until the screen closes. Every change to "name", including
        // this screen's own save, refills both the edit field and the title.
        nameListener = musers.child("name").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String shiftDate = dataSnapshot.getValue(String.class);
                editTextPhone.setText(shiftDate);
                titlename.setText(shiftDate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        idListener = musers.child("id").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Fills the id field from the "id" child on the first read and on every later
                // change.
                String shiftDate = dataSnapshot.getValue(String.class);
                idedittext.setText(shiftDate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });




        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String getName = editTextPhone.getText().toString();
                final String getId = idedittext.getText().toString();

                // The dialog opens before validation, so the empty-name branch has to dismiss it
                // again.
                loadingDialog.startLoadingDialog();


                // Only the name is required. An empty id is still saved, as an empty string.
                if (!editTextPhone.getText().toString().equals("")) {
                    titlename.setText(getName);
                    musers.child("name").setValue(getName);
                    musers.child("id").setValue(getId);
                Toast.makeText(UserProfile.this, "שם המשתמש החדש :  " + getName, Toast.LENGTH_SHORT).show();

                    // Sleeps 1000 ms, then dismisses the dialog and finishes. Both steps sit in
                    // finally, so an interrupted sleep still closes the screen.
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                            }catch (InterruptedException e){
                                e.printStackTrace();
                            }finally {
                                //dismiss the loading alert dialog
                                loadingDialog.dismissDialog();
                                finish();
                            }
                        }
                    };
                    thread.start();
                } else {
                    Toast.makeText(UserProfile.this, "אין להשאיר שדה ריק", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismissDialog();
                }



            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal uses the same child paths the listeners were registered on.
        musers.child("name").removeEventListener(nameListener);
        musers.child("id").removeEventListener(idListener);
    }
}
