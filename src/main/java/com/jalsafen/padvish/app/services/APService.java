/*
 * Runs as a foreground, sticky Android service that turns start-command intent extras into
 * receiver registrations and numbered task messages, then runs those tasks on a shared thread
 * pool. onStartCommand reads each extra on its own, so one intent can toggle several receivers and
 * queue several tasks. Each receiver has a paired flag, so that repeated starts do not register it
 * twice and onDestroy unregisters only what is currently registered. Numbered messages reach
 * IncomingMessagesHandler through mAPServiceMessenger, either from clients bound through onBind or
 * from the service sending to itself. For task codes the handler builds a Runnable and hands it to
 * threadPoolExecutorTasks. onCreate queues the main task (code 16) and applies the stored firewall
 * status.
 */
package com.jalsafen.padvish.app.services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.services.servicetask.MainRunnable;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.AlarmCommand;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.FindCommand;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.LockCommand;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.LockPCommand;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.OKCommand;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.SMSAnalyzer;
import com.jalsafen.padvish.app.services.servicetask.antithefttask.WipeCommand;
import com.jalsafen.padvish.app.services.servicetask.scantask.AppScanRunnable;
import com.jalsafen.padvish.app.services.servicetask.servertask.GetServerStatus;
import com.jalsafen.padvish.app.services.servicetask.servertask.SendCrashLogToServer;
import com.jalsafen.padvish.app.services.servicetask.updatetask.UpdateBundleRunnable;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.receiver.APGuardReceiver;
import com.jalsafen.padvish.receiver.APSMSReceiver;
import com.jalsafen.padvish.receiver.BootReceiver;
import com.jalsafen.padvish.receiver.ScheduledCrashLogReceiver;
import com.jalsafen.padvish.receiver.ScheduledScanReceiver;
import com.jalsafen.padvish.receiver.ScheduledUpdateBundleReceiver;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class APService extends Service {

    /**
     * The keep-alive unit is milliseconds, so the 1000 passed to the executor lets idle threads
     * above the core size wait one second before they end.
     */
    public static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.MILLISECONDS;
    /**
     * Read once per instance, before the pool field that uses it, because instance initializers
     * run in textual order; on a 4-core device the pool keeps 3 core threads and allows up to 4.
     */
    public final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * The deque has no capacity bound, so once the core threads are busy, new tasks wait in the
     * queue. ThreadPoolExecutor adds threads up to the maximum only when the queue refuses a task.
     */
    public final ThreadPoolExecutor threadPoolExecutorTasks = new
            ThreadPoolExecutor(
            NUMBER_OF_CORES - 1,       // Initial pool size
            NUMBER_OF_CORES,       // Max pool size
            1000,
            KEEP_ALIVE_TIME_UNIT,
            new LinkedBlockingDeque<Runnable>());
    /**
     * Static, so it is shared by the whole process rather than one instance; onCreate and
     * onStartCommand set it true and onDestroy sets it false.
     */
    public static boolean isRunning = false;
    /**
     * Declared after threadPoolExecutorTasks, so the executor already exists when the handler is
     * built. The no-argument Handler binds to the Looper of the constructing thread, which for a
     * service is the main thread, so handleMessage must stay short and pass real work to the pool.
     */
    public final Messenger mAPServiceMessenger = new Messenger(
            new IncomingMessagesHandler(threadPoolExecutorTasks));
    /**
     * Filled by message code 1 and emptied by code 2 using msg.replyTo. The ArrayList keeps
     * duplicates, so a client that registers twice appears twice, and each code 2 removes only the
     * first match.
     */
    public final ArrayList<Messenger> mAPServiceClientsList = new ArrayList<Messenger>();
    public APSMSReceiver smsReceiver;
    public BroadcastReceiver bootCompleteReceiver;
    public APGuardReceiver guardReceiver;
    public ScheduledScanReceiver scheduledScanReceiver;
    public ScheduledUpdateBundleReceiver scheduledUpdateBundleReceiver;
    public ScheduledCrashLogReceiver crashLogReceiver;
    public APAdminReceiver cameraReceiver;
    /**
     * Overwritten by every SMS intent in onStartCommand. The handler reads smsSenderNumber when it
     * builds each anti-theft command, so a command uses whichever sender arrived most recently.
     */
    public String smsContent;
    public String smsSenderNumber;
    /**
     * Each of these flags records whether its receiver is registered right now. unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, so onDestroy and the
     * stop branches check the flag before unregistering.
     */
    public boolean isGuardReceiverRegistered = false;
    public boolean isAntiTheftReceiverRegistered = false;
    public boolean isScheduledScanReceiverRegistered = false;
    public boolean isScheduledUpdateBundleReceiverRegistered = false;
    public boolean isCrashLogReceiverRegistered = false;
    public boolean isCameraReceiverRegistered = false;

    public APService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the same Messenger the service uses to message itself, so their
        // messages pass through the same switch in IncomingMessagesHandler.
        return mAPServiceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification must be built before startForeground, which needs it to keep the
        // service in the foreground.
        Notification notification = APNotificationManager.prepareNotification(R.drawable.ic_notification_padvish, true,
                getResources().getString(R.string.txt_padvish_running), null, getApplicationContext(), APActivityMain.class, false);
        // The id identifies this notification, so posting again with the same id replaces it
        // instead of adding a second one.
        startForeground(98, notification);
        // The boot receiver is registered on every creation with no flag, which is why onDestroy
        // unregisters it unconditionally.
        bootCompleteReceiver = new BootReceiver();
        IntentFilter filterBootCompleted = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(bootCompleteReceiver, filterBootCompleted);
        isRunning = true;

        // 16: run the main task
        Message mainMessage = Message.obtain(null, 16,
                0, 0);
        try {
            // Sending to the service's own Messenger only queues the message on the main-thread
            // handler. MainRunnable is therefore built and submitted after onCreate returns, not
            // inline.
            mAPServiceMessenger.send(mainMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
            APLogger.error("APService", e.getMessage());
        }
        // An absent key yields the default 1, so the firewall starts only when the stored status
        // is exactly 0; on a fresh install the status reads as 1 and the stop branch runs.
        final SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(this);
        int firewallActivationStatus = sharedPreferences.getInt(
                getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain),
                1); // get firewall activation status
        if (firewallActivationStatus == 0) {
            ServiceSinkhole.start(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this); // Start firewall
        } else {
            ServiceSinkhole.stop(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this, false); // else stop it
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // shutdown lets queued and running tasks finish but refuses new ones. Any message handled
        // afterwards makes execute throw RejectedExecutionException, which handleMessage catches
        // and logs.
        threadPoolExecutorTasks.shutdown();
        unregisterReceiver(bootCompleteReceiver);
        if (isGuardReceiverRegistered) {
            unregisterReceiver(guardReceiver);
            isGuardReceiverRegistered = false;
        }
        if (isAntiTheftReceiverRegistered) {
            unregisterReceiver(smsReceiver);
            isAntiTheftReceiverRegistered = false;
        }
        if (isScheduledScanReceiverRegistered) {
            unregisterReceiver(scheduledScanReceiver);
            isScheduledScanReceiverRegistered = false;
        }
        if (isScheduledUpdateBundleReceiverRegistered) {
            unregisterReceiver(scheduledUpdateBundleReceiver);
            isScheduledUpdateBundleReceiverRegistered = false;
        }
        if (isCrashLogReceiverRegistered) {
            unregisterReceiver(crashLogReceiver);
            isCrashLogReceiverRegistered = false;
        }
        if (isCameraReceiverRegistered) {
            unregisterReceiver(cameraReceiver);
            isCameraReceiverRegistered = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When an intent is present but lacks one of the extras below, getIntExtra returns -1,
        // which matches neither the start nor the stop branch, so that feature's state is left as
        // it is. With a null intent every selector stays 0, and the stop branches unregister only
        // receivers whose flag is set.
        isRunning = true;
        // Each extra: 1 = start, 0 = stop; a null intent counts as 0
        int message = 0;
        if (intent != null) {
            // Only an explicit 1 starts SMS analysis; both a missing extra (-1) and a null intent
            // (0) skip it.
            message = intent.getIntExtra("message_anti_theft_sms_received_extra_key", -1);
        }
        if (message == 1) {
            // Wraps the same binder as mAPServiceMessenger, so the message reaches the same
            // handler as every other command.
            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 10: analyze the received SMS
            final Message messageSMSRecieved = Message.obtain(null, 10,
                    0, 0);
            // The sender and body are kept on the service so that later commands 4 to 9 can read
            // smsSenderNumber. They are also copied into the bundle that travels with the code 10
            // message to SMSAnalyzer.
            smsContent = intent.getStringExtra("message_anti_theft_sms_body_extra_key");
            smsSenderNumber = intent.getStringExtra("message_anti_theft_sms_sender_number_extra_key");
            final Bundle bundleSMS = new Bundle();
            bundleSMS.putString("message_anti_theft_sms_body_extra_key", smsContent);
            bundleSMS.putString("message_anti_theft_sms_sender_number_extra_key", smsSenderNumber);

            messageSMSRecieved.setData(bundleSMS);

            try {
                messenger.send(messageSMSRecieved);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        int guardMessage = 0;
        if (intent != null) {
            guardMessage = intent.getIntExtra("message_guard_extra_key", -1);
        }
        // Value 1 registers the receiver once, and further 1s are ignored while the flag is set;
        // value 0 unregisters it. If the flag is set but the reference is null, the
        // IllegalStateException propagates out of onStartCommand and skips every block after this
        // one.
        if (guardMessage != -1) {
            if (guardMessage == 1 && !isGuardReceiverRegistered) {
                IntentFilter filterAppInstalled = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                // Package-added broadcasts carry a package: URI, and an IntentFilter with no data
                // scheme does not match intents that carry data, so this scheme is required for
                // the receiver to fire.
                filterAppInstalled.addDataScheme("package");
                guardReceiver = new APGuardReceiver();
                registerReceiver(guardReceiver, filterAppInstalled);
                isGuardReceiverRegistered = true;
            } else if (guardMessage == 0) {
                if (isGuardReceiverRegistered) {
                    if (guardReceiver != null) {
                        unregisterReceiver(guardReceiver);
                        isGuardReceiverRegistered = false;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        }
        int antiTheftMessage = 0;
        if (intent != null) {
            antiTheftMessage = intent.getIntExtra("message_anti_theft_extra_key", -1);
        }
        // Follows the same start, stop and ignore rules as the guard block, but for the
        // SMS_RECEIVED action handled by APSMSReceiver.
        if (antiTheftMessage != -1) {
            if (antiTheftMessage == 1 && !isAntiTheftReceiverRegistered) {
                IntentFilter filterSMSRecieved = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                smsReceiver = new APSMSReceiver();
                registerReceiver(smsReceiver, filterSMSRecieved);
                isAntiTheftReceiverRegistered = true;
            } else if (antiTheftMessage == 0) {
                if (isAntiTheftReceiverRegistered) {
                    if (smsReceiver != null) {
                        unregisterReceiver(smsReceiver);
                        isAntiTheftReceiverRegistered = false;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        }

        int scheduledScanReceiverMessage = 0;
        if (intent != null) {
            scheduledScanReceiverMessage = intent.getIntExtra("message_schedule_app_scan_receiver_key", -1);
        }

        // Unlike the guard block, this has no outer -1 check. A value of -1 matches neither
        // branch, so the result is the same.
        if (scheduledScanReceiverMessage == 1 && !isScheduledScanReceiverRegistered) {
            IntentFilter scheduledScanFilter = new IntentFilter();
            scheduledScanReceiver = new ScheduledScanReceiver();
            registerReceiver(scheduledScanReceiver, scheduledScanFilter);
            isScheduledScanReceiverRegistered = true;
        } else if (scheduledScanReceiverMessage == 0) {
            if (isScheduledScanReceiverRegistered) {
                if (scheduledScanReceiver != null) {
                    unregisterReceiver(scheduledScanReceiver);
                    isScheduledScanReceiverRegistered = false;
                } else {
                    throw new IllegalStateException();
                }
            }
        }

        int scheduledAppScanMessage = 0;
        if (intent != null) {
            scheduledAppScanMessage = intent.getIntExtra("message_schedule_app_scan_extra_key", -1);
        }

        // Logging is turned on just for these trace calls and turned off afterwards, the same
        // bracket that case 11 and the exception paths of the handler use.
        if (scheduledAppScanMessage == 1) {
            APLogger.setLogActivation(true);
            APLogger.trace("Service_ScheduledScan", "onStartCommand:scheduledScanMessage called by receiver!");
            // Code 11 is handled by case 11 in the handler, which submits an AppScanRunnable to
            // the pool.
            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 11: scheduled app scan
            final Message scheduledAppScanCommand = Message.obtain(null, 11,
                    0, 0);
            try {
                APLogger.trace("Service_ScheduledScan", "onStartCommand: Sending message for scheduled Scan to main service");
                messenger.send(scheduledAppScanCommand);
                APLogger.trace("Service_ScheduledScan", "onStartCommand: message sent to main service for scheduled scan");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            APLogger.trace("Service_ScheduledScan", "onStartCommand: end if for sending scheduled Scan Message");
            APLogger.setLogActivation(false);
        }


        int scheduledUpdateBundleReceiverMessage = 0;
        if (intent != null) {
            scheduledUpdateBundleReceiverMessage = intent.getIntExtra("message_schedule_update_bundle_receiver_key", -1);
        }

        // Registration follows the same single-registration flag rule as the scheduled scan
        // receiver above.
        if (scheduledUpdateBundleReceiverMessage == 1 && !isScheduledUpdateBundleReceiverRegistered) {
            IntentFilter scheduledUpdateBundleFilter = new IntentFilter();
            scheduledUpdateBundleReceiver = new ScheduledUpdateBundleReceiver();
            registerReceiver(scheduledUpdateBundleReceiver, scheduledUpdateBundleFilter);
            isScheduledUpdateBundleReceiverRegistered = true;
        } else if (scheduledUpdateBundleReceiverMessage == 0) {
            if (isScheduledUpdateBundleReceiverRegistered) {
                if (scheduledUpdateBundleReceiver != null) {
                    unregisterReceiver(scheduledUpdateBundleReceiver);
                    isScheduledUpdateBundleReceiverRegistered = false;
                } else {
                    throw new IllegalStateException();
                }
            }
        }

        int scheduledUpdateBundleMessage = 0;
        if (intent != null) {
            scheduledUpdateBundleMessage = intent.getIntExtra("message_schedule_update_bundle_extra_key", -1);
        }

        // Code 12 makes the handler submit an UpdateBundleRunnable.
        if (scheduledUpdateBundleMessage == 1) {

            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 12: scheduled bundle update
            final Message scheduledUpdateBundleCommand = Message.obtain(null, 12,
                    0, 0);
            try {
                messenger.send(scheduledUpdateBundleCommand);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        int junkFileCleanerFromCacheMessage = 0;
        if (intent != null) {
            junkFileCleanerFromCacheMessage = intent.getIntExtra("message_junk_cleaner_cache_extra_key", -1);
        }

        if (junkFileCleanerFromCacheMessage == 1) {

            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 15: junk cleaner cache
            final Message junkFileCleanerCommand = Message.obtain(null, 15,
                    0, 0);
            try {
                messenger.send(junkFileCleanerCommand);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        int requestCrashLogMessage = 0;
        if (intent != null) {
            requestCrashLogMessage = intent.getIntExtra("message_crash_log_send_request_key", -1);
        }
        // A crash-log request queues code 13 (GetServerStatus) and also stores a boolean
        // preference. The handler runs on this same main thread only after onStartCommand returns,
        // so the preference write comes before GetServerStatus is even created.
        if (requestCrashLogMessage == 1) {

            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 13: get server status
            final Message getServerStatus = Message.obtain(null, 13,
                    0, 0);
            try {
                messenger.send(getServerStatus);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Utilities.getEncryptedSharedPreferences(APService.this).edit().
                    putBoolean(getResources().getString(R.string.sharedpreferences_for_request_crash_log_to_server), true).apply();
        }

        int scheduledCrashLogPathMessage = 0;
        if (intent != null) {
            scheduledCrashLogPathMessage = intent.getIntExtra("message_crash_log_receiver_key", -1);
        }

        // Uses the same flag rule: a repeated 1 is ignored while the receiver is registered, and 0
        // unregisters it only if the flag is set.
        if (scheduledCrashLogPathMessage == 1 && !isCrashLogReceiverRegistered) {
            IntentFilter scheduledCrashLogPathFilter = new IntentFilter();
            crashLogReceiver = new ScheduledCrashLogReceiver();
            registerReceiver(crashLogReceiver, scheduledCrashLogPathFilter);
            isCrashLogReceiverRegistered = true;
        } else if (scheduledCrashLogPathMessage == 0) {
            if (isCrashLogReceiverRegistered) {
                if (crashLogReceiver != null) {
                    unregisterReceiver(crashLogReceiver);
                    isCrashLogReceiverRegistered = false;
                } else {
                    throw new IllegalStateException();
                }
            }
        }

        int sendCrashLogToServerMessage = 0;
        if (intent != null) {
            sendCrashLogToServerMessage = intent.getIntExtra("message_send_crash_log_to_server_key", -1);
        }
        // Code 14 makes the handler submit a SendCrashLogToServer task.
        if (sendCrashLogToServerMessage == 1) {

            final Messenger messenger = new Messenger(mAPServiceMessenger.getBinder());

            // 14: send crash log to server
            final Message sendCrashLogToServer = Message.obtain(null, 14,
                    0, 0);
            try {
                messenger.send(sendCrashLogToServer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        int cameraReceiverMessage = 0;
        if (intent != null) {
            cameraReceiverMessage = intent.getIntExtra("message_camera_take_photo_extra_key", -1);
        }
        // ACTION_USER_PRESENT is broadcast once the user gets past the keyguard after the device
        // wakes. The APAdminReceiver registered here is driven by that event, under the same
        // start, stop and ignore rules as the other receivers.
        if (cameraReceiverMessage != -1) {
            if (cameraReceiverMessage == 1 && !isCameraReceiverRegistered) {
                IntentFilter filterCamera = new IntentFilter(Intent.ACTION_USER_PRESENT);
                cameraReceiver = new APAdminReceiver();
                registerReceiver(cameraReceiver, filterCamera);
                isCameraReceiverRegistered = true;
            } else if (cameraReceiverMessage == 0) {
                if (isCameraReceiverRegistered) {
                    if (cameraReceiver != null) {
                        unregisterReceiver(cameraReceiver);
                        isCameraReceiverRegistered = false;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, with a null intent when no start requests are pending.
        return Service.START_STICKY;
    }

    /**
     * An inner, non-static class, so handleMessage reads the service's smsSenderNumber and client
     * list directly and calls the service's getApplicationContext.
     */
    public final class IncomingMessagesHandler extends Handler {

        /**
         * The same executor instance as threadPoolExecutorTasks, received through the constructor,
         * so shutting the service's pool down also stops this handler from running new work.
         */
        public final ThreadPoolExecutor threadPoolExecutor;

        public IncomingMessagesHandler(ThreadPoolExecutor mThreadPoolExecutor) {
            threadPoolExecutor = mThreadPoolExecutor;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message.getData creates an empty Bundle when none was set, so arguments is never
            // null, even for messages sent without data.
            final Bundle arguments = msg.getData();
            // Every incoming code is logged before dispatch, including codes that do nothing.
            APLogger.debug("Service_AntiTheft", UiHelper.newBuilder("message is : ").append(msg.what).toString());
            try {
                switch (msg.what) {

                    case 1: // register client
                        // replyTo is whatever the sender set, and the ArrayList also accepts null
                        // if no reply Messenger was attached.
                        mAPServiceClientsList.add(msg.replyTo);
                        break;
                    case 2: // unregister client
                        mAPServiceClientsList.remove(msg.replyTo);
                        break;
                    // These codes are consumed here and schedule nothing, so they never reach
                    // super.handleMessage.
                    case 3:
                    case 15:
                    case 17:
                        break;
                    case 4: // lock
                        // Only lock and find commands receive the message bundle; the others get
                        // just the context, the current sender number and the Application.
                        final LockCommand lockCommand = new LockCommand(getApplicationContext(), arguments, smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(lockCommand);
                        break;

                    case 5: // wipe
                        final WipeCommand wipeCommand = new WipeCommand(getApplicationContext(), smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(wipeCommand);
                        break;

                    case 6: // find
                        APLogger.debug("Service_AntiTheft", "onStartCommand:threadPoolExecutor--findCommand ");
                        final FindCommand findCommand = new FindCommand(getApplicationContext(), arguments, smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(findCommand);
                        APLogger.debug("Service_AntiTheft", "Message received!");
                        break;
                    case 7: // alarm
                        final AlarmCommand alarmCommand = new AlarmCommand(getApplicationContext(), smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(alarmCommand);
                        break;

                    case 8: // lockP
                        final LockPCommand lockPCommand = new LockPCommand(getApplicationContext(), smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(lockPCommand);
                        break;

                    case 9: // ok
                        final OKCommand okCommand = new OKCommand(getApplicationContext(), smsSenderNumber, getApplication());
                        threadPoolExecutor.execute(okCommand);
                        break;

                    case 10: // analyze received SMS
                        // SMSAnalyzer takes the whole Message, whose data bundle holds the SMS
                        // body and sender stored in onStartCommand, instead of reading the service
                        // fields.
                        final SMSAnalyzer smsAnalyzer = new SMSAnalyzer(getApplicationContext(), msg, getApplication());
                        threadPoolExecutor.execute(smsAnalyzer);
                        APLogger.debug("Service_AntiTheft", "onStartCommand:threadPoolExecutor--Running the SMS Analyzer thread");

                        break;

                    case 11: // scheduled app scan
                        // Logging is enabled only around these two trace calls and reset to false
                        // before the break.
                        APLogger.setLogActivation(true);
                        APLogger.trace("Service_ScheduledScan", "IncomingMessagesHandler: take message for schedule scan");
                        final AppScanRunnable appScanRunnable = new AppScanRunnable(getApplicationContext());
                        threadPoolExecutor.execute(appScanRunnable);
                        APLogger.trace("Service_ScheduledScan", "IncomingMessagesHandler: runnable execute for schedule scan");
                        APLogger.setLogActivation(false);
                        break;
                    case 12: // scheduled bundle update
                        final UpdateBundleRunnable scheduledUpdateBundleRunnable = new UpdateBundleRunnable(getApplicationContext());
                        threadPoolExecutor.execute(scheduledUpdateBundleRunnable);
                        break;
                    case 13: // get server status
                        // Code 13 arrives from the crash-log request path of onStartCommand or
                        // from bound clients; the status check itself runs on a pool thread.
                        GetServerStatus GetServerStatus = new GetServerStatus(getApplicationContext());
                        threadPoolExecutor.execute(GetServerStatus);
                        break;
                    case 14: // send crash log to server
                        SendCrashLogToServer sendCrashLogToServer = new SendCrashLogToServer(getApplicationContext());
                        threadPoolExecutor.execute(sendCrashLogToServer);
                        break;
                    case 16: // main task
                        // Code 16 is queued by onCreate, so each creation of the service submits
                        // one MainRunnable.
                        MainRunnable mainRunnable = new MainRunnable(getApplicationContext());
                        threadPoolExecutor.execute(mainRunnable);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                APLogger.setLogActivation(true);
                APLogger.exception("APService : handleMessage : run execute", e);
                APLogger.setLogActivation(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
                APLogger.setLogActivation(true);
                APLogger.exception("APService : handleMessage : run execute", e);
                APLogger.setLogActivation(false);
            }
        }
    }
}
