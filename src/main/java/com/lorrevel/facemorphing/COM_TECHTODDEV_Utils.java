package com.lorrevel.facemorphing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * State the screens hand on to each other, and sizing for views laid out on a 1080x1920 design.
 */
public class COM_TECHTODDEV_Utils {

    public static Bitmap selectImage, cropImage1;
    public static ArrayList<String> imageUrl_List = new ArrayList<>();
    public static int a;
    // The app's own folder directly under the storage root, where saved creations go.
    public static String path = new File(Environment.getExternalStorageDirectory(), "FaceMorphing").getAbsolutePath();

    // Sizes a view inside a LinearLayout to width x height design pixels, scaled to the screen.
    public static void SetUILinear(Context context, View view, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new LinearLayout.LayoutParams(width * metrics.widthPixels / 1080, height * metrics.heightPixels / 1920));
    }

    // Gives a view inside a LinearLayout a top margin of top design pixels, scaled to the screen.
    public static void SetMarginlLinear(Context context, View view, int top) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = top * context.getResources().getDisplayMetrics().heightPixels / 1920;
        view.setLayoutParams(params);
    }
}
