/*
 * Logs a user in by an id typed into a text field. Pressing the button reads the "Ids" node once
 * and searches its children for one whose "id" field equals the entered text. On a match it opens
 * LessonMenu and passes that child's "name" under "idkey"; with no match, or if the read is
 * cancelled, it shows an "Error" toast. A separate text view opens the device's mail app with a
 * prefilled support message. All listeners are attached once in attachtoxml, which runs after the
 * layout is inflated.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LessonsPage extends Fragment {

    private DatabaseReference UsersRef;
    private TextInputEditText id;
    private TextView passwordmy;
    private Button button2;
    View fragmentview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentview = inflater.inflate(R.layout.fragment_lessons_page, container, false);
        attachtoxml();
        onStart();
        return fragmentview;
    }

    private void attachtoxml() {
        // This block only catches exceptions thrown while finding views or attaching listeners;
        // code that runs later inside the listeners is outside it.
        try {

            id=fragmentview.findViewById(R.id.fullnamei);

            button2=fragmentview.findViewById(R.id.button2);





            passwordmy=fragmentview.findViewById(R.id.passwordmy);
            passwordmy.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps,
                            // and the recipient, subject and body are passed as extras.
                            Intent intent= new Intent(Intent.ACTION_SENDTO);
                            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"support@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT,"אפליקציית מהנדסים בחברת החשמל שכחתי סיסמה ");
                            intent.putExtra(Intent.EXTRA_TEXT,"היי, שכחתי את הסיסמה , אשמח לתמיכה ושחזור");
                            intent.setType("message/rfc822");
                            intent.setData(Uri.parse("mailto:"));
                            // resolveActivity returns null when no installed app accepts the
                            // intent, and starting it in that case would throw, so a toast is
                            // shown instead.
                            if(intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(),"There is no application that support this action",Toast.LENGTH_SHORT).show();
                            }



                        }
                    }
            );


            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the whole node once per tap; a single-value listener is removed after
                    // its one callback, so each tap starts a fresh read.
                    FirebaseDatabase.getInstance().getReference().child("Ids").addListenerForSingleValueEvent(new ValueEventListener() {


                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // userKey keeps this initial value unless some child matches, and the
                            // check after the loop uses it to tell a match from no match. userName
                            // is passed on only after a match.
                            String userKey = "hey";
                            String userName = "j";
                            // The comparison below is exact and case-sensitive with no trimming,
                            // so spaces typed around the id stop it from matching.
                            String check=id.getText().toString();



                            // Look for the entered id among the registered ids
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                // Each child of "Ids" holds the id in its "id" field and the
                                // display name in its "name" field.
                                String passwordKey = snapshot.child("id").getValue(String.class);
                                String name = snapshot.child("name").getValue(String.class);


                                if(passwordKey.equals(check)) {
                                    userKey = snapshot.getKey();
                                    userName = name;
                                    // The first matching child wins, and later children with the
                                    // same id are never examined.
                                    break;
                                }

                            }
                            if(!userKey.equals("hey")) {
                                Intent i = new Intent(getContext(), LessonMenu.class);
                                // The name is passed under "idkey" rather than the key.
                                // Panellessons and LessonsFragment read an extra with that name
                                // and show it in their header text.
                                i.putExtra("idkey", userName);
                                startActivity(i);
                            }
                            else
                            {
                                Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            // Runs when the read is refused or fails, and the user sees the same
                            // toast as for an unknown id.
                            Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });


        } catch (Exception e) {
            Toast.makeText(getContext(), "Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
