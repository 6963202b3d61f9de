/*
 * Robolectric tests of the home screen. Before each test, openHome builds a new home activity; the
 * tests click views by id and then read the next intent the activity started from its shadow. The
 * helpers compare targets by class name, check the more panel's two visibilities, check that a
 * chooser wraps an ACTION_SEND ending in the store link, and write small 40x30 JPEGs. Files under
 * Utils.path and the statics selectImage and imageUrl_List are state the home screen reads and
 * fills for later screens.
 */
package com.lorrevel.facemorphing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_CropImage;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_MainActivity;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_Mycreation;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_PreviewActivity;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_PrivacyActivity;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    COM_TECHTODDEV_MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(COM_TECHTODDEV_MainActivity.class).setup().get();
    }

    void click(int id) {
        home.findViewById(id).performClick();
    }

    Intent started() {
        // Robolectric removes each intent it returns here, so repeated calls give successive
        // starts and then null.
        return shadowOf(home).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // True when the more button shows and its panel is closed.
    boolean panelClosed() {
        return home.findViewById(R.id.layout_more).getVisibility() == View.GONE && home.findViewById(R.id.more).getVisibility() == View.VISIBLE;
    }

    static void assertShareChooser(Intent chooser) {
        // A chooser carries the share intent it wraps in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorrevel.facemorphing"));
    }

    static void writeJpeg(File file) throws IOException {
        // Creates any missing parent folders, such as the subfolder old used by the creations
        // test.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void moreAndCloseSwapThePanel() {
        // The screen starts with the panel gone and the more button visible.
        assertTrue(panelClosed());
        click(R.id.more);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.more).getVisibility());
        click(R.id.close);
        assertTrue(panelClosed());
    }

    @Test
    public void rateOpensTheStoreLink() {
        click(R.id.more);
        click(R.id.rateapp);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("details?id=com.lorrevel.facemorphing"));
        // Choosing an item from the panel also closes the panel.
        assertTrue(panelClosed());
    }

    @Test
    public void shareOpensAChooserOverTheLink() {
        click(R.id.more);
        click(R.id.shareapp);
        assertShareChooser(started());
        assertTrue(panelClosed());
    }

    @Test
    public void privacyShowsItsTextAndGoesBack() {
        click(R.id.more);
        click(R.id.policyapp);
        Intent intent = started();
        assertEquals(COM_TECHTODDEV_PrivacyActivity.class.getName(), target(intent));
        Activity privacy = Robolectric.buildActivity(COM_TECHTODDEV_PrivacyActivity.class, intent).setup().get();
        // innerText joins the text of every view in the window, so the check does not depend on
        // which view holds the text.
        assertTrue(shadowOf(privacy.getWindow().getDecorView()).innerText().contains("nothing anywhere"));
        privacy.findViewById(R.id.back).performClick();
        // Back finishes the activity through the default onBackPressed.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void startOpensThePickerAndAPickedImageOpensTheCrop() throws IOException {
        click(R.id.start);
        // Start creates the save folder before opening the picker.
        assertTrue(new File(COM_TECHTODDEV_Utils.path).isDirectory());
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        assertEquals(ImageSelectActivity.class.getName(), target(started()));
        // The picker stub reads these same three extras to decide its buttons and its JPEG
        // quality.
        assertTrue(pick.intent.getBooleanExtra("flag_compress", false) && pick.intent.getBooleanExtra("flag_camera", false) && pick.intent.getBooleanExtra("flag_gallery", false));

        // receiveResult finds the request by its intent and calls the home screen's
        // onActivityResult with that request's code.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The picker's start was already taken by the earlier started() call, so null here means
        // the cancel started nothing.
        assertNull(started());

        File jpeg = new File(home.getCacheDir(), "picked.jpg");
        writeJpeg(jpeg);
        // The path goes in the same extra name the picker stub fills.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result_file_path", jpeg.getPath()));
        // The home screen decoded the picked file into selectImage at its full 40x30 size before
        // opening the crop.
        assertEquals(40, COM_TECHTODDEV_Utils.selectImage.getWidth());
        assertEquals(30, COM_TECHTODDEV_Utils.selectImage.getHeight());
        assertEquals(COM_TECHTODDEV_CropImage.class.getName(), target(started()));
    }

    @Test
    public void creationShowsEverySavedFileOrSaysThereIsNone() throws IOException {
        click(R.id.creation);
        // Nothing has been written under Utils.path yet, so this is the empty case.
        assertEquals("You don't have any Creation", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        writeJpeg(new File(COM_TECHTODDEV_Utils.path, "IMG_1.jpg"));
        // A file in a subfolder is also listed, as the count of 2 below shows.
        writeJpeg(new File(COM_TECHTODDEV_Utils.path, "old/IMG_2.jpg"));
        click(R.id.creation);
        Intent intent = started();
        assertEquals(COM_TECHTODDEV_Mycreation.class.getName(), target(intent));
        Activity creations = Robolectric.buildActivity(COM_TECHTODDEV_Mycreation.class, intent).setup().get();
        RecyclerView grid = creations.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(creations).getNextStartedActivity();
        assertEquals(COM_TECHTODDEV_PreviewActivity.class.getName(), target(preview));
        // The preview gets the entry at the tapped index of the shared list, whatever order the
        // files were listed in.
        assertEquals(COM_TECHTODDEV_Utils.imageUrl_List.get(1), preview.getStringExtra("imageUri"));
    }

    @Test
    public void backAsksBeforeExit() {
        // Back opens an exit dialog instead of leaving, and the dialog's three choices are tried
        // in turn.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.img_no).performClick();
        assertFalse(exit.isShowing());
        // No only dismisses the dialog, so the home screen stays open.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.img_share).performClick();
        // Share starts the same chooser as the share menu item and also dismisses the dialog.
        assertShareChooser(started());
        assertFalse(exit.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_yes).performClick();
        // Only Yes finishes the home screen.
        assertTrue(home.isFinishing());
    }
}
