// Stand-in for a Google sign-in account: never created, since no one is ever signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
