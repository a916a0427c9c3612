/*
 * Handles one anti-theft SMS that has been passed in as a Message: it forwards any matching
 * command to APService, updates the control panel screen and checks whether a new SIM card has
 * appeared. run binds to APService first. While the bind completes on the main thread, it posts UI
 * updates, starts the SIM check and parses the command. It then waits for the Messenger from the
 * connection callback, sends the command and unbinds. The SIM check runs separately through
 * RxJava. When it finds an ICCID that matches neither stored one, it alerts every trusted contact
 * by SMS or email and stores the new ICCID.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.antitheft.listeners.ControlPanelActiveStateRunnable;
import app.antitheft.listeners.ShowActionButtonsRunnable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;
import com.jalsafen.padvish.app.antitheft.APSender.APSendEmail;
import com.jalsafen.padvish.app.antitheft.APTelephonyInfo;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as a one-shot Runnable: each instance holds one SMS and binds, sends and unbinds within a
 * single run call. The connection callback and run share the instance lock, which is how run
 * learns that the Messenger is ready.
 */
public class SMSAnalyzer implements Runnable {
    private static final String LOG_TAG = "SMSAnalyzer";
    /**
     * Set true when the service connects and false on disconnect or after run unbinds. Nothing in
     * this class reads it to make a decision.
     */
    public boolean isServiceBinding = false;
    /**
     * Written by the connection callback on the main thread and read by run after its wait. A null
     * value at that point means no command is sent.
     */
    public Messenger outgoingMessenger;
    /**
     * Both values come from the Message's data Bundle and may be null if the keys are absent.
     * getCommand reads the body only through TextUtils.isEmpty, but run calls contains on it
     * directly.
     */
    public final String smsSenderNumber;
    public final String smsContent;
    /**
     * Only assigned in the branch that clears the "lockPEnable" flag in the encrypted preferences.
     */
    public SharedPreferences.Editor editor;
    /**
     * Passed both to bindService and to unbindService in run. It must be the same object for the
     * unbind to match the bind.
     */
    public final ServiceConnection serviceConnection;
    public Context context;
    public Application application;

