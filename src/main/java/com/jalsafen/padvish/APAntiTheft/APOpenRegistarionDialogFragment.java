/*
 * Shows one of several modal alert dialogs, chosen by the "AT" string argument, and sends each
 * button press to the hosting activity. A serial number typed by the user goes back through the
 * OnSerialEnterComplete callback. Purchase choices go to getPaymentData. The other dialogs open
 * system settings, a web page or the registration screen, or write the wipe setting into the
 * host's database. onAttach stores the host as the listener, so it must run before the serial
 * dialog's Ok is pressed. The chosen case name is kept in dialogType, which the back-key handler
 * from onResume and the dialogType() accessor read.
 */
package com.jalsafen.padvish.APAntiTheft;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jalsafen.padvish.APPaymentActivity;
import com.jalsafen.padvish.APRegistrationActivity;
import com.jalsafen.padvish.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class APOpenRegistarionDialogFragment extends DialogFragment {

    /**
     * Application context taken in onCreateDialog and used to load the string resources for the
     * dialog text and button labels.
     */
    Context context;
    AlertDialog.Builder builder;
    /**
     * Reassigned by every case; the buyAT2 and buyAT3 click handlers read it later, after create()
     * has already assigned it.
     */
    AlertDialog alert = null;
    String text = "";
    /**
     * Case name taken from the "AT" argument; null until onCreateDialog runs.
     */
    String dialogType;
    /**
     * Static, so a value set by one instance's getPaymentData stays for later instances; only "1
     * Month" and "One Year" assign it, and other intervals leave the earlier value as it was.
     */
    static String SKU_PREMIUM;
    /**
     * Host activity cast in onAttach; used only by the serial dialog's Ok button.
     */
    private OnSerialEnterComplete listener;


    public APOpenRegistarionDialogFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the host as the serial callback; a host that does not implement OnSerialEnterComplete
     * makes this cast throw ClassCastException at attach time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (OnSerialEnterComplete) activity;
    }

    /**
     * Picks the dialog by the "AT" argument, so the arguments bundle must hold that key; a Java
     * switch on a null String throws NullPointerException, and an unknown name reaches default and
     * returns null. Every case that returns a dialog turns off cancelling by a touch outside it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Log.w("frgArg", getArguments().getString("AT"));
        // The application context is used only for getString here, while dialogs and views are
        // built with the activity.
        context = getActivity().getApplicationContext();
        switch (getArguments().getString("AT")) {

            case "APRegistration":
                dialogType = "APRegistration";
                text = "Enter Serial Number";
                // Declared final so the anonymous Ok listener can read the typed text when it is
                // clicked.
                final EditText input = new EditText(getActivity());
                input.setTextSize(12);
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(true).setView(input).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Trims the text and upper-cases it, so " ab12-cd " becomes "AB12-CD"
                        // before it is passed to the host.
                        String serial = input.getText().toString().trim().toUpperCase();
                        listener.onComplete(serial);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                });
                // Overrides the setCancelable(true) from the chain above; the last call wins, so
                // the dialog is not cancellable.
                builder.setCancelable(false);
                alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                return alert;

            case "disconnect":
                dialogType = "disconnect";
                text = context.getString(R.string.dialog_internet_connection);
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an activity.
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().getApplicationContext().startActivity(i);
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                        // Cancel closes the hosting activity as well as the dialog.
                        getActivity().finish();
                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                // The fragment-level setCancelable also applies to the dialog it shows, so back
                // and outside taps do not cancel it.
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;

            case "deviceAdmin":
                dialogType = "deviceAdmin";
                text = context.getString(R.string.dialog_device_admin_disable);
                // Ok has an empty handler, so pressing it only closes the dialog, while Cancel
                // also finishes the host.
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                        getActivity().finish();
                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;

            case "mci":
                dialogType = "mci";
                text = context.getString(R.string.dialog_send_activation_sms);
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Interval and feature are read from the arguments only when Ok is
                        // pressed; passing "mci" sends getPaymentData down its registration
                        // branch.
                        String interval = getArguments().getString("interval");
                        String feature = getArguments().getString("feature");
                        getPaymentData(interval, feature, "mci");
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();

                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            case "bazaar":
                dialogType = "bazaar";
                text = context.getString(R.string.dialog_buy_from_bazat);
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        String interval = getArguments().getString("interval");
                        String feature = getArguments().getString("feature");
                        // Passing "bazaar" makes getPaymentData hand the chosen SKU to the host's
                        // bazaarRequest, so the host must be an APPaymentActivity.
                        getPaymentData(interval, feature, "bazaar");

                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();

                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;

            case "notinstall":
                dialogType = "notinstall";
                text = context.getString(R.string.gialog_bazar_installation);
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the install page in whatever app handles ACTION_VIEW for web
                        // addresses, in a new task.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("http://www.cafebazaar.ir/install/?l=fa"));
                        startActivity(i);
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                        getActivity().finish();
                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;

            case "wipe":
                dialogType = "wipe";
                text = context.getString(R.string.dialog_wipe_data);
                // The host must be an APAntiTheftActivity. Ok ticks the wipe box, sets
                // isWipeEnable, clears atSettingsTable and inserts one row with the current switch
                // status, the wipe flag and the password. The flag is set before the insert so the
                // new row carries true.
                builder = new AlertDialog.Builder(getActivity(), R.style.TransparentProgressDialog).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((APAntiTheftActivity) getActivity()).wipeCheck.setChecked(true);
                        ((APAntiTheftActivity) getActivity()).isWipeEnable = true;
                        ((APAntiTheftActivity) getActivity()).apDatabase.deleteAllFromTable("atSettingsTable");
                        ((APAntiTheftActivity) getActivity()).apDatabase.insertATSettings(context, ((APAntiTheftActivity) getActivity()).switchButton.getStatus(), ((APAntiTheftActivity) getActivity()).isWipeEnable, ((APAntiTheftActivity) getActivity()).password);
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    // Mirrors Ok with false: it unticks the box and rewrites the settings row with
                    // wipe disabled before dismissing.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((APAntiTheftActivity) getActivity()).test();
                        ((APAntiTheftActivity) getActivity()).wipeCheck.setChecked(false);
                        ((APAntiTheftActivity) getActivity()).isWipeEnable = false;
                        ((APAntiTheftActivity) getActivity()).apDatabase.deleteAllFromTable("atSettingsTable");
                        ((APAntiTheftActivity) getActivity()).apDatabase.insertATSettings(context, ((APAntiTheftActivity) getActivity()).switchButton.getStatus(), ((APAntiTheftActivity) getActivity()).isWipeEnable, ((APAntiTheftActivity) getActivity()).password);
                        dismiss();
                    }
                });

                // The setCancelable(false) on the builder chain is the only cancel setting for
                // this case; the fragment-level call is not made.
                alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                return alert;
            case "buyAT":
                dialogType = "buyAT";
                text = context.getString(R.string.dialog_buy_antitheft);
                // Both buttons reset the static switch on the host to off. Ok also opens the
                // registration screen, so the switch stays off until a purchase changes it
                // elsewhere.
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        APAntiTheftActivity.switchButton.setStatus(false);
                        Intent ivBuy = new Intent(getActivity().getApplicationContext(), APRegistrationActivity.class);
                        startActivity(ivBuy);

                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        APAntiTheftActivity.switchButton.setStatus(false);
                        dismiss();

                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            case "buyAT2":
                dialogType = "buyAT2";
                text = context.getString(R.string.dialog_buy_license);
                // Ok opens the registration screen and closes the dialog; Cancel finishes the
                // whole host activity.
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent ivBuy = new Intent(getActivity().getApplicationContext(), APRegistrationActivity.class);
                        startActivity(ivBuy);
                        alert.dismiss();
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            case "buyAT3":
                dialogType = "buyAT3";
                text = context.getString(R.string.dialog_buy_license);
                // Same as buyAT2, except Cancel only dismisses the dialog and leaves the host
                // running.
                builder = new AlertDialog.Builder(getActivity()).setMessage(text).setCancelable(false).setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent ivBuy = new Intent(getActivity().getApplicationContext(), APRegistrationActivity.class);
                        startActivity(ivBuy);
                        alert.dismiss();
                    }
                }).setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();
                    }
                });
                builder.setCancelable(false);
                alert = builder.create();
                setCancelable(false);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            default:
                // Returning null here leaves the framework with no dialog for an unknown "AT"
                // value.
                return null;
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * The back-key handler is installed only when the host's simple class name matches
     * APAntiTheftActivity. It runs on every resume, so it replaces any earlier listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().getClass().getSimpleName().equals(APAntiTheftActivity.class.getSimpleName())) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // The first back event dismisses the dialog and returns true to consume it;
                    // for buyAT the switch is also reset, matching that dialog's buttons. Other
                    // keys return false and go on to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dialogType.equals("buyAT")) {
                            APAntiTheftActivity.switchButton.setStatus(false);
                        }
                        dismiss();

                        return true;
                    }
                    return false;
                }
            });

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // getDialog() returns null when the fragment is used as a plain embedded fragment rather
        // than shown as a dialog, so the check avoids a NullPointerException.
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * Implemented by the host to receive the trimmed, upper-cased serial from the APRegistration
     * dialog.
     */
    public interface OnSerialEnterComplete {
        void onComplete(String serial);
    }

    /**
     * Maps the interval label to a type code and the feature to a product code; for example "One
     * Year" and "antiTheft" give type "y", product "A" and SKU "antitheft-1-y". Labels that match
     * no case leave the codes null. A null param or feature throws NullPointerException in the
     * switch.
     */
    public void getPaymentData(String param, String feature, String buy) {
        String type = null;
        String product = null;

        Context context = getActivity().getApplicationContext();
        APRegister apRegister = new APRegister(context);
        switch (param) {
            case "1 Month":
                type = "1";
                SKU_PREMIUM = "antitheft-1-m";
                break;
            case "3 Months":
                type = "3";
                break;
            case "6 Months":
                type = "6";
                break;
            case "One Year":
                type = "y";
                SKU_PREMIUM = "antitheft-1-y";
                break;
        }
        switch (feature) {
            case "antiTheft":
                product = "A";
                break;
            case "PC":
                product = "P";
                break;
        }

        // Any value of buy other than "bazaar", such as "mci", takes the registration branch
        // below.
        if (buy.equals("bazaar")) {
            ((APPaymentActivity) getActivity()).bazaarRequest(SKU_PREMIUM);
        } else {
            // Reads the stored expiry for product "A"; an empty result becomes "0" so that
            // Long.parseLong below does not throw NumberFormatException.
            String expTime = apRegister.getExpTime("A");

            if (expTime.equals(""))
                expTime = "0";

            APRegisterDetail apRegisterDetail = new APRegisterDetail();
            apRegisterDetail.setHader("Padvish Buy ");
            apRegisterDetail.setPhoneIMEI("" + apRegister.getPhoneIMEIStringBase64());

            // Each list carries a single entry, holding the one product, type and expiry of this
            // purchase.
            List<String> productList = new ArrayList<>();
            List<String> typeList = new ArrayList<>();
            List<String> ExpTimeList = new ArrayList<>();

            productList.add(product);
            apRegisterDetail.setProduct(productList);
            typeList.add(type);
            apRegisterDetail.setType(typeList);
            Calendar.getInstance();
            Log.w("longPrint", "" + Long.parseLong(expTime));
            // expiry time is sent in seconds
            ExpTimeList.add(apRegister.timeToStringBase64(Long.parseLong(expTime) / 1000));
            apRegisterDetail.setExpTime(ExpTimeList);
            // Hands the filled detail, with header, encoded IMEI, product, type and expiry, to
            // APRegister for sending.
            apRegister.registerProduct(apRegisterDetail);
            Log.w("regSms", type + " / " + product + " / " + expTime);
        }
    }

    /**
     * Returns the case name chosen in onCreateDialog, or null if the dialog has not been created
     * yet.
     */
    public String dialogType() {
        return dialogType;
    }

    private boolean checkSerialDuplication() {
        return true;
    }
}
