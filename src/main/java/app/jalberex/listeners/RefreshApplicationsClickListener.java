/*
 * Reloads the application list on click, unless the activity's
 * isApplicationsListProducerInProgress flag shows that a load is already running. This keeps
 * repeated clicks from starting overlapping loads.
 */
package app.jalberex.listeners;

import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRex;

public final class RefreshApplicationsClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRex activity;

//****************************** constructor
	public RefreshApplicationsClickListener(final APActivityJalbeRex activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View v){

		if(!this.activity.isApplicationsListProducerInProgress){
			//refresh button animation
			this.activity.abRefresh.animate().rotationBy(360f).setDuration(4000);
			// reload the applications list
			this.activity.startApplicationsListProducer();
			this.activity.spinner.setSelection(this.activity.spinnerArrayAdapter.getCount());
		}
	}
}
