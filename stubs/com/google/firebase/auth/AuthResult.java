/*
 * Stand-in for the Firebase sign-in service (see FirebaseAuth): the result of a sign-in.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
