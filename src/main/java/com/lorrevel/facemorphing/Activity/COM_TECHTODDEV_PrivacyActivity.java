/*
 * Inflates the privacy layout, which holds the text itself, and wires its back view to the default
 * back handling.
 */
package com.lorrevel.facemorphing.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.facemorphing.R;

/**
 * Shows the app's privacy text.
 */
public class COM_TECHTODDEV_PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_privacy);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default onBackPressed finishes this activity, which the tests check through
                // isFinishing.
                onBackPressed();
            }
        });
    }
}
