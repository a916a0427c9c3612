/*
 * On click, launches the intent given at construction only if the package manager resolves it to
 * an activity. It then reports RESULT_OK and finishes the item info activity. When nothing
 * resolves, the click does nothing.
 */
package app.jalberex.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class ResolveAndFinishClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public ResolveAndFinishClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		// The intent is dereferenced here with no null check, so it must be non-null when the
		// listener is built.
		if(this.intent.resolveActivity(this.activity.getPackageManager()) != null){
			this.activity.startActivity(this.intent);
			// setResult is called before finish so that this result is the one delivered to the
			// caller.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}
