/*
 * Activity that shows a malware scan of files and apps, either as live progress from APService or
 * as a finished result passed in the launching intent, and lets the user remove selected findings.
 * onCreate reads the intent extras and picks one of three starting screens: findings present,
 * nothing found, or scan still running. Progress reaches the screen through replyMessenger and
 * handleScanProgress, which post UI work with runOnUiThread. scanClean deletes selected file
 * findings at once and queues app findings; uninstallNext sends the queue to the system
 * uninstaller one package at a time, and onActivityResult dequeues each result and continues. Back
 * presses go through handleBackGuard.
 */
package com.jalsafen.padvish.APScanner;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsafen.padvish.APImageChart;
import com.jalsafen.padvish.APServices.APService;
import com.jalsafen.padvish.PadvishActivity;
import com.jalsafen.padvish.NotificationHelper;
import com.jalsafen.padvish.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Timer;

/**
 * Screen for one scan run; the row list, scanResultFlags and the counters must be changed
 * together, because rows and flags are removed by the same index.
 */
public class NewAPScanActivity extends android.support.v7.app.d {
	
	public static int scanRequestCount = 0;
	private final int requestLimit = 10;
	

	

	/**
	 * One Boolean per result row, all false when onCreate fills it. It is static so the static
	 * setMalwareFlag can write it. Its indexes must stay in line with resultAdapter, so each row
	 * removal also removes the flag at the same index. onCreate replaces it, which resets it for
	 * every user of the field.
	 */
	static List scanResultFlags;
	private List intentMalwareList;
	
	/**
	 * Every package handed to the uninstaller is appended here before the result is known, and
	 * nothing is ever removed, so it also holds cancelled uninstalls.
	 */
	List uninstalledPackages = new ArrayList();


	Context appContext;
	SharedPreferences preferences;

	/**
	 * Chart icons: okAnimation once no rows remain, alarmAnimation while any remain.
	 */
	com.b.a.b okAnimation,alarmAnimation;
	/**
	 * File count shown once every finding has been removed; the shown code never changes it from
	 * 1.
	 */
	public  int defaultFileCount = 1;
	TextView scanFileText, malwareFileText, malwareAppText, startScanText,lastScanText,lastStateText;
	public LinearLayout scanColorLayout;
	LinearLayout controllerLayout, blinkLayout,topLayout,listLayout,scanControlLayout;
	List malwareList;
	ImageView pauseScanImage;
	LinearLayout backButtonLayout;
	
	/**
	 * Result of bindService; sendToService and onDestroy do nothing with the service while this is
	 * false.
	 */
	boolean serviceBound;
	/**
	 * sendToService silently drops every message while this is null, even when serviceBound is
	 * true.
	 */
	Messenger serviceMessenger = null;
	ProgressDialog cancelProgressDialog = null;
	/**
	 * Held while handleScanProgress replaces latestMalwareList from the service's reply thread.
	 */
	final Object resultLock=new Object();
	APImageChart scanChart;
	LinearLayout parentLayout;
	ScanResultAdapter resultAdapter;
	ListView resultListView;

	boolean allowNext = true;
	
	android.support.v7.app.y scanDialogBuilder;
	android.support.v7.app.x scanDialog;

    android.support.v7.app.y malwareDialogBuilder;
    android.support.v7.app.x malwareDialog;

	Timer scanTimer;
	
	/**
	 * malwareAppCount counts rows of type "0" and malwareCount all other rows; they drop on each
	 * successful uninstall or file delete.
	 */
	int malwareCount=0,malwareAppCount=0;
	int totalMalwareCount=0;

	public CheckBox appScanCheck;

	View dividerLine;

	float scanProgress;

	/**
	 * Sends a bare command with no data; like every send, it is lost if the service is not bound
	 * yet.
	 */
	static void sendCommand(NewAPScanActivity activity, int what) {
		activity.sendToService(what, null);
	}

	/**
	 * Runs for a progress message from the service. It reads the counts, state and path from the
	 * message bundle; keys that are missing give 0 or null. A null "State" would throw at the
	 * equals call below.
	 */
	static void handleScanProgress(NewAPScanActivity activity, Message message) {
		activity.pauseScanImage.setEnabled(true);
		activity.currentFileCount = message.getData().getInt("CurrentFileCount");
		int allFileCount = message.getData().getInt("AllFileCount");
		String state = message.getData().getString("State");
		message.getData().getString("Name");
		String path = message.getData().getString("Path");
		if (state.equals("scanning")) {
			synchronized (activity.resultLock) {
				// The key spelling "MalewareList" must match the one the sender uses. A null or
				// empty list keeps the previous latestMalwareList.
				if (message.getData().getParcelableArrayList("MalewareList") != null
						&& !message.getData().getParcelableArrayList("MalewareList").isEmpty()) {
					activity.latestMalwareList = new ArrayList();
					activity.latestMalwareList = message.getData().getParcelableArrayList("MalewareList");
					Log.w("MalewareList", "" + Arrays.toString(activity.latestMalwareList.toArray()));
					activity.runOnUiThread(new MalwareListUpdater(activity));
				}
			}
		}
		// The update carries activity.malwareList, not the list just received; the new list
		// reaches the screen only through MalwareListUpdater.
		activity.postScanUpdate(allFileCount, activity.currentFileCount, path, state, activity.malwareList);
		activity.isInitialized = false;
	}

