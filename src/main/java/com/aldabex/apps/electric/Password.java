/*
 * Puts a password check in front of the Panel screen. Pressing the button shows a loading dialog
 * and compares the typed text with the password field. On a match it shows a success toast, waits
 * about a second on a background thread, then dismisses the dialog, opens Panel and finishes
 * itself. On a mismatch it shows an error toast and dismisses the dialog at once.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Password extends AppCompatActivity {
    private FloatingActionButton buttonContinue;
    private EditText editTextPhone;
    private TextView titlename;
    private String password;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password);

        buttonContinue = findViewById(R.id.buttonContinue);
        editTextPhone = findViewById(R.id.editTextPhone);
        titlename = findViewById(R.id.titlename);

        password="YOUR_PASSWORD";

        LoadingDialog loadingDialog=new LoadingDialog(Password.this);

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pass=editTextPhone.getText().toString();
                loadingDialog.startLoadingDialog();
                // String.equals is exact and case-sensitive, so spaces typed before or after the
                // password make the check fail.
                if(editTextPhone.getText().toString().equals(password))
                {
                    Toast.makeText(Password.this,"Success !",Toast.LENGTH_SHORT).show();



                    // The delay runs on its own thread, which leaves the main thread free to draw
                    // the dialog and toast during the wait.
                    Thread thread=new Thread () {
                        public void run() {
                            Intent i=new Intent(Password.this,Panel.class);
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }finally {
                                loadingDialog.dismissDialog();
                                startActivity(i);
                                // finish() removes this screen, so Back from Panel does not return
                                // to the password prompt.
                                finish();
                            }
                        }
                    };

                    thread.start();

                }
                else
                {
                    Toast.makeText(Password.this,"סיסמה שגויה",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismissDialog();
                }


            }
        });

    }
}
