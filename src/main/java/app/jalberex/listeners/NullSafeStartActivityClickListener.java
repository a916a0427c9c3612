/*
 * Starts the intent given at construction from the held item info activity on click, and does
 * nothing when that intent is null.
 */
package app.jalberex.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class NullSafeStartActivityClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public NullSafeStartActivityClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){
		// Only a null intent is skipped. A failure to start, such as no matching activity, is not
		// caught here, unlike in the toast variants.
		if(this.intent != null)
			this.activity.startActivity(this.intent);
	}
}
