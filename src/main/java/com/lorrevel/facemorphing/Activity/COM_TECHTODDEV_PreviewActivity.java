/*
 * Decodes the file at the path passed in the extra imageUri into the single ImageView at its full
 * size, and finishes through onBackPressed when the back view is tapped.
 */
package com.lorrevel.facemorphing.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.facemorphing.R;

/**
 * Shows the saved JPEG whose path comes in the extra "imageUri".
 */
public class COM_TECHTODDEV_PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_preview);

        ImageView imageView = findViewById(R.id.imageview);
        // A path that cannot be decoded gives a null bitmap, which leaves the view blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageUri")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
