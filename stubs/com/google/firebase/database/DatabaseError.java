// Stand-in for the Firebase Realtime Database client: the in-memory tree never cancels a listener,
// so nothing here makes one of these.
package com.google.firebase.database;

/**
 * Unlike Firebase's class, this stub has no message or toException.
 */
public class DatabaseError {
    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
