// Stand-in for com.google.firebase:firebase-auth: the app only holds a field of this type.
package com.google.firebase.auth;

public class FirebaseAuth {
}
