// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the FirebaseDatabase
// stand-in's tree. setValue writes the node (how a test fills the tree).
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void keepSynced(boolean keepSynced) {
        // The whole tree is local, so every node is always in sync.
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }
}
