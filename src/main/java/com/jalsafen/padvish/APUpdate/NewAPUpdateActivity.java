/*
 * Shows the progress of an update run by APService: onCreate binds to the service only if it is
 * already running, then builds the cancel dialog, back button, chart and a progress list that
 * starts with a "preparing download" entry. Outgoing messages go through serviceMessenger with
 * replyMessenger as the reply address, so the service's replies reach ServiceMessageHandler, and
 * showServiceMessage moves their handling onto the UI thread. startUpdate sends a request and
 * starts a Timer running UpdateProgressTask. onDestroy sends message 2 while still bound, then
 * unbinds and stops the timer.
 */
package com.jalsafen.padvish.APUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.padvish.APImageChart;
import com.jalsafen.padvish.APServices.APService;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.UpdateListAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.logging.Logger;

public class NewAPUpdateActivity extends android.support.v7.app.d {


    LinearLayout backLayout;
    UpdateListAdapter progressAdapter;
    Timer timer;
    APImageChart chartView;
    /**
     * Holds the result of bindService; it stays false when the service was not running at
     * onCreate, which makes sendMessageToService and the unbind in onDestroy do nothing.
     */
    boolean serviceBound;
    boolean isRunning = false;
    boolean isCancelled = false;
    Logger logger = Logger.getLogger("apLogger");
    Dialog cancelDialog;

    //service objects
    final Messenger replyMessenger = new Messenger(new ServiceMessageHandler(this));
    /**
     * Null until something assigns it; until then every message from sendMessageToService is
     * dropped.
     */
    Messenger serviceMessenger = null;

    private ServiceConnection serviceConnection = new UpdateServiceConnection(this);


    // Sends message 26 to the service and starts the repeating update task
    void startUpdate() {
        sendMessageToService(26);
        timer = new Timer();
        // Fixed-delay schedule: the task runs at once, then 1 ms after each run ends, until
        // onDestroy cancels the timer.
        timer.schedule(new UpdateProgressTask(this), 0L, 1L);
    }

    void showServiceMessage(Message message) {
        // Posting a Runnable lets the message be shown from any thread, because views may only be
        // touched on the UI thread.
        runOnUiThread(new ServiceMessageRunnable(this, message));
    }

    private void sendMessageToService(int messageType) {
        // Messages sent before binding completes, or after onDestroy, are silently discarded, not
        // queued.
        if (!serviceBound || serviceMessenger == null) return;
        Message msg = null;
        try {
            msg = Message.obtain(null, messageType, Integer.valueOf(0));
            // Without replyTo the service would have no way to answer, and ServiceMessageHandler
            // would never see a reply.
            msg.replyTo = replyMessenger;
            msg.setData(null);

            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apupdate);

        // Binding only when the service already runs means the activity never starts the service
        // itself, even though BIND_AUTO_CREATE is passed.
        if (APService.isServiceRunning()) {
            serviceBound = bindService(new Intent(this, APService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        android.support.v7.app.a actionBar = d().a();
        d().a();
        actionBar.b();
        d().a().a(R.layout.actionbarlayout);
        cancelDialog = new Dialog(this);
        cancelDialog.setContentView(R.layout.dialog);
        cancelDialog.setTitle(getString(R.string.cancelUpdateQuestion));
        backLayout = (LinearLayout) findViewById(R.id.Back);

        com.b.a.b back = com.b.a.d.a(getResources(), R.raw.back);


        cancelDialog.setContentView(R.layout.dialog);
        Button cancelButton = (Button) cancelDialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));


        Button okButton = (Button) cancelDialog.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new OkClickListener(this));

        backLayout.setOnClickListener(new BackClickListener(this));
        chartView = (APImageChart) findViewById(R.id.updateChart);
        chartView.setTopText(getString(R.string.update_image_chart_text));
        com.b.a.b icon = com.b.a.d.a(getResources(), R.raw.update1);
        chartView.setImage_SVG(icon);
        chartView.needsRedraw = true;
        TextView t = (TextView) findViewById(R.id.TitleText);
        t.setText(R.string.title_activity_apupdate);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
        progressAdapter = new UpdateListAdapter(this, new ArrayList<String>(), R.layout.list_view_update);
        // Inserting at index getCount(), which is 0 for the new empty list, appends the first
        // entry at the end.
        progressAdapter.insert(getString(R.string.perparing_download), progressAdapter.getCount());
        chartView.setTopText(getString(R.string.perparing_download));
        chartView.needsRedraw = true;

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // the flag guards both the message and the unbind.
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {

                    // Sent before unbindService so it goes out while the connection is still held.
                    Message msg2 = Message.obtain(null, 2);
                    msg2.replyTo = replyMessenger;

                    serviceMessenger.send(msg2);


                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

// now unbind
            unbindService(serviceConnection);
            serviceBound = false;

        }
        // Null when startUpdate was never called.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_apupdate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
