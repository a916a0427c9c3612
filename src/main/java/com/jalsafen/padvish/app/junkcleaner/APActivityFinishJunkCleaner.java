/*
 * Shows the junk-cleaning finish screen from its layout. Pressing back finishes it and starts the
 * main activity, so the user goes to the main screen instead of any earlier screen.
 */
package com.jalsafen.padvish.app.junkcleaner;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;

public class APActivityFinishJunkCleaner extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(APActivityFinishJunkCleaner.this,APActivityMain.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_finish_junk_cleaner);
    }
}
