/*
 * Activity whose only job is to show a dialog describing the free version and to close when that
 * dialog goes away. The dialog's description text gets a clickable, colored segment that opens the
 * purchase link in a browser. Where that segment sits depends on the language saved in encrypted
 * preferences, and only "en" and "fa" get a link. The activity builds and shows the dialog in
 * onCreate and dismisses it in onDestroy.
 */
package com.jalsafen.padvish.app.licensemanager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.content.res.AppCompatResources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.license.listeners.FreeVersionDialogDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

public class APActivityLicenseFreeVersion extends AppCompatActivity
{
	/**
	 * Declared as an inner class so it can use the activity's resources, startActivity and
	 * preferences directly.
	 */
	public class LicenseFreeVersionDialog extends DialogCreatorFirstMode
	{
	    public final APActivityLicenseFreeVersion freeVersionActivity = APActivityLicenseFreeVersion.this;
		public TextView tvLicenseFree;
		public ImageView ivLicenseManager;
		public Spannable wordToSpan;

		public LicenseFreeVersionDialog(Activity context)
		{
			super(context);

			setContentView(R.layout.layout_dialog_license_free_version_in_apactivitylicensefreeversion);

			this.tvLicenseFree = findViewById(R.id.tv_app_state_in_layout_dialog_license_free);
			this.ivLicenseManager = findViewById(R.id.iv_header_in_layout_dialog_license_free);

			// ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
			this.tvLicenseFree.setMovementMethod(LinkMovementMethod.getInstance());
			this.wordToSpan = new SpannableString(getResources().getString(R.string.txt_license_manager_free_description));



			// Falls back to "en" when no language has been chosen.
			String language = Utilities.getEncryptedSharedPreferences(APActivityLicenseFreeVersion.this).getString(
					APActivityLicenseFreeVersion.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

			// Any language other than "en" or "fa" shows the text with no link.
			if (language != null)
			{
				if (language.equals("en"))
				{
					// The offsets are counted back from the end of the localized string and leave
					// out its last character. For a length of 100 the span covers characters 82 to
					// 98. Changing the string's wording moves the link.
					wordToSpan.setSpan(new ClickableSpan()
					{
						@SuppressLint("ResourceAsColor")
						@Override
						public void onClick(View textView)
						{
							Intent browserIntentValue = new Intent();
							browserIntentValue.setAction(Intent.ACTION_VIEW);
							browserIntentValue.addCategory(Intent.CATEGORY_BROWSABLE);
							browserIntentValue.setData(Uri.parse(getResources().getString(R.string.buy_license_link)));
							startActivity(browserIntentValue);
						}
					}, wordToSpan.length() - 18, wordToSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// Uses the same range as the clickable span so that the colored text and the
					// tap area match.
					wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFreeLink, null)), wordToSpan.length() - 18, wordToSpan.length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else if (language.equals("fa"))
				{
					// For a length of 100 this covers characters 74 to 84. The offsets are tied to
					// the wording of the Persian string.
					wordToSpan.setSpan(new ClickableSpan()
					{
						@SuppressLint("ResourceAsColor")
						@Override
						public void onClick(View textView)
						{
							Intent browserIntentValue = new Intent();
							browserIntentValue.setAction(Intent.ACTION_VIEW);
							browserIntentValue.addCategory(Intent.CATEGORY_BROWSABLE);
							browserIntentValue.setData(Uri.parse(getResources().getString(R.string.buy_license_link)));
							startActivity(browserIntentValue);
						}
					}, wordToSpan.length() - 26, wordToSpan.length() - 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFreeLink, null)), wordToSpan.length() - 26, wordToSpan.length() - 15,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			this.tvLicenseFree.setText(wordToSpan);

			// Being cancelable lets the back key or an outside tap dismiss the dialog and trigger
			// the dismiss listener.
			this.mDialog.setCancelable(true);
			setDialogSize(0.8F, 0.6F, 0.2F);

			//region Configure dialog buttons
			this.btnDialogCancel.setVisibility(View.INVISIBLE);
			//endregion

			//region Configure dialog header title
			String tvDialogHeaderTitle = getString(R.string.tv_txt_dialog_header_title_in_licensefreeversiondialog);
			this.tvDialogTitleHeader.setText(tvDialogHeaderTitle);
			//endregion

			//region Configure dismiss listener
			this.mDialog.setOnDismissListener(new FreeVersionDialogDismissListener(this));
			//endregion

			Drawable ivLicenseManagerDrawable = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_license_manager_header);

			this.ivLicenseManager.setImageDrawable(ivLicenseManagerDrawable);
		}
	}

	//region Class members
	public LicenseFreeVersionDialog licenseFreeVersionDialog;
	//endregion

	//region Override Methods
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Calls finish explicitly after the default back handling.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Passing the activity as the context ties the dialog to this activity's window.
		this.licenseFreeVersionDialog = new LicenseFreeVersionDialog(this);
		this.licenseFreeVersionDialog.showDialog();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The field stays null if building the dialog in onCreate threw before the assignment.
		if(this.licenseFreeVersionDialog != null)
			this.licenseFreeVersionDialog.dismissDialog();
	}
	//endregion
}
