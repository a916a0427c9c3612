/*
 * Reacts to package install, add, remove and own-replace broadcasts by starting APService with the
 * action and package name as extras. It then passes the package name to sendMessageToService with
 * a code for each action. That method sends through a Messenger only while isBound is true and a
 * service Messenger is held. apServiceConnection sets and clears that Messenger, and replies
 * arrive at APClientHandller.
 */
package com.jalsafen.padvish;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalsafen.padvish.APServices.APService;

public class NewAppInstalled extends BroadcastReceiver {

    //service
    Messenger apServiceMessenger = null;
    final Messenger apClientMessenger = new Messenger(new APClientHandller());
    public boolean isBound;

    /**
     * On connect, wraps the binder and sends what 1 with replyTo set so the service can answer
     * this receiver; a RemoteException is ignored. Disconnect clears the Messenger, which makes
     * sendMessageToService a no-op.
     */
    private ServiceConnection apServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            apServiceMessenger = new Messenger(service);
            try {
                Message msg = Message.obtain(null, 1);
                msg.replyTo = apClientMessenger;
                apServiceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            apServiceMessenger = null;
        }
    };

    /**
     * Send msg to Service
     *
     * @param typeMsg     type message
     * @param apArgvToSrv arg write any arg need to send Service
     */
    private void sendMessageToService(int typeMsg, Bundle apArgvToSrv) {
        // Both checks must pass or the message is silently skipped; a RemoteException is only
        // printed.
        if (isBound) {
            if (apServiceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, typeMsg, 0);
                    msg.replyTo = apClientMessenger;
                    msg.setData(apArgvToSrv);
                    apServiceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class APClientHandller extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes 3, 6 and 10 are consumed without action, with 3 falling through into the
            // shared break; any other code goes to Handler's default.
            switch (msg.what) {

                case 3: {
                }
                case 6:
                case 10: {
                    break;
                }
                default:
                    super.handleMessage(msg);
            }

        }
    }

    @Override
    public void onReceive(Context _context, Intent _intent) {

        Intent intentService = new Intent(_context, APService.class);

        Bundle apData = new Bundle();
        Uri apData2 = _intent.getData();
        // getData is null for the own-package-replaced broadcast, so this app's package name is
        // used there. For "package:com.x" the scheme-specific part is "com.x".
        String PACKAGE_NAME = apData2 != null ? apData2.getEncodedSchemeSpecificPart() : _context.getPackageName();
        intentService.putExtra("APAction", _intent.getAction());
        intentService.putExtra("APPacketName", PACKAGE_NAME);

        // The explicit service intent, with action and package name added as extras, is what gets
        // passed to startService.
        _context.startService(intentService);

        // Other actions send no message, though the service was still started above.
        switch (_intent.getAction()) {
            // Codes sent: 13 for install, 14 for added, 15 for removed, 16 for this app replaced.
            case Intent.ACTION_INSTALL_PACKAGE: {
                // These cases read the data URI again directly, so they need a broadcast that
                // carries one.
                PACKAGE_NAME = _intent.getData().getEncodedSchemeSpecificPart();
                apData.putString("pkgName", PACKAGE_NAME);
                sendMessageToService(13,apData);
                break;
            }
            case Intent.ACTION_MY_PACKAGE_REPLACED: {
                PACKAGE_NAME = _context.getPackageName();
                apData.putString("pkgName", PACKAGE_NAME);
                sendMessageToService(16,apData);
                break;
            }
            case Intent.ACTION_PACKAGE_ADDED: {
                PACKAGE_NAME = _intent.getData().getEncodedSchemeSpecificPart();
                apData.putString("pkgName", PACKAGE_NAME);
                sendMessageToService(14,apData);
                break;
            }
            case Intent.ACTION_PACKAGE_REMOVED: {
                PACKAGE_NAME = _intent.getData().getEncodedSchemeSpecificPart();
                apData.putString("pkgName", PACKAGE_NAME);
                sendMessageToService(15,apData);
                break;
            }
        }

    }

}
