/*
 * Runs the introduction wizard as four slides in order: two image slides built from string and
 * drawable resources, the agreement slide and the permission slide. The last two can each block
 * forward movement through their canMoveFurther checks. When the wizard completes, onFinish writes
 * false to the intro-wizard preference key, opens the main activity and closes this one.
 */
package com.jalsafen.padvish.app.introduction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.introscreen.MaterialIntroActivity;
import com.jalsafen.padvish.animationlib.introscreen.SlideFragmentBuilder;
import com.jalsafen.padvish.animationlib.introscreen.animations.IViewTranslation;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.utilities.Utilities;

public class APActivityIntro extends MaterialIntroActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called after the superclass handling, so back always ends this activity.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enables the last slide alpha exit transition.
		enableLastSlideAlphaExitTransition(true);

		getBackButtonTranslationWrapper().setEnterTranslation(new IViewTranslation() {
			@Override
			public void translate(View view, float percentage) {
				// The alpha follows the translation progress, so at 0.5 the back button is half
				// transparent.
				view.setAlpha(percentage);
			}
		});

		addSlide(new SlideFragmentBuilder()
				.backgroundColor(R.color.white)
				.buttonsColor(R.color.colorPurpleNormalInLicenseManager)
				.image(R.drawable.ic_analysis)
				.title(getResources().getString(R.string.item_txt_scan))
				.description(getResources().getString(R.string.txt_intro_scan))
				.build());

		addSlide(new SlideFragmentBuilder()
				.backgroundColor(R.color.white)
				.buttonsColor(R.color.colorPurpleNormalInLicenseManager)
				.image(R.drawable.ic_main_page_shield)
				.title(getResources().getString(R.string.txt_secure))
				.description(getResources().getString(R.string.txt_intro_anti_theft))
				.build());
		// The agreement slide comes before the permission slide, so the user must tick the
		// agreement before reaching the permission buttons.
		addSlide(new CustomSlide());
		addSlide(new CustomSlideGrantUsageAccessPermission());

	}

	@Override
	public void onFinish() {
		super.onFinish();
		SharedPreferences sp = Utilities.getEncryptedSharedPreferences(APActivityIntro.this);
		// apply writes the preference asynchronously and the flow does not wait for it; the value
		// is stored before the main activity starts.
		sp.edit().putBoolean(this.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false).apply();

		Intent mainPageIntent = new Intent(this, APActivityMain.class);
		startActivity(mainPageIntent);
		// Finishing after startActivity removes the intro from the back stack, so back from the
		// main page does not return here.
		finish();
	}
}
