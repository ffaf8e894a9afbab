/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the callback of a read.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
