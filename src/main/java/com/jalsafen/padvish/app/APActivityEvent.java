/*
 * Inflates the event layout and finds its time and state text views, but writes nothing to them,
 * so the screen shows the layout's own content.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalsafen.padvish.R;

public class APActivityEvent extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_apactivityevent);
        TextView tvTimeIssues = findViewById(R.id.tv_time_issues);
        TextView tvState = findViewById(R.id.tvState);

    }

}
