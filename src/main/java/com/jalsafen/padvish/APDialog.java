/*
 * A Dialog subclass that only passes the context to Dialog.
 */
package com.jalsafen.padvish;

import android.app.Dialog;
import android.content.Context;

public class APDialog extends Dialog {

	public APDialog(Context context) {
		super(context);
	}

}
