// Stand-in for Firebase's FirebaseMessagingService (not served by any registry): the base of the app's
// messaging service, which the push service starts and calls. The push service itself is not rebuilt:
// whoever plays its part creates the service and calls these two methods, which do nothing here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** The device's new registration token. */
    public void onNewToken(String token) {
    }

    /** A message from the push service. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
