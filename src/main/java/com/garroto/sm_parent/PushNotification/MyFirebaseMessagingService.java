package com.garroto.sm_parent.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's messaging service, which the push service calls. A new token is stored as "regId" in
 * the "stf_firebase" preferences and announced with the local broadcast "registrationComplete"; a
 * message is passed on as the local broadcast "pushNotification" with its "title" and "message".
 * Base_Activity, while a screen is in the foreground, sends the token to the server and shows the
 * message as a notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // receiver of the broadcast below already reads the new token.
        getApplicationContext().getSharedPreferences("stf_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        // Local broadcasts reach only receivers registered in this process at that moment. With
        // none registered, the broadcast is dropped.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent pushNotification = new Intent("pushNotification");
        // Only the data payload is read. A missing key gives a null extra.
        pushNotification.putExtra("title", remoteMessage.getData().get("title"));
        pushNotification.putExtra("message", remoteMessage.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
