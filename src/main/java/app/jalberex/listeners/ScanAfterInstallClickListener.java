/*
 * On click, builds an app profile for the package shown by the item info activity and opens the
 * after-install scanning activity with it. The package is looked up through the package manager by
 * the name in the activity's applicationInfo. The profile then travels to the scanning screen as
 * an intent extra.
 */
package app.jalberex.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;
import com.jalsafen.padvish.utilities.Utilities;

public final class ScanAfterInstallClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

//****************************** constructor
	public ScanAfterInstallClickListener(final APActivityJalbeRexItemInfo activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		try{
			final Intent scanAfterInstallIntent = new Intent(this.activity, APActivityAppScanAfterInstallScanning.class);
			// Flags 0 requests basic package info only. If the package is no longer installed,
			// NameNotFoundException skips the launch and just prints a stack trace.
			final PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.applicationInfo.packageName, 0);
			// Extra keys are case-sensitive, so whoever reads this extra must use exactly this
			// spelling.
			scanAfterInstallIntent.putExtra("ENTITY_PROFILE_dATA", Utilities.makeAPAppProfile(this.activity, packageInfo));
			this.activity.startActivity(scanAfterInstallIntent);
		}catch(PackageManager.NameNotFoundException e){e.printStackTrace();}
	}
}
