/*
 * Toggles the activity's floating action button menu on click, using the shared isFABOpen flag to
 * choose between opening and closing. Opening sets the flag, rotates the main button, and slides
 * four secondary buttons and their labels by dimension resources through UiHelper. It then shows a
 * translucent overlay. Closing hands off to the activity's closeFABMenu and hides the overlay, the
 * same steps as CloseFabMenuClickListener.
 */
package app.jalberex.listeners;

import android.graphics.Color;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

import com.jalsafen.padvish.utilities.UiHelper;

public final class FabToggleClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

//****************************** constructor
	public FabToggleClickListener(final APActivityJalbeRexItemInfo activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		if(!this.activity.isFABOpen){
			// The flag is set before any animation starts, so a second click takes the closing
			// branch.
			this.activity.isFABOpen = true;
			// rotationBy is relative, so each open adds 45 degrees to whatever rotation the button
			// already has.
			this.activity.fab.animate().rotationBy(45);
			UiHelper.animateByDimen(this.activity, R.dimen.standard_105, this.activity.fab1.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_55, this.activity.fab2.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_210, this.activity.fab3.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_155, this.activity.fab4.animate());
			// text view animation
			this.activity.tv_fab1.setVisibility(View.VISIBLE);
			this.activity.tv_fab2.setVisibility(View.VISIBLE);
			// The third label is set invisible, not visible, yet it is still animated below, so it
			// moves with its button without being drawn.
			this.activity.tv_fab3.setVisibility(View.INVISIBLE);
			this.activity.tv_fab4.setVisibility(View.VISIBLE);
			UiHelper.animateByDimen(this.activity, R.dimen.standard_105, this.activity.tv_fab1.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_55, this.activity.tv_fab2.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_210, this.activity.tv_fab3.animate());
			UiHelper.animateByDimen(this.activity, R.dimen.standard_155, this.activity.tv_fab4.animate());
			// The string is in #AARRGGBB form, so CC is the alpha, giving a mostly opaque light
			// grey overlay behind the menu.
			this.activity.constraintLayoutPartBottomShowFAB.setBackgroundColor(Color.parseColor("#CCF2F2F2"));
			this.activity.constraintLayoutPartBottomShowFAB.setVisibility(View.VISIBLE);
		}else{
			this.activity.closeFABMenu();
			this.activity.constraintLayoutPartBottomShowFAB.setBackgroundColor(0x00);
			this.activity.constraintLayoutPartBottomShowFAB.setVisibility(View.GONE);
		}
	}
}
