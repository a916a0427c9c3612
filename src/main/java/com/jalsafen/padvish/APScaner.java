/*
 * Wraps the native ScanFile, which returns a JSON string, and turns that string into verdicts.
 * doAppScan passes the package's APK path and the string form of each signing signature to
 * doFileScan. doFileScan calls ScanFile only for an existing, readable file and reports malware
 * when the JSON result is 2. newScanFile skips those checks and keeps only the malware name.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jalsafen.padvish.ScanDetail;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class APScaner {
	static {
		System.loadLibrary("AndroidScanner");
	}

	public String doAppScan(Context context, PackageInfo packageInfo) {
		ArrayList<String> rawFiles = new ArrayList<String>();
		// The APK path is checked first; the signature strings that follow are scanned only if
		// they name a readable file.
		rawFiles.add(packageInfo.applicationInfo.sourceDir);

		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packageInfo.packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = pi.signatures;
			for (Signature signature : signatures) {
				rawFiles.add(signature.toString());
			}

			for (String rawFile : rawFiles) {
				// Returns at the first hit, so later entries are not scanned.
				if (rawFile != null && doFileScan(rawFile) != null)
					return "malware";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An empty string means no hit, or the package lookup failed.
		return "";
	}

	public String[] doFileScan(String filePath) {

		if (filePath == null || filePath.isEmpty())
			return null;

		File f = new File(filePath);

		if (f.exists() && f.canRead()) {

			String res = ScanFile(f.getAbsolutePath());
			try {
				JSONObject jsonObj = new JSONObject(res);

				int result = jsonObj.getInt("result");
				String malwareName = jsonObj.getString("malwareName");

				// Any other result, or JSON missing either field, ends in null.
				if (result == 2)
					return new String[] { "malware", malwareName };
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public ScanDetail newScanFile(String filePath) {
		String res = ScanFile(filePath);

		ScanDetail apScanDetailAppl = new ScanDetail();
		try {
			JSONObject jsonObj = new JSONObject(res);

			// These values are read but not kept; if either field is missing, the exception leaves
			// malwareName unset.
			jsonObj.getInt("flags");
			jsonObj.getInt("result");
			apScanDetailAppl.malwareName = jsonObj.getString("malwareName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apScanDetailAppl;
	}

	public final native void ApplicationStart(String dirName);

	public final native int OfflineUpdate(String updatePath);

	public final native String ScanFile(String sFn);

	public final native String getBundleInfo();
}
