/*
 * Stand-in for the image picker library's ImageSelectActivity. It offers Camera and Gallery as the
 * extras flag_camera and flag_gallery allow, writes the chosen picture as a JPEG in the cache folder
 * (at a lower quality with flag_compress) and returns its path in "result_file_path".
 */
package in.mayanknagwanshi.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSelectActivity extends Activity {

    static final int CAMERA = 1, GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra("flag_camera", false)) {
            addChoice(layout, "Camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        }
        if (getIntent().getBooleanExtra("flag_gallery", false)) {
            addChoice(layout, "Gallery", new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
        }
        setContentView(layout);
    }

    void addChoice(LinearLayout layout, String name, final Intent intent, final int requestCode) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(intent, requestCode);
            }
        });
        layout.addView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null) {
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap;
                if (requestCode == CAMERA) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, getIntent().getBooleanExtra("flag_compress", false) ? 70 : 100, out);
                setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
