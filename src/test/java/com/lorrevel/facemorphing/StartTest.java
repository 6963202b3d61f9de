/*
 * Finds the launcher entry by asking the package manager, builds that class with Robolectric, and
 * draws its whole window into a bitmap saved as a PNG. It then checks that the design-pixel
 * scaling in Utils, which uses integer division, gave the logo and the start layout the expected
 * sizes.
 */
package com.lorrevel.facemorphing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: resolves the launcher from the manifest, opens it and writes what its
 * window shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheHomeScreenSizedByUtils() throws Exception {
        // setPackage limits the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lorrevel.facemorphing");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The class comes from the manifest entry, not from a fixed class, and the next line
        // checks that it is the home activity.
        Activity home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        assertEquals(COM_TECHTODDEV_MainActivity.class, home.getClass());

        View window = home.getWindow().getDecorView();
        // Setup has already laid out the window, so its measured size is known.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The home screen is in target/start.png");

        // 1080x1920 design pixels on Robolectric's 320x470 screen.
        View logo = home.findViewById(R.id.logo);
        // 1080 × 320 / 1080 = 320, the full screen width.
        assertEquals(320, logo.getWidth());
        // 1080 × 470 / 1920 = 264.375, which integer division truncates to 264.
        assertEquals(1080 * 470 / 1920, logo.getHeight());
        // 1190 × 470 / 1920 = 291.3, which truncates to a top margin of 291.
        assertEquals(1190 * 470 / 1920, ((ViewGroup.MarginLayoutParams) home.findViewById(R.id.layout_start).getLayoutParams()).topMargin);
    }
}
