/*
 * Overlays asset stickers on the cropped photo and saves the result as a JPEG. onCreate needs
 * COM_TECHTODDEV_Utils.cropImage1 from the crop screen and closes at once without it. Otherwise
 * setmView binds the views, setData sizes the canvas to the bitmap and fills StickerName from the
 * Stickers asset folder, and setListner builds the sticker strip on that list. Picking a sticker
 * decodes it, adds a COM_TECHTODDEV_StickerView to freamlayout and puts it in edit mode as
 * mCurrentView, whose transparency the seek bar controls. Done renders savelayout to a file and
 * passes its path to the preview screen.
 */
package com.lorrevel.facemorphing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.COM_TECHTODDEV_StickerNameAdapter;
import com.lorrevel.facemorphing.COM_TECHTODDEV_Utils;
import com.lorrevel.facemorphing.R;
import com.lorrevel.facemorphing.sticker.COM_TECHTODDEV_BubbleTextView;
import com.lorrevel.facemorphing.sticker.COM_TECHTODDEV_StickerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class COM_TECHTODDEV_MorphDisplayActivity extends AppCompatActivity {

    AssetManager assetManager;
    ImageView back, done;
    FrameLayout freamlayout;

    RecyclerView recyclerView;
    /**
     * Asset file names inside Stickers. The adapter and the pick callback both index into this
     * same list by position.
     */
    public ArrayList<String> StickerName = new ArrayList<>();
    Context context;
    InputStream istr;
    Bitmap imageBitmap;
    ImageView imageView;
    RelativeLayout savelayout;
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. Each switch turns the previous sticker's edit mode off
     * first.
     */
    private COM_TECHTODDEV_StickerView mCurrentView;
    private COM_TECHTODDEV_BubbleTextView mCurrentEditTextView;

    int imageHeight, imagewidth;
    SeekBar alpha_seek;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_morph_display);
        // Checked before any other setup, because setData reads this bitmap's size.
        if (COM_TECHTODDEV_Utils.cropImage1 == null) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setmView();
        setData();
        setListner();
    }
    public void setmView() {
        context = this;
        assetManager = context.getAssets();
        done = findViewById(R.id.done);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView);
        freamlayout = findViewById(R.id.freamlayout);
        imageView = findViewById(R.id.imageview);
        savelayout = findViewById(R.id.savelayout);
        alpha_seek = findViewById(R.id.alpha_seek);
        // The range 0 to 9 maps to alpha 0.0 to 0.9 in the listener below. The start value 5
        // matches the 0.5 that each new sticker receives.
        alpha_seek.setMax(9);
        alpha_seek.setProgress(5);
    }
    public void setData() {

        // The sticker frame and the photo view both take the bitmap's pixel size. For example, an
        // 800 by 600 crop gives two 800 by 600 px views, so stickers sit over exactly the photo's
        // area.
        imageHeight = COM_TECHTODDEV_Utils.cropImage1.getHeight();
        imagewidth = COM_TECHTODDEV_Utils.cropImage1.getWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imagewidth, imageHeight);


        freamlayout.setLayoutParams(lp);
        imageView.setLayoutParams(lp);
        freamlayout.requestLayout();
        imageView.setImageBitmap(COM_TECHTODDEV_Utils.cropImage1);
        // Must run before setListner builds the adapter, which is handed this list.
        getSticker();


    }
    public void setListner() {


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        COM_TECHTODDEV_StickerNameAdapter adapter = new COM_TECHTODDEV_StickerNameAdapter(context, StickerName,
                new getSticker() {
                    @Override
                    public void getimage(int position) {

                        try {
                            istr = null;
                            // Opens the picked file by name from the Stickers asset folder; the
                            // stream is closed right after decoding.
                            istr = assetManager.open("Stickers/" + StickerName.get(position));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imageBitmap = BitmapFactory.decodeStream(istr);
                        try {
                            istr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // mViews is replaced by an empty list on every pick.
                        mViews = new ArrayList<>();


                        Log.e("ttt", "height and width : " + freamlayout.getHeight() + freamlayout.getWidth());

                        addStickerView(imageBitmap);

                        // New stickers start half transparent, matching the seek bar's start
                        // position. The seek bar is made visible once a sticker exists to adjust.
                        mCurrentView.setAlpha(0.5f);
                        alpha_seek.setVisibility(View.VISIBLE);
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);


        // Touching the frame background takes the current sticker out of edit mode. Returning
        // false leaves the touch unconsumed.
        freamlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    COM_TECHTODDEV_Utils.a = 0;
                    // The file name encodes day, month, year, hour, minute and second in the
                    // pattern IMG_ddMMyyyy_HHmmss.jpg, so two saves within one second map to the
                    // same path.
                    String date = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                    String path = COM_TECHTODDEV_Utils.path + "/IMG_" + date + ".jpg";

                    // The drawing cache of savelayout is compressed into the file at JPEG quality
                    // 95. Any IOException skips the preview and shows a toast instead.
                    savelayout.setDrawingCacheEnabled(true);
                    FileOutputStream out = new FileOutputStream(path);
                    savelayout.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();

                    // The preview screen gets the saved file path as the imageUri extra, and
                    // finish removes this editor from the back stack.
                    Intent intent = new Intent(context, COM_TECHTODDEV_PreviewActivity.class);
                    intent.putExtra("imageUri", path);
                    startActivity(intent);
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Image not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alpha_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Builds the alpha from the single digit. For example, progress 7 gives the string
                // "0.7" and alpha 0.7f, while progress 0 gives a fully transparent sticker.
                float alpha = Float.parseFloat("0." + progress);

                mCurrentView.setAlpha(alpha);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Appends each entry name in the Stickers asset folder to StickerName. If listing throws an
     * IOException, nothing is appended.
     */
    public void getSticker() {
        AssetManager am = context.getAssets();
        try {
            String[] name = am.list("Stickers");
            for (String s : name) {
                StickerName.add(s);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void addStickerView(Bitmap bitmap) {
        final COM_TECHTODDEV_StickerView stickerView = new COM_TECHTODDEV_StickerView(this);
        stickerView.setBitmap(bitmap);
        // The listener captures this stickerView, so delete removes exactly this sticker from both
        // mViews and the frame.
        stickerView.setOperationListener(new COM_TECHTODDEV_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                freamlayout.removeView(stickerView);
            }

            @Override
            public void onEdit(COM_TECHTODDEV_StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // Moves edit mode from the previous sticker to the tapped one, and also clears any
                // text bubble in edit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(COM_TECHTODDEV_StickerView stickerView) {
                // Moves the sticker to the end of mViews unless it is already last. Only the list
                // order changes, not the child order inside freamlayout.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                COM_TECHTODDEV_StickerView stickerTemp = (COM_TECHTODDEV_StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // A newly added sticker becomes the current one, replacing whichever sticker was being
        // edited.
        freamlayout.addView(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit mode on the previous sticker and text bubble before marking the new sticker, so
     * only the new one shows its edit state.
     */
    private void setCurrentEdit(COM_TECHTODDEV_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Callback handed to COM_TECHTODDEV_StickerNameAdapter; getimage receives a position in
     * StickerName.
     */
    public interface getSticker {
        public void getimage(int position);
    }
}
