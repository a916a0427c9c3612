/*
 * Opens the junk cleaner screen from a test layout: onCreate inflates the layout, looks up the
 * single button and gives it a click handler that starts APActivityJunkCleaner.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;

public class StartTestActivity extends AppCompatActivity {

    public Button btnJunkCleaner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test);

        btnJunkCleaner = findViewById(R.id.btn_junk_cleaner);
        // Each tap builds a fresh explicit Intent and pushes the junk cleaner on top of this
        // activity, which stays in the back stack.
        btnJunkCleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent junkCleanerIntent = new Intent(StartTestActivity.this, APActivityJunkCleaner.class);
                startActivity(junkCleanerIntent);
            }
        });
    }
}