	/**
	 * Switches the screen into its scanning look and spreads the current path over the three text
	 * views. A non-empty list hides the last-scan text and the controls. An empty list sets the
	 * neutral TitleFront colours and the "scanning" wording.
	 */
	static void showScanningState(NewAPScanActivity activity, List list, String path) {
		if (list.size() > 0) {
			activity.lastScanText.setVisibility(View.GONE);
			activity.scanControlLayout.setVisibility(View.GONE);
		} else {
			activity.scanColorLayout.setBackgroundResource(R.color.TitleFront);
			activity.scanChart.setBackgroundResource(R.color.TitleFront);
			activity.topLayout.setBackgroundResource(R.color.TitleFront);
			activity.scanControlLayout.setVisibility(View.VISIBLE);
			activity.lastStateText.setText(String.format(activity.getResources().getString(R.string.app_scanning)));
			activity.lastScanText.setText(String.format(activity.getResources().getString(R.string.no_malware_deleted)));
		}
		activity.startScanText.setVisibility(View.GONE);
		// These flags make a back press show scanDialog and keep scanClean gated until the scan
		// reports completion.
		activity.canShowDialog = false;
		activity.isRunning = true;
		activity.scanComplete = false;
		// The path is split over the three text lines, deeper folders are shortened with "..."
		if (path != null && path.contains("/")) {
			// Example "/storage/emulated/0/Download/a.apk": rest is
			// "storage/emulated/0/Download/a.apk", so the first line becomes "/storage/".
			String rest = path.substring(1);
			if (rest.length() > 1 && rest.contains("/")) {
				activity.scanFileText.setText("/" + rest.substring(0, rest.indexOf("/") + 1));
				// Skips the characters already shown; in the example remaining is
				// "emulated/0/Download/a.apk". For "/a/b" remaining is "b" with no slash, and the
				// else branch replaces the first line with "b".
				String remaining = path.substring(activity.scanFileText.getText().length());
				if (remaining.contains("/")) {
					int slashCount = 0;
					for (int i = 0; i < remaining.length(); i++) {
						if (remaining.charAt(i) == '/') {
							slashCount++;
						}
					}
					// The example has 3 slashes, so the second line reads "/emulated/..." and the
					// middle folders are hidden; "/sdcard/x/y.txt" leaves "x/y.txt" with 1 slash,
					// so it reads "/x/".
					if (slashCount > 2) {
						activity.malwareFileText.setText("/" + remaining.substring(0, remaining.indexOf("/") + 1) + "...");
					} else {
						activity.malwareFileText.setText("/" + remaining.substring(0, remaining.indexOf("/") + 1));
					}
					// With more than two slashes the last segment is kept ("a.apk"); otherwise
					// everything after the first slash is kept ("y.txt"). The result becomes the
					// third line, "/a.apk" or "/y.txt".
					String fileName = slashCount > 2 ? remaining.substring(remaining.lastIndexOf("/") + 1) : remaining.substring(remaining.indexOf("/") + 1);
					activity.malwareAppText.setText("/" + fileName);
				} else {
					activity.scanFileText.setText(remaining);
				}
			} else {
				activity.scanFileText.setText(rest);
			}
		} else {
			activity.scanFileText.setText(path);
		}
	}

	/**
	 * Starts cancelling. It binds and starts APService so the service can be reached, then slides
	 * parentLayout back to y = 0 while the pause icon fades out. Both animations run 1000 ms after
	 * a 300 ms delay. The progress dialog is only built and stored here; CancelAnimationListener
	 * runs when the slide ends.
	 */
	static void cancelScan(NewAPScanActivity activity) {
		activity.bindScanService();
		activity.startService(new Intent(activity, APService.class));
		activity.isCanceling = true;
		activity.cancelProgressDialog = new ProgressDialog(activity);
		activity.cancelProgressDialog.setCancelable(false);
		activity.cancelProgressDialog.setMessage("Canceling");
		activity.cancelProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(activity.pauseScanImage, View.ALPHA, 1.0f, 0.0f);
		ObjectAnimator moveUp = ObjectAnimator.ofFloat(activity.parentLayout, "y", 0.0f);
		fadeOut.setDuration(1000);
		fadeOut.setStartDelay(300);
		moveUp.setDuration(1000);
		moveUp.setStartDelay(300);
		fadeOut.start();
		moveUp.start();
		moveUp.addListener(new CancelAnimationListener(activity));
	}

