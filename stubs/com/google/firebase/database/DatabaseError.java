// Stand-in for Firebase Realtime Database's DatabaseError. The local database stand-in refuses no
// read, so it never makes one.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
