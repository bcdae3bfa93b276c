package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID, part of Google's push service that can't be had here: one
 * instance per process, whose token is made on first use.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        // Never null here; the real token can be.
        if (token == null)
            token = UUID.randomUUID().toString();
        return token;
    }
}
