/*
 * Lists saved creation paths in a three-column grid by reusing the sticker adapter, with load
 * overridden to read each entry as a file path instead of an asset name. The adapter and the click
 * handler both index the shared static COM_TECHTODDEV_Utils.imageUrl_List, so that list must be
 * filled before this screen opens. A tap hands the path at the tapped index to the preview screen
 * in the extra imageUri.
 */
package com.lorrevel.facemorphing.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.COM_TECHTODDEV_StickerNameAdapter;
import com.lorrevel.facemorphing.COM_TECHTODDEV_Utils;
import com.lorrevel.facemorphing.R;

/**
 * Shows the saved creations listed in COM_TECHTODDEV_Utils.imageUrl_List; a tap opens one.
 */
public class COM_TECHTODDEV_Mycreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_mycreation);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default back handling finishes this screen and returns to the one that
                // started it.
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The sticker list's adapter, showing each file instead of a sticker.
        recyclerView.setAdapter(new COM_TECHTODDEV_StickerNameAdapter(this, COM_TECHTODDEV_Utils.imageUrl_List,
                new COM_TECHTODDEV_MorphDisplayActivity.getSticker() {
                    @Override
                    public void getimage(int position) {
                        Intent intent = new Intent(COM_TECHTODDEV_Mycreation.this, COM_TECHTODDEV_PreviewActivity.class);
                        // The position the adapter reports is an index into the same static list
                        // it was built on, so cell n previews entry n.
                        intent.putExtra("imageUri", COM_TECHTODDEV_Utils.imageUrl_List.get(position));
                        startActivity(intent);
                    }
                }) {
            @Override
            protected Bitmap load(String path) {
                // decodeFile gives null for a file it cannot decode, and setImageBitmap(null)
                // leaves that cell empty instead of failing.
                return BitmapFactory.decodeFile(path);
            }
        });
    }
}
