/*
 * Shows the bitmap in COM_TECHTODDEV_Utils.selectImage in a full-screen crop view and lets the
 * user rotate it. On confirm, it stores the cropped result in COM_TECHTODDEV_Utils.cropImage1 and
 * opens COM_TECHTODDEV_MorphDisplayActivity. The image moves between screens only through these
 * static fields. So selectImage must be set before this activity starts, and cropImage1 must be
 * written before the next screen reads it.
 */
package com.lorrevel.facemorphing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorrevel.facemorphing.COM_TECHTODDEV_Utils;
import com.lorrevel.facemorphing.R;

public class COM_TECHTODDEV_CropImage extends AppCompatActivity {

    CropImageView cropImageView;
    ImageView done, back, rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_crop_image);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        done = findViewById(R.id.done);
        back = findViewById(R.id.back);
        rotate = findViewById(R.id.rotate);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(COM_TECHTODDEV_Utils.selectImage);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap turns the image a quarter turn counterclockwise, so four taps bring it
                // back to where it started.
                cropImageView.rotateImage(-90);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               COM_TECHTODDEV_Utils.cropImage1 =   cropImageView.getCroppedImage();

                startActivity(new Intent(COM_TECHTODDEV_CropImage.this,COM_TECHTODDEV_MorphDisplayActivity.class));
                // Finishing here drops the crop screen from the back stack, so Back from the morph
                // screen skips this step.
                finish();
            }
        });
    }
}