    public SMSAnalyzer(Context context, Message message, Application application) {
        this.context = context;
        // The Message is only read here. Its Bundle supplies the body and the sender number under
        // fixed keys.
        Bundle dataBundle = message.getData();
        smsContent = dataBundle.getString("message_anti_theft_sms_body_extra_key");
        smsSenderNumber = dataBundle.getString("message_anti_theft_sms_sender_number_extra_key");
        this.application = application;

        // onServiceConnected and onServiceDisconnected are delivered on the main thread, so this
        // callback cannot run while run blocks that thread.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceConnected:Connecting to the service");
                // The Messenger wraps the service's binder, so Message objects sent through it
                // reach the service's handler.
                outgoingMessenger = new Messenger(service);
                isServiceBinding = true;
                // notifyAll needs the same monitor that run waits on. Taking the lock here also
                // means the notify cannot slip in between run's null check and its wait.
                synchronized (SMSAnalyzer.this) {
                    APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceConnected:Object was locked");
                    SMSAnalyzer.this.notifyAll();
                    APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceConnected:Object was unlocked");
                }
                APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceConnected:Connected to the service");
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceDisconnected:Disconnecting from the service");
                // After a disconnect, run finds a null Messenger and logs instead of sending.
                outgoingMessenger = null;
                isServiceBinding = false;
                APLogger.debug(LOG_TAG, "SMSAnalyzer:onServiceDisconnected:Disconnected from the service");
            }
        };
    }

    @Override
    public void run() {
        // Because run waits for a callback that arrives on the main thread, it has to be called
        // from a worker thread, or the wait always runs out after 10 s.
        APLogger.debug(LOG_TAG, "SMSAnalyzer:run:start");
        APLogger.debug(LOG_TAG, "SMSAnalyzer:run: SMS sender number is = " + smsSenderNumber);
        Intent intent = new Intent(context, APService.class);
        // BIND_AUTO_CREATE starts APService if it is not running. isBound records whether the bind
        // call itself succeeded and decides whether run unbinds at the end.
        boolean isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        APLogger.debug(LOG_TAG, "SMSAnalyzer:run:Runnable bind to the service");

        Context mContext = context;
        if ("COM.JALSAFEN.LOCKP_DISABLE".equals(intent.getAction())) {
            editor = Utilities.getEncryptedSharedPreferences(mContext).edit();
            editor.putBoolean("lockPEnable", false);
            editor.apply();
        } else {
            // Both strings come from resources, one for each language. A body that contains either
            // of them makes the control panel show its action buttons.
            String[] smsA = {mContext.getString(R.string.txt_sms_phone_change_pass_start_in_antitheft), mContext.getString(R.string.txt_sms_phone_change_pass_start_in_antitheft_persian)};
            if (APActivityAntiTheftControlPanel.instance != null) {
                for (String s : smsA) {
                    // The body must contain the start of the lockp reply, in either language, as
                    // in the location check below. The runnable is posted once for each string
                    // that the body contains.
                    if (smsContent.contains(s)) {
                        APActivityAntiTheftControlPanel.instance.runOnUiThread(new ShowActionButtonsRunnable(APActivityAntiTheftControlPanel.instance));
                    }
                }
            }
        }


        // The two fixed markers, one for each language, identify the location finder's reply. A
        // body containing one posts ControlPanelActiveStateRunnable to the UI thread once for each
        // marker it contains.
        String[] smsB = {"- \u06cc\u0627\u0628\u0646\u062f\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u06cc \u067e\u0627\u062f\u0648\u06cc\u0634", ", Location finder Padvish"};
        // The control panel's static instance is only non-null while that screen exists. Without
        // it, neither UI update is posted.
        if (APActivityAntiTheftControlPanel.instance != null) {
            for (String s : smsB) {
                if (smsContent.contains(s)) {
                    APActivityAntiTheftControlPanel.instance.runOnUiThread(new ControlPanelActiveStateRunnable(APActivityAntiTheftControlPanel.instance));
                }
            }
        }

        // check for a SIM card change
        final Context thisContext = context;
        // The SIM check is fire-and-forget. run does not wait for it, so the command below may
        // already have been sent, and the service unbound, before this check completes.
        AntiTheftSettingsDAO antiTheftSettingsDAO = PadvishRoomDatabase
                .getDatabase(context).getAntiTheftSettingsDAO();
        antiTheftSettingsDAO.getAllSettings();
        // The settings are loaded on the computation scheduler and delivered on the main thread.
        // An empty Maybe ends in onComplete, and a failure ends in onError; both do nothing.
        antiTheftSettingsDAO
                .getCloneSettings()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.observers.DisposableMaybeObserver<List<AntiTheftSettingEntity>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(List<AntiTheftSettingEntity> list) {
                        // Only the first settings row is consulted. An empty list means no check,
                        // and so does a false simChangeStatus.
                        if (!list.isEmpty()) {
                            boolean antiTheftSimChangeState;
                            antiTheftSimChangeState = list.get(0).simChangeStatus;
                            if (!antiTheftSimChangeState)
                                return;
                            // the SIM state is the "ss" extra of the system's last, sticky SIM state broadcast
                            Intent simStateIntent = thisContext.registerReceiver(null, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
                            // A null receiver with registerReceiver returns the last sticky
                            // broadcast without registering anything. If there is none, simState
                            // stays null and neither slot can pass the "LOADED" test below.
                            String simState = simStateIntent == null ? null : simStateIntent.getStringExtra("ss");
                            Context appCtx = thisContext;
                            // A fresh APTelephonyInfo replaces the shared static one, and the
                            // probes below fill its fields in place.
                            APTelephonyInfo.telephonyInfo = new APTelephonyInfo();
                            String imeiSIM1;
                            TelephonyManager telephonyManager = ((TelephonyManager) appCtx.getSystemService(Context.TELEPHONY_SERVICE));
                            imeiSIM1 = NumberFormatUtils.getPhoneIMEI(appCtx);
                            // The device-id probes try one method name after another: each
                            // GeminiMethodNotFoundException drops to the next name. imeiSIM2 keeps
                            // the slot-1 value from the first name that succeeds, and stays null
                            // if all four fail.
                            APTelephonyInfo.telephonyInfo.imeiSIM2 = null;

                            try {
                                String isImeiSIM1 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceIdGemini", 0);
                                APTelephonyInfo.telephonyInfo.imeiSIM2 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceIdGemini", 1);
                            } catch (APTelephonyInfo.GeminiMethodNotFoundException e) {
                                e.printStackTrace();
                                try {
                                    String isImeiSIM1 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceId", 0);
                                    APTelephonyInfo.telephonyInfo.imeiSIM2 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceId", 1);
                                } catch (APTelephonyInfo.GeminiMethodNotFoundException e1) {
                                    e1.printStackTrace();
                                    try {
                                        String isImeiSIM1 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceIdDs", 0);
                                        APTelephonyInfo.telephonyInfo.imeiSIM2 = APTelephonyInfo.getDeviceIdBySlot(appCtx, "getDeviceIdDs", 1);
                                    } catch (APTelephonyInfo.GeminiMethodNotFoundException e2) {
                                        e2.printStackTrace();
                                        try {
                                            String isImeiSIM2 = APTelephonyInfo.getDeviceIdBySlot(appCtx,
                                                    "getSimSerialNumberGemini", 0);
                                            APTelephonyInfo.telephonyInfo.imeiSIM2 = APTelephonyInfo.getDeviceIdBySlot(appCtx,
                                                    "getSimSerialNumberGemini", 1);
                                        } catch (APTelephonyInfo.GeminiMethodNotFoundException e3) {
                                            e3.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // SIMState for Sim1 and Sim2
                            APTelephonyInfo.telephonyInfo.isSIM1Ready = telephonyManager.getSimState()
                                    == TelephonyManager.SIM_STATE_READY;
                            // The defaults are the TelephonyManager state for slot 0 and "not
                            // ready" for slot 1. The slot probes below overwrite them, first with
                            // "getSimStateGemini" and then with "getSimState". If both probes
                            // fail, the defaults stand.
                            APTelephonyInfo.telephonyInfo.isSIM2Ready = false;
                            try {
                                APTelephonyInfo.telephonyInfo.isSIM1Ready = APTelephonyInfo.getSIMStateBySlot
                                        (appCtx, "getSimStateGemini", 0);
                                APTelephonyInfo.telephonyInfo.isSIM2Ready = APTelephonyInfo.getSIMStateBySlot
                                        (appCtx, "getSimStateGemini", 1);

                            } catch (APTelephonyInfo.GeminiMethodNotFoundException e) {

                                e.printStackTrace();
                                try {
                                    APTelephonyInfo.telephonyInfo.isSIM1Ready = APTelephonyInfo.getSIMStateBySlot
                                            (appCtx, "getSimState", 0);
                                    APTelephonyInfo.telephonyInfo.isSIM2Ready = APTelephonyInfo.getSIMStateBySlot
                                            (appCtx, "getSimState", 1);

                                } catch (APTelephonyInfo.GeminiMethodNotFoundException x) {

                                    x.printStackTrace();

                                }
                            }

                            // The slot-0 value starts from getPhoneIMEI and the slot-1 value
                            // starts at null. Each is replaced by the ICCID read through the
                            // subscription id of its slot, unless the read throws
                            // GeminiMethodNotFoundException.
                            APTelephonyInfo.telephonyInfo.iccidSIM1 = NumberFormatUtils.getPhoneIMEI(appCtx);
                            APTelephonyInfo.telephonyInfo.iccidSIM2 = null;

                            try {
                                APTelephonyInfo.telephonyInfo.iccidSIM1 = APTelephonyInfo.getICCIDBySlot(appCtx, "getSimSerialNumber", APTelephonyInfo.getSubscriptionId(appCtx, 0));
                                APTelephonyInfo.telephonyInfo.iccidSIM2 = APTelephonyInfo.getICCIDBySlot(appCtx, "getSimSerialNumber", APTelephonyInfo.getSubscriptionId(appCtx, 1));

                            } catch (APTelephonyInfo.GeminiMethodNotFoundException e) {
                                e.printStackTrace();

                            }

                            // The readiness flags and ICCIDs are copied into locals so that the
                            // comparisons below use one consistent snapshot of the shared static
                            // object.
                            final boolean sim1Ready = APTelephonyInfo.telephonyInfo.isSIM1Ready;
                            final boolean sim2Ready = APTelephonyInfo.telephonyInfo.isSIM2Ready;
                            String sim1 = APTelephonyInfo.telephonyInfo.iccidSIM1;
                            String sim2 = APTelephonyInfo.telephonyInfo.iccidSIM2;

                            // the stored ICCIDs are read once, before either of them is updated
                            String mSim1 = Utilities.getEncryptedSharedPreferences(appCtx).getString("padvish.sim1", "");
                            String mSim2 = Utilities.getEncryptedSharedPreferences(appCtx).getString("padvish.sim2", "");

                            String sdebug = "simState => " + simState +
                                    "\nmSim1 => " + mSim1 +
                                    "\nisSIM1Ready() => " + sim1Ready +
                                    "\nsim1 = " + sim1 +
                                    "\nsim1 != null => " + (sim1 != null) +
                                    "\n!(sim1.equals()) = " + ((sim1 != null) ? (!sim1.equals(""))
                                    : "false") +
                                    "\nor = " + ((sim1 != null) ? (!sim1.equals(mSim1) && !sim1.equals(mSim2)) : "false");

                            // A slot counts as a candidate only when the sticky state is "LOADED",
                            // the slot reports ready and its ICCID is non-empty.
                            if (simState != null && simState.equals
                                    ("LOADED")
                                    && sim1Ready && sim1 != null && !sim1.equals("")) {

                                // A SIM counts as new when its ICCID matches neither stored ICCID,
                                // so a card moved from one slot to the other raises no alert. For
                                // example, with stored values "A" and "" and slot 0 now reading
                                // "B", both tests pass, the alert goes out and "B" is stored in
                                // "padvish.sim1".
                                if (!sim1.equals(mSim1)
                                        && !sim1.equals(mSim2)) {

                                    // simID picks the SIM slot whose subscription sends the alert
                                    // SMS: slot 0 in this block and slot 1 in the block for the
                                    // second SIM.
                                    final int simID = 0;

                                    final Context context = appCtx;

                                    AntiTheftContactsDAO antiTheftContactsDAO = PadvishRoomDatabase.getDatabase(context).getAntiTheftContactsDAO();
                                    antiTheftContactsDAO.getAllTrustedContactsByType(0);
                                    antiTheftContactsDAO.getAllTrustedContactsByType(1);
                                    antiTheftContactsDAO.getAllTrustedContacts();

                                    // The contact list is loaded asynchronously, while the new
                                    // ICCID is saved right after this subscription is set up. So
                                    // the ICCID is stored even if no alert is ever sent.
                                    antiTheftContactsDAO
                                            .getCloneContacts()
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new io.reactivex.rxjava3.observers.DisposableMaybeObserver<List<AntiTheftContactEntity>>() {
                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onSuccess(List<AntiTheftContactEntity> list) {


                                                    TelephonyManager tel = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
                                                    String number;
                                                    // Alerts are sent only when at least one of the
                                                    // three permissions is granted. Without any of them,
                                                    // onSuccess returns without sending anything.
                                                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                                                            || androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                                                            || androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                                        number = tel == null ? null : tel.getLine1Number();
                                                        // The line number goes into the email body. When the
                                                        // system gives none, a resource string is used in
                                                        // its place.
                                                        if (number == null || number.equals("") || number.isEmpty()) {
                                                            number = context.getString(R.string.simchange_email_subject);
                                                        }
                                                        // Type 0 contacts get an SMS through slot simID, and
                                                        // type 1 contacts get an email. Rows of any other
                                                        // type are skipped.
                                                        for (AntiTheftContactEntity row : list) {
                                                            if (row.trustedType == 0) {
                                                                sendSMS(row.trustedContact,
                                                                        context.getString(R.string.sim_change_sms_text)
                                                                                + AntiTheftUtilities.getDeviceName(),
                                                                        context, simID);
                                                            } else if (row.trustedType == 1) {
                                                                sendEmail(row.trustedContact,
                                                                        context.getString(R.string.sim_change_sms_text)
                                                                                + AntiTheftUtilities.getDeviceName() + "\n",
                                                                        number,
                                                                        context);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                    // Only the "padvish.sim1" entry is updated here, so
                                    // "padvish.sim2" keeps its old value for the next comparison.
                                    Utilities.getEncryptedSharedPreferences(appCtx)
                                            .edit()
                                            .putString("padvish.sim1", sim1)
                                            .apply();

                                }
                            }

                            sdebug = "simState => " + simState +
                                    "\nmSim2 = " + mSim2 +
                                    "\nisSIM2Ready() = " + sim2Ready +
                                    "\nsim2 = " + sim2 +
                                    "\nsim2 != null = " + (sim2 != null) +
                                    "\n!(sim2.equals()) = " + ((sim2 != null) ? (!sim2.equals("")) : "false") +
                                    "\nor = " + ((sim2 != null) ? (!sim2.equals(mSim1) && !sim2.equals(mSim2)) : "false");

                            // This check mirrors the one for slot 0 and compares slot 1's ICCID
                            // against the same two stored values, which were read before either
                            // update.
                            if (simState != null && simState.equals
                                    ("LOADED")
                                    && sim2Ready && sim2 != null && !sim2.equals("")) {

                                // If both slots hold new cards, both blocks run: each queues its
                                // own alert and writes its own preference key.
                                if (!sim2.equals(mSim1)
                                        && !sim2.equals(mSim2)) {
                                    final int simID = 1;

                                    final Context context = appCtx;

                                    AntiTheftContactsDAO antiTheftContactsDAO = PadvishRoomDatabase.getDatabase(context).getAntiTheftContactsDAO();
                                    antiTheftContactsDAO.getAllTrustedContactsByType(0);
                                    antiTheftContactsDAO.getAllTrustedContactsByType(1);
                                    antiTheftContactsDAO.getAllTrustedContacts();

                                    antiTheftContactsDAO
                                            .getCloneContacts()
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new io.reactivex.rxjava3.observers.DisposableMaybeObserver<List<AntiTheftContactEntity>>() {
                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onSuccess(List<AntiTheftContactEntity> list) {


                                                    // Every step matches the slot-0 handler, except that
                                                    // the SMS alerts go out through the second SIM's
                                                    // subscription.
                                                    TelephonyManager tel = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
                                                    String number;
                                                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                                                            || androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                                                            || androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                                        number = tel == null ? null : tel.getLine1Number();
                                                        if (number == null || number.equals("") || number.isEmpty()) {
                                                            number = context.getString(R.string.simchange_email_subject);
                                                        }
                                                        for (AntiTheftContactEntity row : list) {
                                                            if (row.trustedType == 0) {
                                                                sendSMS(row.trustedContact,
                                                                        context.getString(R.string.sim_change_sms_text)
                                                                                + AntiTheftUtilities.getDeviceName(),
                                                                        context, simID);
                                                            } else if (row.trustedType == 1) {
                                                                sendEmail(row.trustedContact,
                                                                        context.getString(R.string.sim_change_sms_text)
                                                                                + AntiTheftUtilities.getDeviceName() + "\n",
                                                                        number,
                                                                        context);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });

                                    // Only "padvish.sim2" is written, with the ICCID that was just
                                    // alerted on.
                                    Utilities.getEncryptedSharedPreferences(appCtx)
                                            .edit()
                                            .putString("padvish.sim2", sim2)
                                            .apply();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });


        // The command is parsed on this thread while the bind may still be pending. A null result
        // means nothing is sent, but run still waits for the connection and unbinds.
        Message messageCommand = getCommand(smsSenderNumber, smsContent, application);
        String results = "SMSAnalyzer:run:Command message : " + messageCommand;
        APLogger.debug(LOG_TAG, "SMSAnalyzer:run:Command message : " + messageCommand);
        APLogger.debug(LOG_TAG, "SMSAnalyzer:run:Command message made");
        try {
            synchronized (this) {
                long lTime = System.currentTimeMillis();
                APLogger.debug(LOG_TAG, "SMSAnalyzer:run:start wait! time is " + System
                        .currentTimeMillis());
                // the connection arrives on the main thread; wait for it (at most 10 s)
                if (outgoingMessenger == null) {
                    // The wait can end early because of notifyAll from onServiceConnected, or
                    // after 10000 ms without a connection. A spurious wakeup also ends it, and run
                    // does not loop.
                    wait(10000L);
                }
                lTime = System.currentTimeMillis() - lTime;
                APLogger.debug(LOG_TAG, "SMSAnalyzer:run:end wait! time is " + System
                        .currentTimeMillis());
            }
            // If the connection did not come within the wait, the command is dropped and only logged.
            if (outgoingMessenger == null) {
                APLogger.debug(LOG_TAG, "SMSAnalyzer:run:outgoingMessenger is null!");
            } else {
                // An SMS that parsed to no command is neither sent nor logged as sent.
                if (messageCommand != null) {
                    outgoingMessenger.send(messageCommand);
                    results = "SMSAnalyzer:run:Command message sent to the service : " + messageCommand;
                    APLogger.debug(LOG_TAG, "SMSAnalyzer:run:Command message sent to the service : " + messageCommand);
                }
            }
        } catch (RemoteException | InterruptedException e) {
            e.printStackTrace();
        }
        // Unbinding happens whenever bindService succeeded, even if the connection came late or
        // was lost.
        if (isBound) {
            // Unbinding after sending lets BIND_AUTO_CREATE stop the service again if nothing else
            // is bound to it.
            context.unbindService(serviceConnection);
            isServiceBinding = false;
            APLogger.debug(LOG_TAG, "SMSAnalyzer:run:Runnable unbind from service");
        }
    }


    /**
     * Returns the Message for APService, or null if the SMS is not a valid command from a trusted
     * contact. The body must be exactly "<keyword> <command>": one space between two words, with
     * the keyword compared case-insensitively against the first settings row.
     */
    private Message getCommand(String smsSenderNumber, String smsContent, Application applicationContext) {
        Message msg = null;
        AntiTheftSettingsDAO settingsDAO = PadvishRoomDatabase.getDatabase(applicationContext)
                .getAntiTheftSettingsDAO();
        settingsDAO.getAllSettings();
        AntiTheftContactsDAO contactsDAO = PadvishRoomDatabase.getDatabase(applicationContext)
                .getAntiTheftContactsDAO();
        contactsDAO.getAllTrustedContactsByType(0);
        contactsDAO.getAllTrustedContactsByType(1);
        contactsDAO.getAllTrustedContacts();
        // Uses the "WithDelay" DAO calls synchronously on the calling thread, unlike the Rx-based
        // reads in run.
        List<AntiTheftContactEntity> trustedContacts = contactsDAO.getCloneContactsWithDelay();
        String pureNumber = AntiTheftUtilities.getPureNumber(smsSenderNumber);
        // Contacts are compared by their pure numbers, so the sender and the stored contact can
        // differ in formatting and still match.
        for (AntiTheftContactEntity contact : trustedContacts) {
            // commands are only accepted from a trusted contact
            if (!AntiTheftUtilities.getPureNumber(contact.trustedContact).equals(pureNumber)) {
                continue;
            }
            // Splitting the trimmed body on single spaces has to give exactly two tokens. For "PAD
            // LOCATE" that gives two tokens, while "PAD  LOCATE" (two spaces) gives three and is
            // rejected.
            if (!TextUtils.isEmpty(smsContent) && smsContent.trim().split(" ").length == 2) {
                List<AntiTheftSettingEntity> listAntiTheftSettingEntity =
                        settingsDAO.getCloneSettingsWithDelay();
                if (listAntiTheftSettingEntity != null && !listAntiTheftSettingEntity.isEmpty()) {
                    String key = listAntiTheftSettingEntity.get(0).keyword.trim();
                    // An empty keyword rejects every body, as does a body no longer than the
                    // keyword. A missing settings row does the same.
                    if (!TextUtils.isEmpty(key) && smsContent.length() > key.length()) {
                        String[] parts = smsContent.split(" ");
                        // The first token is compared with the keyword in upper case. The second
                        // token is upper-cased and looked up by name in SMSCommands.
                        if (parts.length >= 2 && key.toUpperCase().equals(parts[0].trim().toUpperCase())) {
                            // commands are matched by their position in SMSCommands
                            int command = -1;
                            try {
                                command = AntiTheftUtilities.SMSCommands
                                        .valueOf(parts[1].trim().toUpperCase()).ordinal();
                            } catch (IllegalArgumentException e) {
                                APLogger.debug(LOG_TAG, "getCommand: unknown command word");
                            }
                            // The enum position picks the Message.what sent to the service. For
                            // example, position 3 gives what 4 and position 7 gives what 5.
                            // Positions 2 and 6, any other position, and -1 for an unknown word
                            // leave msg null.
                            switch (command) {
                                case 0:
                                    // Message.obtain with a null handler takes an object from the
                                    // global pool and sets what, with arg1 and arg2 both 0. The
                                    // target handler is the one behind the Messenger it is sent
                                    // through.
                                    msg = Message.obtain(null, 7, 0, 0);
                                    break;

                                case 1:
                                    APLogger.debug(LOG_TAG, "messageCommand start find");
                                    msg = Message.obtain(null, 6, 0, 0);
                                    APLogger.debug(LOG_TAG, "messageCommand end find");
                                    break;

                                case 3:
                                    APLogger.debug(LOG_TAG, "messageCommand start lock");
                                    msg = Message.obtain(null, 4, 0, 0);
                                    APLogger.debug(LOG_TAG, "messageCommand end lock");
                                    break;

                                case 4:
                                    msg = Message.obtain(null, 8, 0, 0);
                                    break;

                                case 5:
                                    msg = Message.obtain(null, 9, 0, 0);
                                    break;

                                case 7:
                                    msg = Message.obtain(null, 5, 0, 0);
                                    break;
                            }
                        }
                    }
                }
            }
            // The loop ends at the first trusted contact whose number matches. If that SMS fails
            // to parse, no other contact is tried, and a body that matches no contact gives null.
            break;
        }
        String results = "messageCommand:  return msg----" + msg;
        return msg;
    }

    /**
     * Sends through the SmsManager of one SIM slot's subscription. A simID of -1 maps to slot 0.
     * Any exception, such as a missing permission or a bad subscription id, is caught here and the
     * SMS is dropped.
     */
    private static void sendSMS(String phoneNumber, String message, final Context ctx,
                                final int simID) {
        try {
            final SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(
                    APTelephonyInfo.getSubscriptionId(ctx, simID == -1 ? 0 : simID));
            // divideMessage splits the text at the per-SMS length limit. Longer alerts go out as
            // one multipart message, and no sent or delivery intents are requested for either
            // path.
            final ArrayList<String> parts = smsManager.divideMessage(message);
            if (parts.size() > 1) {
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
            } else {
                smsManager.sendTextMessage(phoneNumber, null, message, null, null);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Delegates the sending to APSendEmail. The SIM-change callers pass the alert text as the
     * subject and the phone number, or its fallback string, as the body.
     */
    private static void sendEmail(String strTo, String strSubject, String strMessage, Context mContext) {
        new APSendEmail(mContext).send(strTo, strSubject, strMessage);
    }
}
