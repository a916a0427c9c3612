/*
 * Switches between the permission and detail panels of the item info activity when the segmented
 * button group's selected position changes.
 */
package app.jalberex.listeners;

import android.view.View;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class PermissionDetailTabListener implements SegmentedButtonGroup.OnPositionChangedListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

//****************************** constructor
	public PermissionDetailTabListener(final APActivityJalbeRexItemInfo activity){
		this.activity = activity;
	}

//****************************** callback
	@Override
	public final void onPositionChanged(int position){

		// Position 0 shows the permission panel and position 1 the detail panel, while any other
		// position leaves both unchanged. INVISIBLE rather than GONE keeps the hidden panel's
		// space in the layout.
		if(position == 0){
			this.activity.constraintLayoutPermission.setVisibility(View.VISIBLE);
			this.activity.constraintLayoutDetail.setVisibility(View.INVISIBLE);
		}else if(position == 1){
			this.activity.constraintLayoutDetail.setVisibility(View.VISIBLE);
			this.activity.constraintLayoutPermission.setVisibility(View.INVISIBLE);
		}
	}
}
