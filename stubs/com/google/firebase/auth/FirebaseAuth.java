// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): the app only signs out,
// and no user is ever signed in through this stand-in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void signOut() {
    }
}
