// Stand-in for Firebase Realtime Database's ValueEventListener: gets a snapshot of its node.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
