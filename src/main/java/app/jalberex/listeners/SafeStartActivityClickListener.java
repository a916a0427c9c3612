/*
 * Starts the intent given at construction from the item info activity on click. If starting fails,
 * the exception's message is shown in a long toast instead of escaping the callback.
 */
package app.jalberex.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.app.jalberex.APActivityJalbeRexItemInfo;

public final class SafeStartActivityClickListener implements View.OnClickListener{

	// outer instance reference
	public final APActivityJalbeRexItemInfo activity;

	// method parameter
	public final Intent intent;

//****************************** constructor
	public SafeStartActivityClickListener(final APActivityJalbeRexItemInfo activity, final Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

//****************************** callback
	@Override
	public final void onClick(final View view){
		// Any Exception is caught, for example ActivityNotFoundException when no activity handles
		// the intent, so such failures become a toast.
		try{this.activity.startActivity(this.intent);}
		catch(final Exception e){Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();}
	}
}
