/*
 * Closes the list activity it was given by calling finish on click, without checking any state or
 * looking at the clicked view.
 */
package app.jalberex.listeners;

import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRex;

public final class FinishActivityClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRex activity;

//****************************** constructor
	public FinishActivityClickListener(final APActivityJalbeRex activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View v){this.activity.finish();}
}
