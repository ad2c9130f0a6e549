/*
 * Shows a contact form. Its button checks that the phone, full-name and password fields are all
 * filled, then hands their text to an email app through an ACTION_SENDTO intent. It shows a toast
 * instead when a field is empty or no app can take the intent. onCreateView inflates the layout
 * into fragmentview and only then calls attachtoxml, which needs that root to find the fields and
 * the button.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;

public class ContactFragment extends Fragment {
    /**
     * Root of the inflated layout; attachtoxml looks up every field and the button through it, so
     * it must be assigned before attachtoxml runs.
     */
    View fragmentview;
    private Button button2;
    private TextInputEditText phoneia,fullnamei,passwordi;
    private DatabaseReference UsersRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Get the View of the layout
        fragmentview = inflater.inflate(R.layout.fragment_contact, container, false);
        attachtoxml();
onStart();

        return fragmentview;
    }

    private void attachtoxml() {
        try {
            phoneia = fragmentview.findViewById(R.id.phoneia);
            fullnamei = fragmentview.findViewById(R.id.fullnamei);
            passwordi = fragmentview.findViewById(R.id.passwordi);

            button2=fragmentview.findViewById(R.id.button2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks compare the raw text without trimming, so a field holding only
                    // spaces counts as filled and is sent as is.
                    if (!phoneia.getText().toString().equals("") && !fullnamei.getText().toString().equals("") && !passwordi.getText().toString().equals("")) {
                        String phone = phoneia.getText().toString();
                        String name = fullnamei.getText().toString();
                        String password = passwordi.getText().toString();
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        // Name and password are joined into the subject after a fixed prefix,
                        // while the phone number becomes the message body.
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "אפליקציית מהנדסים בחברת החשמל " + name + " " + password);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, phone);
                        emailIntent.setType("message/rfc822");
                        // A mailto: URI together with ACTION_SENDTO limits the candidates to apps
                        // that handle mail addresses.
                        emailIntent.setData(Uri.parse("mailto:"));
                        // Asking the package manager first avoids starting an intent that no
                        // activity can handle, which would throw; a toast is shown in that case
                        // instead.
                        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(emailIntent);
                        } else {
                            Toast.makeText(getContext(), "There is no application that support this action", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(getContext(),"אין להשאיר שדות ריקים !", Toast.LENGTH_SHORT).show();
                    }
                }
                });

            } catch(Exception e){
            // Any exception while binding the views or setting the listener, such as a missing
            // view id, lands here with a short toast, and the button may be left without a click
            // handler.
            Toast.makeText(getContext(), "Wrong", Toast.LENGTH_SHORT).show();

        }
    }
}
