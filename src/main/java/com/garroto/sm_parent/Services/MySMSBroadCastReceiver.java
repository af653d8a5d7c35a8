package com.garroto.sm_parent.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

public class MySMSBroadCastReceiver extends BroadcastReceiver {

    /**
    * Reacts to incoming SMS and broadcasts the collected message text
    * locally with the action "otp".
    */

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        String msgBody = "";  // Accumulates the bodies of all received message parts

          // Without extras, nothing is broadcast.
          if (bundle != null){
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            for(int i=0; i<msgs.length; i++){
                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                // Each part is framed with CRLF and a "Message: " prefix; receivers matching on
                // the OTP have to allow for this wrapping.
                msgBody += "\r\nMessage: ";
                msgBody += msgs[i].getMessageBody().toString();
                msgBody += "\r\n";
                msgs[i].getOriginatingAddress();
            }
            // One "otp" broadcast per SMS, once every part is read, carrying the whole text.
            Intent broadcastIntent = new Intent("otp");
            broadcastIntent.putExtra("message", msgBody);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }
}