	/**
	 * Can be called from the service reply thread, so the view work is handed to the UI thread
	 * through ScanProgressUpdater.
	 */
	final void postScanUpdate(final int allFiles, final int currentFile,
							  final String currentFileName, final String state , final List malwareList)
	{

		this.runOnUiThread(
				new ScanProgressUpdater(this, allFiles, state, currentFile, currentFileName, malwareList)
		);
	}

	/**
	 * Put in replyTo of every outgoing message, so the service's answers reach ServiceReplyHandler
	 * for this activity.
	 */
	Messenger replyMessenger=new Messenger(new ServiceReplyHandler(this));

	/**
	 * The same instance must be passed to bindService and unbindService; unbinding with another
	 * object would fail.
	 */
	ServiceConnection serviceConnection=new BackButtonListener(this);

	/**
	 * Binds only while APService reports it is running, so no bind starts a service here. onResume
	 * calls this on every return to the foreground, and cancelScan calls it before starting the
	 * service.
	 */
	final void bindScanService(){

		if(APService.isServiceRunning()) {

			Intent intent = new Intent(this, APService.class);

			serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE | BIND_ABOVE_CLIENT);
		}
	}

	/**
	 * Wraps what in a Message with arg1 0 and the optional data bundle; data may be null, as
	 * sendCommand passes. If the send fails the RemoteException is only logged, so the caller
	 * never learns of it.
	 */
	final void sendToService(int what,Bundle data){
		if(serviceBound && serviceMessenger!=null)
		{
			try {
				Message request=Message.obtain(null,what,0);
				request.replyTo=replyMessenger;
				request.setData(data);
				serviceMessenger.send(request);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the flag with commit, so it is written before the method returns. onCreate clears it
	 * on every creation.
	 */
	final void saveNotifyState(boolean state){
		SharedPreferences preferences;
		SharedPreferences.Editor editor;
		preferences = getSharedPreferences("APPreferences",Context.MODE_PRIVATE);
		editor = preferences.edit();
		if (state){
			editor.putBoolean("SetStateNotifyPadvishActivity",true);
		}else {
			editor.putBoolean("SetStateNotifyPadvishActivity",false);
		}
		editor.commit();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apscan);
        appContext = this;
		// Used by scanClean to clear all of this app's notifications once a row is acted on.
		this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		saveNotifyState(false);
		d().a();
		d().a().a(false);
		startScanText = (TextView) findViewById(R.id.startScanTXT);
		malwareList = new ArrayList();
		intentMalwareList = new ArrayList();
		scanColorLayout = (LinearLayout)findViewById(R.id.scanColor);
		scanFileText = (TextView) findViewById(R.id.scanFileText);
		malwareFileText = (TextView) findViewById(R.id.malwareFileText);
		malwareAppText = (TextView) findViewById(R.id.malwareAppText);
		controllerLayout = (LinearLayout)findViewById(R.id.controllerScanLinear);
		blinkLayout = (LinearLayout)findViewById(R.id.BlnkScanLinear);

		controllerLayout.setVisibility(View.GONE);
		blinkLayout.setVisibility(View.VISIBLE);

		topLayout = (LinearLayout)findViewById(R.id.linearTop);
		listLayout = (LinearLayout)findViewById(R.id.linearList);
		scanControlLayout=(LinearLayout)findViewById(R.id.ScanControlLinear);
		pauseScanImage = (ImageView)findViewById(R.id.pusescan);
		// Null when the launching intent has no list; the boolean extra defaults to false, which
		// selects the findings or live-scan screens below.
		intentMalwareList = getIntent().getParcelableArrayListExtra("MalewareList");
		boolean isMalwareListNull = getIntent().getBooleanExtra("MalwareListIsNull", false);
		scanResultFlags=new ArrayList();
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		// With no extras, the counters, texts and malwareList stay as initialised, with
		// malwareList an empty list.
		if (bundle != null) {

			String state = bundle.getString("State");
			// Every branch below also sets scanComplete, so any intent that has extras opens as a
			// finished scan whatever its "State" says.
			if("Complete".equals(state)){
				scanComplete=true;
			}

			int increaseCount = bundle.getInt("AllFileCount");

			if(!isMalwareListNull) {

				// Both branches read the same "MalewareList" key from the intent's extras.
				if (intentMalwareList != null) {
					scanComplete=true;
					malwareList = intentMalwareList;
				} else{
					scanComplete=true;
					malwareList = bundle.getParcelableArrayList("MalewareList");
				}

				if (malwareList != null) {

					// Example: types "0","1","1" give malwareAppCount 1, malwareCount 2,
					// totalMalwareCount 3 and three false flags, one for each row in list order.
					for (Object item: malwareList){

						if(((APMalwareListItem)item).type.equals("0"))
							malwareAppCount++;
						else
							malwareCount++;
						scanResultFlags.add(false);
					}
				}
				pauseScanImage.setVisibility(View.VISIBLE);
				startScanText.setVisibility(View.VISIBLE);
				totalMalwareCount = malwareAppCount + malwareCount;
				malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
			} else {
				scanComplete=true;
				malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), 0));
				pauseScanImage.setVisibility(View.GONE);
				startScanText.setVisibility(View.GONE);
			}
			scanFileText.setText(String.format(getResources().getString(R.string.ReportsScane), increaseCount));
			malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
			malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
		}


		preferences = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

		receivedMalwareList = new ArrayList();
        // scanDialog confirms leaving while a scan runs, and malwareDialog confirms leaving while
        // findings remain; handleBackGuard shows them.
        scanDialogBuilder = new android.support.v7.app.y(appContext);

        scanDialogBuilder.a(getString(R.string.dialogTitleText_scan));
        scanDialogBuilder.a(getString(R.string.dialog_ok), new ScanDialogOkListener(this));
        scanDialogBuilder.b(getString(R.string.dialog_cancel), new ScanDialogCancelListener(this));
        scanDialog = scanDialogBuilder.b();


        malwareDialogBuilder = new android.support.v7.app.y(appContext);

        malwareDialogBuilder.a(getString(R.string.dialogTitleText_malware));
        malwareDialogBuilder.a(getString(R.string.dialog_ok), new MalwareDialogOkListener(this));
        malwareDialogBuilder.b(getString(R.string.dialog_cancel), new MalwareDialogCancelListener(this));
        malwareDialog = malwareDialogBuilder.b();

		android.support.v7.app.a actionBar = d().a();
		d().a();
		actionBar.b();
		d().a().a(R.layout.actionbarlayout);
		backButtonLayout=(LinearLayout)findViewById(R.id.Back);

		findViewById(R.id.left);
		ImageView scanBackIcon=(ImageView) findViewById(R.id.left);
		// The front drawable is chosen only when the default locale's display language name is one
		// of these three exact strings; any other name gets back.
		if(Locale.getDefault().getDisplayLanguage().equals("فارسی")||Locale.getDefault().getDisplayLanguage().equals("فارسي")||Locale.getDefault().getDisplayLanguage().equals("Fa"))
		{
			scanBackIcon.setImageResource(R.drawable.front);
		}
		else{
			scanBackIcon.setImageResource(R.drawable.back);

		}
		backButtonLayout.setOnClickListener(new ControllerClickListener(this));
		TextView title =(TextView)findViewById(R.id.TitleText);
		title.setText(R.string.title_activity_apscan);
		scanChart= (APImageChart) findViewById(R.id.scanerChart);
		final com.b.a.b lastAnimation = com.b.a.d.a(getResources(), R.raw.scan2);
		parentLayout = (LinearLayout)findViewById(R.id.linearParent);
		scanControlLayout.setVisibility(View.VISIBLE);
		// Hidden even though onCreate has just filled it with the file-finding count.
		malwareFileText.setVisibility(View.GONE);
		scanChart.setImage_SVG(lastAnimation);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_open_translate);
		resultListView=(ListView)findViewById(R.id.listViewScan);
		// This adapter is replaced further down when the intent carried a list and the null flag
		// is not set.
		if (malwareList != null) {
			resultAdapter = new ScanResultAdapter(this, malwareList);
			resultAdapter.mode = 0;
			resultListView.setAdapter(resultAdapter);
			resultListView.setDividerHeight(5);
		}
		okAnimation = com.b.a.d.a(getResources(), R.raw.ok);
		alarmAnimation = com.b.a.d.a(getResources(), R.raw.alarm);
		preferences = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
		lastScanText=(TextView)findViewById(R.id.lastStateScanTXT);
		lastStateText=(TextView)findViewById(R.id.lastStateScan);
		dividerLine = findViewById(R.id.line);
		// Whole days since the stored "Scan.LastScan" time; 0 means no scan was ever saved.
		// Example: 36 hours gives 129600000 / 86400000 = 1 day, and 20 hours gives 0, which shows
		// the "recent" text.
		Time now = new Time();
		now.setToNow();
		long dateNow = now.toMillis(false);
		long lastDate = this.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getLong("Scan.LastScan", 0);
		long days = ((dateNow - lastDate) / 86400000);
		if (lastDate == 0) {
			lastScanText.setText(this.getString(R.string.ScanDisk_Never));
		} else if (days < 1) {
			lastScanText.setText(getResources().getString(R.string.ScanDisc_Recent));
		} else {
			lastScanText.setText(String.format(getResources().getString(R.string.ScanDisc), days));
		}

		appScanCheck=(CheckBox)findViewById(R.id.appScanCheck);
		ImageView scanCleanIcon=(ImageView) findViewById(R.id.scanClean);
		scanCleanIcon.setImageResource(R.drawable.delete);


		// Findings screen: the list came with the intent, so the chart shows a full bar, the alarm
		// icon and the delete controls.
		if (intentMalwareList != null && !isMalwareListNull){
			resultAdapter = new ScanResultAdapter(this, intentMalwareList);
			resultAdapter.mode = 0;
			resultListView.setAdapter(resultAdapter);
			scanChart.progressVisible = true;
			scanColorLayout.setBackgroundResource(R.color.ScanColorWithMalware);
			controllerLayout.setVisibility(View.VISIBLE);
			appScanCheck.setClickable(true);
			blinkLayout.setVisibility(View.GONE);
			scanControlLayout.setVisibility(View.GONE);
			scanChart.setBackgroundResource(R.color.ScanColorWithMalware);
			topLayout.setBackgroundResource(R.color.ScanColorWithMalware);
			scanChart.setIconSVG(alarmAnimation);
			scanChart.setProgress(100, false, true);
			scanChart.setTopText(getString(R.string.completed_Scan_Activity));


		} else if (isMalwareListNull) {
			scanChart.progressVisible = true;
			scanColorLayout.setBackgroundResource(R.color.ScanColorNoMalware);
			scanChart.setBackgroundResource(R.color.ScanColorNoMalware);
			topLayout.setBackgroundResource(R.color.ScanColorNoMalware);
			controllerLayout.setVisibility(View.GONE);
			blinkLayout.setVisibility(View.VISIBLE);
			scanChart.setIconSVG(okAnimation);
			scanChart.setProgress(100,false,true);
			scanChart.setTopText(getString(R.string.completed_Scan_Activity));
		} else {
			// Live-scan screen: no result was passed. The colour block is scaled to 1.2 at once,
			// and parentLayout is moved down by a sixth-and-a-half of the display height; for
			// example 1920 px gives 295. StartAnimationListener is attached to that move.
			Display display = getWindowManager().getDefaultDisplay();
			double height = (display.getHeight()) / 6.5;

			ObjectAnimator scaleX = ObjectAnimator.ofFloat(scanColorLayout, "scaleX", 1.2f);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(scanColorLayout, "scaleY", 1.2f);

			scaleX.setDuration(0);
			scaleX.setStartDelay(0);
			scaleY.setDuration(0);
			scaleY.setStartDelay(0);

			scaleX.start();
			scaleY.start();

			scanChart.progressVisible = true;
			ObjectAnimator transY = ObjectAnimator.ofFloat(parentLayout, "y", (int) height);
			transY.setDuration(0);
			transY.setStartDelay(0);
			transY.start();
			transY.addListener(new StartAnimationListener(this));
		}
			appScanCheck.setOnClickListener(new ScanCheckListener(this));

			pauseScanImage.setOnClickListener(new PauseScanClickListener(this));


	}


	/**
	 * Binding here lets progress messages reach this activity whenever it is visible and the
	 * service runs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		bindScanService();
	}

	public final void cancelTimer(){
		if (scanTimer != null)
			scanTimer.cancel();
	}
	int currentFileCount;

	android.support.v7.app.x pendingDialog=null;
	
	/**
	 * Starts true; showScanningState sets it false, so before the first progress update a back
	 * press takes the finished-scan path.
	 */
	boolean canShowDialog = true;

	List receivedMalwareList;
	List latestMalwareList;
	boolean uninstallFinished = false;
	/**
	 * Gates scanClean and picks the dialog in handleBackGuard; onCreate sets it for any intent
	 * with extras, and showScanningState clears it.
	 */
	boolean scanComplete = false;
	boolean guardDisabled = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound){
			if (serviceMessenger != null){
				try {
					// Message 2 is sent to the service before unbinding
					Message message = Message.obtain(null, 2);
					message.replyTo = replyMessenger;
					serviceMessenger.send(message);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			// Unbinds with the same connection used to bind; clearing serviceBound makes any later
			// sendToService call a no-op.
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	NotificationHelper notificationHelper;
	NotificationManager notificationManager;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("preRequset",requestCode+" // "+resultCode+" // "+RESULT_CANCELED+" // "+RESULT_OK+" // ");
		// 10 is the request code uninstallNext uses; other codes are ignored, and super is not
		// called for them.
		if (requestCode == 10) {
			Log.w("requestCode",String.valueOf(resultCode));
			switch(resultCode){
				case RESULT_OK:
						Log.w("RESULT" , "OK"+scanResultFlags.size());
						Log.w("Flow","OK");
						// The head of uninstallQueue is the package just handled, so only app
						// counts change here.
						malwareAppCount--;
						for(int i =0 ; i < (resultAdapter.getCount()) ; i++ ){
							// The identity comparison works because scanClean copied packageName
							// from this same row's path object; rows and their flags are removed
							// by the same index.
							if(resultAdapter.itemAt(i).path == ((UninstallItem) uninstallQueue.peek()).packageName){
								resultAdapter.removeAt(i);
								scanResultFlags.remove(i);
								Log.w("listItemRow"," // "+i);
								resultAdapter.notifyDataSetChanged();
							}
						}
						if(resultAdapter.getCount() > 0){
							scanChart.setIconSVG(alarmAnimation);
							malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
							malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
						}else{
							scanChart.setIconSVG(okAnimation);
							scanColorLayout.setBackgroundResource(R.color.ScanColorNoMalware);
							scanChart.setBackgroundResource(R.color.ScanColorNoMalware);
							topLayout.setBackgroundResource(R.color.ScanColorNoMalware);
							controllerLayout.setVisibility(View.GONE);
							blinkLayout.setVisibility(View.VISIBLE);
							scanControlLayout.setVisibility(View.GONE);
							lastStateText.setText(String.format(getResources().getString(R.string.app_malware_deleted)));
							lastScanText.setText(String.format(getResources().getString(R.string.no_malware_deleted)));
							pauseScanImage.setVisibility(View.GONE);
							startScanText.setVisibility(View.GONE);
							scanFileText.setText(String.format(getResources().getString(R.string.ReportsScane), defaultFileCount));
							malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), 0));
							malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
							preferences = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

							// Notifications are on unless the setting is stored as false; the
							// PendingIntent reopens this activity with CLEAR_TOP and SINGLE_TOP
							// instead of stacking a new copy.
							if (preferences.getBoolean(appContext.getString(R.string.settings_show_notification), true) == true) {
								notificationHelper = new NotificationHelper(appContext);
								notificationHelper.manager.cancelAll();
								Intent notifyIntent = new Intent(appContext, NewAPScanActivity.class);

								notificationHelper.title = getString(R.string.app_name);


								notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

								if (malwareList == null || malwareList.size() == 0) {

									notificationHelper.text = getString(R.string.ticker_scancomplete_body);
									notificationHelper.tickerText = getString(R.string.ticker_scancomplete_body);
									notificationHelper.show(4, contentIntent, true, false);

								} else {

									notificationHelper.text = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
									notificationHelper.tickerText = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
									notificationHelper.show(4, contentIntent, true, false);
								}
							}

						}
						// The head is removed only after the row lookup, which needs it through
						// peek; removing it first would match against the next package.
						uninstallQueue.remove();
						if(resultAdapter.getCount() > 0) {
							malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
							malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
						}
						uninstallNext();
					break;
				// A cancelled uninstall drops the package from the queue but keeps its row, so it
				// can be selected again. Result codes other than OK and CANCELED leave the queue
				// as it is and start nothing.
				case RESULT_CANCELED:
					Log.w("c","CANCEL");
					Log.w("Flow","cancel");
					uninstallQueue.remove();
					uninstallNext();
					break;
			}
			Log.w("Uninstall RES : ", requestCode + "  " + resultCode + "  " + data);
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	boolean isInitialized = true;
	boolean isCanceling =false;

	boolean isRunning =false;
	boolean cancelRequested=false;
	UninstallItem  uninstallItem;

	boolean hasAppMalware=false;

	Queue uninstallQueue = new LinkedList();

	String pendingPackage;
	int pendingUid;
	/**
	 * Starts the uninstaller for the queue head without removing it; onActivityResult removes it
	 * when the result arrives, so only one uninstall runs at a time. EXTRA_RETURN_RESULT makes the
	 * uninstaller report OK or CANCELED. pendingUid holds the row index at the time the package
	 * was queued.
	 */
	private void uninstallNext() {

		if (uninstallQueue.size() != 0 && uninstallQueue != null) {

			pendingPackage = ((UninstallItem) uninstallQueue.peek()).packageName;

			pendingUid = ((UninstallItem) uninstallQueue.peek()).index;
			uninstalledPackages.add(pendingPackage);

			Uri packageURI = Uri.parse("package:" + pendingPackage);
			Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
			uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
			startActivityForResult(uninstallIntent, 10);

		}

	}

	/**
	 * Acts on every selected row. Type "0" rows are queued for uninstall and stay in the list
	 * until their result comes back. Type "1" rows are deleted from disk, and the row and flag are
	 * removed on success. Rows of any other type are left alone.
	 */
	public void scanClean(View view){
		if(scanComplete || resultAdapter.getCount() > 0){
			boolean deleteFailed=false;
			// Packages still waiting from an earlier call count as app malware too, which keeps
			// the alarm icon below.
			hasAppMalware = !uninstallQueue.isEmpty();
			for(int i=0;i<resultAdapter.getCount();i++) {
				if (resultAdapter.itemAt(i).selected) {
					notificationManager.cancelAll();
					if (resultAdapter.itemAt(i).type.equals("0")) {
						hasAppMalware = true;
						uninstallItem = new UninstallItem(this);
						uninstallItem.packageName = resultAdapter.itemAt(i).path;
						uninstallItem.index = i;
						uninstallQueue.add(uninstallItem);
					} else if(resultAdapter.itemAt(i).type.equals("1")){
						File f = new File(resultAdapter.itemAt(i).path);
						if (f.delete()){
							malwareCount--;
							resultAdapter.removeAt(i);
							scanResultFlags.remove(i);
							Log.w("listSize","malwareNumber: "+scanResultFlags.size());
							Log.w("listSize","listViewNumber: "+resultAdapter.getCount());
							// The next row has shifted into index i; stepping back checks it on
							// the next pass. Example: two selected files at 0 and 1; after
							// deleting row 0 the second row is at 0 and is checked next.
							i--;
						} else {
							// A failed delete keeps its row and its flag; one failure is enough to
							// show the dialog below.
							deleteFailed=true;
						}
					}
				}
			}

			if(resultAdapter.getCount() > 0){

				scanChart.setIconSVG(alarmAnimation);
				malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
				malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
			}else{
				scanChart.setIconSVG(okAnimation);
				scanColorLayout.setBackgroundResource(R.color.ScanColorNoMalware);
				scanChart.setBackgroundResource(R.color.ScanColorNoMalware);
				topLayout.setBackgroundResource(R.color.ScanColorNoMalware);
				controllerLayout.setVisibility(View.GONE);
				blinkLayout.setVisibility(View.VISIBLE);
				scanFileText.setText(String.format(getResources().getString(R.string.ReportsScane), defaultFileCount));
				malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), 0));
				malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
				preferences = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
				if (preferences.getBoolean(appContext.getString(R.string.settings_show_notification), true) == true) {
					notificationHelper = new NotificationHelper(appContext);
					notificationHelper.manager.cancelAll();
					Intent notifyIntent = new Intent(appContext, NewAPScanActivity.class);

					notificationHelper.title = getString(R.string.app_name);


					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					if (malwareList == null || malwareList.size() == 0) {

						notificationHelper.text = getString(R.string.ticker_remove_malware_body);
						notificationHelper.tickerText = getString(R.string.ticker_remove_malware_body);
						notificationHelper.show(4, contentIntent, true, false);

					} else {

						notificationHelper.text = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
						notificationHelper.tickerText = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
						notificationHelper.show(4, contentIntent, true, false);
					}
				}else{
					notificationHelper = new NotificationHelper(appContext);
					notificationHelper.manager.cancelAll();
				}
			}
			// Starts the first queued uninstall; its result continues the chain through
			// onActivityResult.
			uninstallNext();

			if (deleteFailed){
				final Dialog cleanDialog = new Dialog(this);
				cleanDialog.setContentView(R.layout.dialog_file_permission);
				cleanDialog.setTitle(getString(R.string.CleanFailedTitle));
				TextView cleanDialogText = (TextView) cleanDialog.findViewById(R.id.dialog_permission_text);
				cleanDialogText.setText(getString(R.string.CleanFailedText));
				Button cleanDialogOk = (Button) cleanDialog.findViewById(R.id.dialog_permission_ok);
				// The listener is given the dialog it belongs to.
				cleanDialogOk.setOnClickListener(new CleanFailedOkListener(this,cleanDialog));
				cleanDialog.show();
			}

			resultAdapter.notifyDataSetChanged();


			// Queued app uninstalls keep the alarm icon even when no rows are left to count;
			// otherwise the empty-list case also hides the controls and shows the "deleted"
			// wording.
			if(hasAppMalware){
				scanChart.setIconSVG(alarmAnimation);
			}else{
				if(resultAdapter.getCount() > 0){
					scanChart.setIconSVG(alarmAnimation);
					malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), malwareCount));
					malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
				}else{
					scanChart.setIconSVG(okAnimation);
					scanColorLayout.setBackgroundResource(R.color.ScanColorNoMalware);
					scanChart.setBackgroundResource(R.color.ScanColorNoMalware);
					topLayout.setBackgroundResource(R.color.ScanColorNoMalware);
					controllerLayout.setVisibility(View.GONE);
					blinkLayout.setVisibility(View.VISIBLE);
					scanControlLayout.setVisibility(View.GONE);
					lastStateText.setText(String.format(getResources().getString(R.string.app_malware_deleted)));
					lastScanText.setText(String.format(getResources().getString(R.string.no_malware_deleted)));
					pauseScanImage.setVisibility(View.GONE);
					startScanText.setVisibility(View.GONE);
					scanFileText.setText(String.format(getResources().getString(R.string.ReportsScane), defaultFileCount));
					malwareFileText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareFile), 0));
					malwareAppText.setText(String.format(getResources().getString(R.string.ReportsScaneMalwareApp), malwareAppCount));
					preferences = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
					if (preferences.getBoolean(appContext.getString(R.string.settings_show_notification), true) == true) {
						notificationHelper = new NotificationHelper(appContext);
						notificationHelper.manager.cancelAll();
						Intent notifyIntent = new Intent(appContext, NewAPScanActivity.class);

						notificationHelper.title = getString(R.string.app_name);


						notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						if (malwareList == null || malwareList.size() == 0) {

							notificationHelper.text = getString(R.string.ticker_remove_malware_body);
							notificationHelper.tickerText = getString(R.string.ticker_remove_malware_body);
							notificationHelper.show(4, contentIntent, true, false);

						} else {

							notificationHelper.text = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
							notificationHelper.tickerText = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
							notificationHelper.show(4, contentIntent, true, false);
						}
					}else{
						notificationHelper = new NotificationHelper(appContext);
						notificationHelper.manager.cancelAll();
					}
				}
			}
		}
	}
	/**
	 * Mirrors the given state onto appScanCheck.
	 */
	public final void setAllChecked(boolean isChecked){
		if (isChecked) {
			appScanCheck.setChecked(true);
		} else {
			appScanCheck.setChecked(false);
		}
	}

	/**
	 * Records one row's selection. The outer if applies only while the guard state is nothing or
	 * complete, so changes during a scan are dropped. malwareIndex must lie within the flag list,
	 * or the set call throws IndexOutOfBoundsException.
	 */
	public static void setMalwareFlag(int malwareIndex,boolean malwareFlag){
		if(GuardStatus.current.equals(ScanState.nothing)||GuardStatus.current.equals(ScanState.complete))
		if(scanResultFlags != null) {
			scanResultFlags.set(malwareIndex, malwareFlag);
			Log.w("malwareList", "" + scanResultFlags.get(malwareIndex));
			for (Iterator iterator = scanResultFlags.iterator(); iterator.hasNext(); ) {
				Boolean item = (Boolean) iterator.next();
				Log.w("malwareListFlag", String.valueOf(item.booleanValue()));
			}
			Log.w("malwareListFlag", "**************************");
		}
	}

	/**
	 * Back handling. A running scan that has shown progress asks through scanDialog. With findings
	 * still in malwareList, malwareDialog asks instead. Otherwise the guard notification is
	 * restored, or all notifications are cleared when the setting is off, and the activity
	 * finishes. This method is the only path to finish in this class.
	 */
	final void handleBackGuard(){
		if(!scanComplete && !canShowDialog){
			scanDialog.show();

		}
		else{
			if(malwareList.size()>0) {
				malwareDialog.show();

			}
			else{
			preferences = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

				if (preferences.getBoolean(appContext.getString(R.string.settings_show_notification), true) == true) {
					notificationHelper = new NotificationHelper(appContext);
					notificationHelper.manager.cancelAll();

					notificationHelper.title = appContext.getString(R.string.app_name);
					// "Guard2.State2" defaults to true, so a missing value shows the guard as on;
					// the icon, text and ticker all follow it, the ticker through the negated
					// form.
					notificationHelper.icon = preferences.getBoolean("Guard2.State2", true) ?
							R.drawable.notifi : R.drawable.notifi_off;
					notificationHelper.text =
							appContext.getString(
									preferences.getBoolean("Guard2.State2", true) ?
											R.string.GaurdDisc_On :
											R.string.GaurdDisc_Off);
					notificationHelper.tickerText =
							appContext.getString(
									!preferences.getBoolean("Guard2.State2", true) ?
											R.string.GaurdDisc_Off :
											R.string.GaurdDisc_On);


					Intent notifyIntent = new Intent(appContext, PadvishActivity.class);
					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Notification id 0 opens PadvishActivity, not this screen, with CLEAR_TOP and
					// SINGLE_TOP.
					PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notifyIntent, 0);
					notificationHelper.show(0, contentIntent, true, false);
				}else {
					notificationHelper = new NotificationHelper(appContext);
					notificationHelper.manager.cancelAll();
				}
				finish();


			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		handleBackGuard();
	}
}
