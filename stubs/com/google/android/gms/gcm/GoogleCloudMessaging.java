// Stand-in for GCM's GoogleCloudMessaging: registration makes a local id from the sender ids and a
// random UUID; nothing is sent to a server.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        StringBuilder ids = new StringBuilder();
        for (String id : senderIds) {
            if (id == null || id.isEmpty()) {
                throw new IOException("INVALID_SENDER");
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        // Made locally; the library gets the id from the GCM server and throws IOException when
        // that fails.
        registrationId = ids + ":" + UUID.randomUUID();
        return registrationId;
    }

    public synchronized void unregister() throws IOException {
        registrationId = null;
    }

    /** Drops this instance; the next getInstance makes a new one. */
    public void close() {
        synchronized (GoogleCloudMessaging.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when there is none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
