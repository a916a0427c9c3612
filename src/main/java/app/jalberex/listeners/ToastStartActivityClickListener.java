/*
 * Combines the null-safe and toast variants. On click it skips a null intent, and otherwise starts
 * the intent from the item info activity, turning any Exception from the start into a long toast
 * showing its message.
 */
package app.jalberex.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class ToastStartActivityClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public ToastStartActivityClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){

		if(this.intent != null){
			try{this.activity.startActivity(this.intent);}
			catch(final Exception e){Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();}
		}
	}
}
