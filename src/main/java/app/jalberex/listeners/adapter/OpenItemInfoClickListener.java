/*
 * Opens the item info screen for one row of the applications list adapter. The row position is
 * fixed at construction. On click, the listener reads that row's itemName and permRiskStatusFlag
 * from the adapter's itemList and passes them to the new activity as extras.
 */
package app.jalberex.listeners.adapter;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;
import com.jalsafen.padvish.app.jalberex.adapter.APAdapterApplicationsList;

public final class OpenItemInfoClickListener implements View.OnClickListener{

	// outer instance reference
	public final APAdapterApplicationsList adapter;

	// method parameter
	public final int position;

//****************************** constructor
	public OpenItemInfoClickListener(final APAdapterApplicationsList adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		final Intent intent = new Intent(this.adapter.context, APActivityJalbeRexItemInfo.class);
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK, and the adapter's context is not guaranteed to be one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The stored position is looked up in the current itemList at click time. If the list
		// changed after binding, the index may point to another item or fall out of range.
		intent.putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", this.adapter.itemList.get(this.position).itemName);
		intent.putExtra("com.jalsafen.padvish_APPS_PACKAGE_RISK_TYPE_KEY", this.adapter.itemList.get(this.position).permRiskStatusFlag);
		this.adapter.context.startActivity(intent);	
	}
}
