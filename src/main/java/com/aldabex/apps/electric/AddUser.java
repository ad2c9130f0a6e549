/*
 * Registers a name and id pair under the Ids node of Firebase Realtime Database and refuses ids
 * that are already present. On tap the button shows a loading dialog, reads all of Ids once and
 * compares each child's id with the entered one. A match shows a toast; otherwise a new pushed
 * child is written, and a background thread waits about one second before dismissing the dialog
 * and finishing the activity. The dialog is dismissed on each path: empty input, duplicate id,
 * read error and the delayed close after a write.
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

public class AddUser extends AppCompatActivity {

    private FloatingActionButton buttonContinue;
    private EditText editTextPhone;
    /**
     * Used for writing new entries; the duplicate check reads the same Ids path through a fresh
     * reference.
     */
    private DatabaseReference musers;
    private EditText idedittext;
    private TextView titlename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // One dialog for the activity's lifetime, shown at each tap and dismissed on each outcome.
        LoadingDialog loadingDialog = new LoadingDialog(AddUser.this);
        musers = FirebaseDatabase.getInstance().getReference().child("Ids");
        buttonContinue=findViewById(R.id.buttonContinue);
        editTextPhone=findViewById(R.id.editTextPhone);
        idedittext=findViewById(R.id.idedittext);
        titlename=findViewById(R.id.titlename);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone field's text is saved as the name, and the id captured here at tap
                // time is the value that gets written.
                String phonenumber = editTextPhone.getText().toString();
                String userid = idedittext.getText().toString();
                loadingDialog.startLoadingDialog();
                // Only the name field is checked for emptiness; the id field may be empty.
                if ((!editTextPhone.getText().toString().equals(""))) {
                    FirebaseDatabase.getInstance().getReference().child("Ids").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // Reread when the data arrives, so an edit made between the tap and
                            // this callback changes what is checked but not the userid that gets
                            // written.
                            String checkid = idedittext.getText().toString();
                            // "dortheking" marks that the id already exists
                            for (DataSnapshot data : snapshot.getChildren()) {
                                // Exact, case-sensitive match; with "123" entered, a child whose
                                // id is "123" sets the marker and ends the scan, and each child
                                // needs a string id for this call.
                                if (data.child("id").getValue(String.class).equals(checkid)) {
                                    checkid = "dortheking";
                                    break;
                                }
                            }
                            // An entered id equal to the marker text also takes this branch, even
                            // with no matching child.
                            if (checkid.equals("dortheking")) {
                                Toast.makeText(AddUser.this, "המשתמש קיים במערכת !", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismissDialog();
                            } else {
                                    // push() gives the entry a unique key, and its name and id are
                                    // stored as two separate writes.
                                    DatabaseReference refnamenew = musers.push();
                                    refnamenew.child("name").setValue(editTextPhone.getText().toString());
                                    refnamenew.child("id").setValue(userid);
                                    Toast.makeText(AddUser.this, "שם המשתמש החדש :  " + editTextPhone.getText().toString(), Toast.LENGTH_SHORT).show();
                                    // The one-second pause keeps the toast and dialog visible
                                    // before the screen closes.
                                    Thread brake = new Thread() {
                                        @Override
                                        public void run() {

                                            try {
                                                this.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();

                                            } finally {
                                                // Runs whether or not the sleep is interrupted, so
                                                // the screen closes in both cases.
                                                loadingDialog.dismissDialog();
                                                AddUser.this.finish();
                                            }
                                        }
                                    };
                                    brake.start();
                                }
                            }
                    
                        // A failed read leaves the user on the screen with the input intact to try
                        // again.
                        @Override
                        public void onCancelled(DatabaseError error) {
                            Toast.makeText(AddUser.this, "שגיאה בקריאת המשתמשים !", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismissDialog();
                        }
                    });
                } else {
                    Toast.makeText(AddUser.this, "אין להשאיר שדה ריק", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismissDialog();
                }
            }
        });
    }

}
