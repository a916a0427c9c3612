/*
 * Closes the activity's floating action button menu on click, but only when the activity's
 * isFABOpen flag says it is open. It then clears the bottom overlay's background and removes the
 * overlay from the layout.
 */
package app.jalberex.listeners;

import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class CloseFabMenuClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

//****************************** constructor
	public CloseFabMenuClickListener(final APActivityJalbeRexItemInfo activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		if(this.activity.isFABOpen){
			this.activity.closeFABMenu();
			// 0x00 is a fully transparent color, which undoes the translucent tint that
			// FabToggleClickListener applies when opening.
			this.activity.constraintLayoutPartBottomShowFAB.setBackgroundColor(0x00);
			this.activity.constraintLayoutPartBottomShowFAB.setVisibility(View.GONE);
		}
	}
}
