/*
 * Starts the intent given at construction from the item info activity on click. There is no null
 * check, resolution check or exception handling, so a failure to start propagates out of the click
 * callback.
 */
package app.jalberex.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class StartActivityClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public StartActivityClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){this.activity.startActivity(this.intent);}
}
