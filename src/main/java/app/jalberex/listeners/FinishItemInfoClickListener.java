/*
 * Closes the item info activity it holds by calling finish whenever the attached view is clicked.
 * The clicked view is ignored, so one instance can serve several views.
 */
package app.jalberex.listeners;

import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class FinishItemInfoClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

//****************************** constructor
	public FinishItemInfoClickListener(final APActivityJalbeRexItemInfo activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View v){this.activity.finish();}
}
