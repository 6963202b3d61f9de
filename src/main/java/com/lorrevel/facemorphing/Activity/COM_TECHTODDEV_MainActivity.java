/*
 * Serves as the home screen: it starts the pick, crop and morph flow, lists saved creations, and
 * hosts a small menu and an exit dialog. Tapping start makes sure the folder at
 * COM_TECHTODDEV_Utils.path exists, then opens the image picker with request code 1000.
 * onActivityResult decodes the chosen file into COM_TECHTODDEV_Utils.selectImage and opens the
 * crop screen. Tapping creation rescans that folder into imageUrl and shares the list through
 * COM_TECHTODDEV_Utils.imageUrl_List. Back is redirected to a confirmation dialog instead of
 * leaving directly.
 */
package com.lorrevel.facemorphing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.facemorphing.COM_TECHTODDEV_Utils;
import com.lorrevel.facemorphing.R;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.util.ArrayList;

public class COM_TECHTODDEV_MainActivity extends AppCompatActivity {

    ImageView start, logo, text, more, shareapp, rateapp, policyapp, close, creation;
    LinearLayout layoutmore, layout_title, layout_start;
    /**
     * Holds the file paths found by the last scan of the output folder. It is replaced by a new
     * list before every scan, because Search_Dir only appends.
     */
    ArrayList<String> imageUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        start = findViewById(R.id.start);
        logo = findViewById(R.id.logo);
        text = findViewById(R.id.title);
        more = findViewById(R.id.more);
        shareapp = findViewById(R.id.shareapp);
        rateapp = findViewById(R.id.rateapp);
        policyapp = findViewById(R.id.policyapp);
        close = findViewById(R.id.close);
        layoutmore = findViewById(R.id.layout_more);
        layout_title = findViewById(R.id.layout_title);
        layout_start = findViewById(R.id.layout_start);
        creation = findViewById(R.id.creation);

        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, logo, 1080, 1080);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, text, 440, 60);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, start, 240, 280);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, creation, 240, 280);

        COM_TECHTODDEV_Utils.SetMarginlLinear(COM_TECHTODDEV_MainActivity.this, layout_title, 960);
        COM_TECHTODDEV_Utils.SetMarginlLinear(COM_TECHTODDEV_MainActivity.this, layout_start, 1190);

        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, more, 128, 128);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, shareapp, 118, 124);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, rateapp, 118, 124);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, policyapp, 118, 124);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, close, 118, 124);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, layoutmore, 571, 147);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The more button and the expanded menu layout toggle as a pair, so exactly one of
                // them is visible after each tap. Every menu action below ends by restoring the
                // collapsed state.
                if (layoutmore.getVisibility() == View.VISIBLE) {
                    layoutmore.setVisibility(View.GONE);
                    more.setVisibility(View.VISIBLE);
                } else {
                    layoutmore.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                }
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The store page is built from this app's own package name, so the link follows
                // whatever package the build uses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                layoutmore.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends a plain-text share through a chooser. The same message and intent are
                // built again by the exit dialog's share button, so text edits must be made in
                // both places.
                String shareBody = "Hey I Have Download This Wonderful App.\nFace Morphing\nYou can also Download it From Below link" + "\n\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));

                layoutmore.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        });
        policyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(COM_TECHTODDEV_MainActivity.this, COM_TECHTODDEV_PrivacyActivity.class);
                startActivity(intent);
                layoutmore.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layoutmore.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The output folder is created before picking, so the later save in the morph
                // screen, which writes into COM_TECHTODDEV_Utils.path, has a folder to write to.
                createFolder();

                Intent intent = new Intent(COM_TECHTODDEV_MainActivity.this, ImageSelectActivity.class);
                // These extras ask the picker to compress the result and to offer both camera and
                // gallery. 1000 is the request code that onActivityResult checks.
                intent.putExtra("flag_compress", true);
                intent.putExtra("flag_camera", true);
                intent.putExtra("flag_gallery", true);
                startActivityForResult(intent, 1000);

            }
        });
        creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh list is needed because Search_Dir appends; without it, repeated taps
                // would list each file again and again.
                imageUrl = new ArrayList<>();
                Search_Dir();

                Log.e("ttt", "image Uri = " + imageUrl.size());
                // The list is handed over through a static field rather than an intent extra, so
                // the creations screen reads whatever the latest tap set.
                COM_TECHTODDEV_Utils.imageUrl_List = imageUrl;


                // The creations screen opens only when at least one file was found; an empty or
                // missing folder shows the toast instead.
                if (imageUrl.size() != 0) {
                    startActivity(new Intent(getApplicationContext(), COM_TECHTODDEV_Mycreation.class));
                } else {
                    Toast.makeText(getApplicationContext(), "You don't have any Creation", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes fall through with no action. The decoded bitmap
        // is passed on through a static field, not through the intent.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            // BitmapFactory.decodeFile returns null when the path is null or the file cannot be
            // decoded, and that null is what the crop screen then receives.
            COM_TECHTODDEV_Utils.selectImage = BitmapFactory.decodeFile(filePath);

            startActivity(new Intent(this, COM_TECHTODDEV_CropImage.class));
        }
    }

    /**
     * Makes sure the output folder exists before saving. File.mkdir creates only the last
     * directory level, so the parent of COM_TECHTODDEV_Utils.path must already exist.
     */
    public void createFolder() {

        String path = COM_TECHTODDEV_Utils.path;

        Log.e("ttt", "Path :" + path);

        File pictureFileDir = new File(path);
        pictureFileDir = pictureFileDir.getAbsoluteFile();

        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdir();
            Log.e("ttt", "Folder Created :" + path);
        }

    }

    /**
     * Starts the recursive scan at the absolute form of COM_TECHTODDEV_Utils.path and appends into
     * imageUrl, so callers reset imageUrl first.
     */
    public void Search_Dir() {
        String path = COM_TECHTODDEV_Utils.path;
        File dir = new File(path);
        dir = dir.getAbsoluteFile();

        Search_Dir(dir);
    }

    // Collects the paths of all files under dir, descending into subfolders.
    private void Search_Dir(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or cannot be listed, and the scan then
        // adds nothing instead of throwing. Every entry that is not a directory is added, whatever
        // its file type.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    Search_Dir(files[i]);
                } else {
                    imageUrl.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Back never closes this screen directly; it always goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }
    /**
     * Builds a new untitled dialog with a transparent background on each call. Touches outside it
     * do not close it, so it ends through its buttons or Back.
     */
    public void exitApp() {
        final Dialog exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.com_techtoddev_exit_layout);
        exitDialog.setCanceledOnTouchOutside(false);

        LinearLayout layout = exitDialog.findViewById(R.id.layout_exit);

        ImageView yes = exitDialog.findViewById(R.id.img_yes);
        ImageView no = exitDialog.findViewById(R.id.img_no);
        ImageView share = exitDialog.findViewById(R.id.img_share);


        ImageView div3 = exitDialog.findViewById(R.id.img_dividerpink);

        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, yes, 300, 120);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, no, 300, 120);
        COM_TECHTODDEV_Utils.SetUILinear(COM_TECHTODDEV_MainActivity.this, share, 300, 120);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finishAffinity closes this activity together with the activities beneath it in
                // the task that share its affinity.
                finishAffinity();


            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                exitDialog.dismiss();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String shareBody = "Hey I Have Download This Wonderful App.\nFace Morphing\nYou can also Download it From Below link" + "\n\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));


                // The dialog is dismissed right after the chooser launches, so returning from
                // sharing lands on the home screen.
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

}
