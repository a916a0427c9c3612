/*
 * Follows the same steps as ResolveAndFinishClickListener. On click, the intent starts only when
 * the package manager resolves it to an activity, after which the item info activity sets
 * RESULT_OK and finishes. An unresolved intent leaves the screen open.
 */
package app.jalberex.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class ResolveAndFinishWithResultClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public ResolveAndFinishWithResultClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		// The intent is used without a null check, so it must be non-null at construction.
		if(this.intent.resolveActivity(this.activity.getPackageManager()) != null){
			this.activity.startActivity(this.intent);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}
