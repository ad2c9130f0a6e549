/*
 * Collects a post's title, three paragraphs, author and a picked image, then writes them as one
 * new child under the Purchase node of Firebase Realtime Database. Tapping the logo field opens a
 * content picker, and onActivityResult stores the picked image in imageUri, which the send handler
 * requires before it writes anything. The send handler uploads the image to Firebase Storage under
 * images/ and, once its download URL resolves, adds that URL as phototitle on the same pushed node
 * that receives the text fields. The text fields are written right after the upload starts,
 * without waiting for it, and the activity then finishes.
 */
package com.aldabex.apps.electric;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddPurchase extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only the
     * picker's result is taken as an image choice.
     */
    public static final int IMAGE_CODE = 1;
    private String fulltexts;
    private String message;
    private TextInputEditText titlearticlei;
    private TextInputEditText partwo;
    private TextInputEditText parone;
    private TextInputEditText logoarticle;
    private TextInputEditText writeri;
    private Button send;
    private TextInputEditText parthree;
    private DatabaseReference UsersRef;
    private StorageReference mStorageRef;
    /**
     * Set only by onActivityResult and null until an image has been picked, in which case send
     * shows a toast and posts nothing.
     */
    Uri imageUri;
    private String photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);
        writeri = findViewById(R.id.writeri);
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Purchase");
        // Storage root taken from a fixed bucket URL; uploads go under its images child.
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/");
        send = findViewById(R.id.button2);
        titlearticlei = findViewById(R.id.titlearticlei);
        logoarticle = findViewById(R.id.logoarticlei);
        parone = findViewById(R.id.parone);
        partwo = findViewById(R.id.partwo);
        parthree = findViewById(R.id.parthree);
        // The date is captured once in onCreate and reused for every post sent from this screen;
        // the pattern gives a two-digit day, a short month name in the default locale and a
        // four-digit year.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        final String formattedDate = df.format(c);
        // Opens ACTION_GET_CONTENT for any image type; the choice comes back through
        // onActivityResult tagged with IMAGE_CODE.
        logoarticle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(galleryIntent,IMAGE_CODE);
            }

        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five text fields must be non-empty, though whitespace-only text passes; the
                // logo field is not checked here because the image is checked through imageUri
                // below.
                if(!titlearticlei.getText().toString().equals("")
                        &&!parone.getText().toString().equals("")
                        &&!partwo.getText().toString().equals("")
                        &&!parthree.getText().toString().equals("")
                        &&!writeri.getText().toString().equals("")){
                    // push() creates the key on the client, so this one reference can be filled
                    // both by the text writes below and later by the upload callback.
                    final DatabaseReference newpost =UsersRef.push();
                    if (imageUri != null && !imageUri.equals(Uri.EMPTY)) {
                        // The object is named by the current time in milliseconds under images/.
                        mStorageRef.child("images").child(String.valueOf(System.currentTimeMillis())).putFile(imageUri)
                                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapsh) {
                                        // Getting the download URL is a second asynchronous task
                                        // started only after the upload succeeds.
                                        Task<Uri> result = taskSnapsh.getStorage().getDownloadUrl();
                                        // store the image's download URL once it is known
                                        result.addOnSuccessListener(new OnSuccessListener<Uri>() {
                                            @Override
                                            public void onSuccess(Uri uri) {
                                                photos = uri.toString();
                                                newpost.child("phototitle").setValue(photos);
                                            }
                                        });
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            // Only a failed upload reaches this toast; the text fields below are
                            // still written to the node.
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(AddPurchase.this,"העלאת התמונה נכשלה!",Toast.LENGTH_LONG).show();
                            }
                        });
                        // These writes run right after the upload starts, not inside its callback,
                        // so the node holds the text before phototitle arrives.
                        message=parone.getText().toString();
                        fulltexts=partwo.getText().toString();
                        Toast.makeText(AddPurchase.this,"הכתבה הועלתה בהצלחה!",Toast.LENGTH_LONG).show();
                        newpost.child("title").setValue(titlearticlei.getText().toString());
                        newpost.child("onepar").setValue(message);
                        // The two photo-paragraph fields get fixed strings, and youtubelink gets
                        // "no", which Article treats as having no link.
                        newpost.child("onephopar").setValue("asas");
                        newpost.child("threepar").setValue(parthree.getText().toString());
                        newpost.child("twopar").setValue(fulltexts);
                        newpost.child("twophopar").setValue("asasas");
                        // Combines a fixed prefix, the writer's name and the formatted date into
                        // one string that a reader shows as given.
                        newpost.child("publishdate").setValue("מאת:  "+writeri.getText().toString()+" |"+formattedDate);
                        newpost.child("youtubelink").setValue("no");
                        // The upload listeners keep their own reference to newpost, so the
                        // phototitle write does not depend on this activity staying open.
                        finish();
                    }else {
                        Toast.makeText(AddPurchase.this,"לא נבחרה תמונה!",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(AddPurchase.this,"אין להשאיר שדות ריקים!",Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this picker with non-null data is taken; a cancelled pick leaves
        // any earlier imageUri in place.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                imageUri=data.getData();
                Toast.makeText(this,"טוען ...",Toast.LENGTH_SHORT).show();
                // The field's text only shows that an image was picked; it is not part of the
                // posted data.
                logoarticle.setText("תמונה נטענה בהצלחה");
            }
        }
    }
}
