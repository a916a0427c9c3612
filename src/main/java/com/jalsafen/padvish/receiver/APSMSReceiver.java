package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives each incoming SMS while anti-theft is on (APService registers it) and hands its body
 * and sender to APService, which analyses it. Links in a reply (a location sent back by a remote
 * phone) are kept for the control panel's "show in map".
 */
public class APSMSReceiver extends BroadcastReceiver {
    public static String[] getLinkFromStringLocation = new String[0];

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        // the parts of one long message arrive together and are joined in order
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : messages) {
            body.append(part.getMessageBody());
        }
        String smsBody = body.toString();
        List<String> links = new ArrayList<>();
        for (String word : smsBody.split("\\s+")) {
            if (word.startsWith("http://") || word.startsWith("https://")) {
                links.add(word);
            }
        }
        if (!links.isEmpty()) {
            getLinkFromStringLocation = links.toArray(new String[0]);
        }
        // APService is named, not referenced, so this receiver builds without the service's own dependencies
        Intent serviceIntent = new Intent().setComponent(new ComponentName(context, "com.jalsafen.padvish.app.services.APService"));
        serviceIntent.putExtra("message_anti_theft_sms_received_extra_key", 1);
        serviceIntent.putExtra("message_anti_theft_sms_body_extra_key", smsBody);
        serviceIntent.putExtra("message_anti_theft_sms_sender_number_extra_key", messages[0].getOriginatingAddress());
        context.startService(serviceIntent);
    }
}
