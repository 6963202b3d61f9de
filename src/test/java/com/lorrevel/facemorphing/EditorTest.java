/*
 * Robolectric tests of the crop and sticker editor screens. Before building the editor, openEditor
 * puts a white W×H bitmap in the shared static cropImage1, which the editor reads when it is
 * created. tapSticker clicks a list cell and then drains the main looper, and touch sends single
 * events to the sticker frame. Each test first sets the static image it needs, since these statics
 * carry state from one screen to the next.
 */
package com.lorrevel.facemorphing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_CropImage;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_MorphDisplayActivity;
import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics gives real pixel data, which the colour checks on cropped and saved bitmaps
 * need. The corner constants come from the StickerView centring: (200 − 96) / 2 = 52 and (150 −
 * 96) / 2 = 27.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    // A white 200x150 crop: the 96x96 stickers start centred, their top left corner at (52, 27).
    static final int W = 200, H = 150, CORNER_X = 52, CORNER_Y = 27;

    COM_TECHTODDEV_MorphDisplayActivity editor;
    ViewGroup frame;

    void openEditor() {
        // This must be set before the activity is built, because the editor takes its frame and
        // image size from this bitmap.
        COM_TECHTODDEV_Utils.cropImage1 = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        COM_TECHTODDEV_Utils.cropImage1.eraseColor(Color.WHITE);
        editor = Robolectric.buildActivity(COM_TECHTODDEV_MorphDisplayActivity.class).setup().get();
        // The stickers are added to this frame, and touches are sent to it.
        frame = editor.findViewById(R.id.freamlayout);
    }

    void tapSticker(int position) {
        ((RecyclerView) editor.findViewById(R.id.recyclerView)).getChildAt(position).performClick();
        // Runs the tasks queued on the main looper, so whatever the click scheduled has finished
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        // The frame hands a down to its children from the topmost first, and a child that returns
        // false passes it on, ending with the frame itself.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static String size(View view) {
        // Width and height are joined into one string, so a failed assertion shows both
        // dimensions.
        return view.getWidth() + "x" + view.getHeight();
    }

    @Test
    public void rotateAndDoneCropTheTurnedImage() {
        // The right half is red: a quarter turn counterclockwise brings it to the top.
        int[] pixels = new int[W * H];
        for (int i = 0; i < pixels.length; i++) {
            // i % W is the column, so columns 0 to 99 are white and 100 to 199 are red.
            pixels[i] = i % W < W / 2 ? Color.WHITE : Color.RED;
        }
        COM_TECHTODDEV_Utils.selectImage = Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
        Activity crop = Robolectric.buildActivity(COM_TECHTODDEV_CropImage.class).setup().get();
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.done).performClick();

        Bitmap cropped = COM_TECHTODDEV_Utils.cropImage1;
        // After a quarter turn the image is 150x200. The stub window insets 150 / 10 = 15 and 200
        // / 10 = 20 on each side, which leaves 120x160.
        assertEquals((H - 2 * 15) + "x" + (W - 2 * 20), cropped.getWidth() + "x" + cropped.getHeight());
        // The crop's top row is row 20 of the turned image, which lies inside its red half. The
        // bottom row is row 179, which lies in the white half.
        assertEquals(Color.RED, cropped.getPixel(10, 0));
        assertEquals(Color.WHITE, cropped.getPixel(10, cropped.getHeight() - 1));
        // Done starts the editor and finishes the crop screen, so the crop screen is not left on
        // the back stack.
        assertEquals(COM_TECHTODDEV_MorphDisplayActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorTakesTheCropSizeAndListsEverySticker() throws Exception {
        openEditor();
        assertEquals(W + "x" + H, size(frame));
        assertEquals(W + "x" + H, size(editor.findViewById(R.id.imageview)));
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        // The count is the number of files under assets/Stickers, the folder the adapter's load
        // opens.
        assertEquals(editor.getAssets().list("Stickers").length, list.getAdapter().getItemCount());
        // With no crop, as after process death, the editor closes instead of crashing.
        COM_TECHTODDEV_Utils.cropImage1 = null;
        // Only create runs, so this checks what onCreate alone does when the crop is null.
        assertTrue(Robolectric.buildActivity(COM_TECHTODDEV_MorphDisplayActivity.class).create().get().isFinishing());
    }

    @Test
    public void tappedStickersAreAddedAndEditedOneAtATime() {
        openEditor();
        tapSticker(0);
        tapSticker(1);
        assertEquals(2, frame.getChildCount());
        // The newest sticker is index 1, and its alpha is 0.5 on arrival.
        assertEquals(0.5f, frame.getChildAt(1).getAlpha(), 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.alpha_seek).getVisibility());

        // The newest is in edit, so its delete handle removes it.
        touch(MotionEvent.ACTION_DOWN, CORNER_X, CORNER_Y);
        // Both stickers have the same size and start centred, so their handles overlap. The top
        // sticker, index 1, gets the down first.
        assertEquals(1, frame.getChildCount());
        // The first was not: a touch on it puts it in edit instead of deleting it.
        touch(MotionEvent.ACTION_DOWN, CORNER_X, CORNER_Y);
        // The remaining sticker is not in edit, so the handle check is skipped. The point is
        // inside its bounds, so onEdit runs and nothing is removed.
        assertEquals(1, frame.getChildCount());
        // A touch outside it reaches the frame, which ends edit.
        touch(MotionEvent.ACTION_DOWN, 2, 2);
        // This puts the sticker back in edit and makes it the target of the move that follows,
        // with lastX at CORNER_X.
        touch(MotionEvent.ACTION_DOWN, CORNER_X, CORNER_Y);
        assertEquals(1, frame.getChildCount());
        // Dragged 30 to the right, its handle follows.
        touch(MotionEvent.ACTION_MOVE, CORNER_X + 30, CORNER_Y);
        // The move added 30 to moveX, so the handle is now at (82, 27) and this down deletes the
        // sticker.
        touch(MotionEvent.ACTION_DOWN, CORNER_X + 30, CORNER_Y);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void alphaBarSetsTheCurrentStickersAlpha() {
        openEditor();
        tapSticker(0);
        ((SeekBar) editor.findViewById(R.id.alpha_seek)).setProgress(3);
        // Progress 3 gives alpha 0.3, so each step of the bar is a tenth of full alpha.
        assertEquals(0.3f, frame.getChildAt(0).getAlpha(), 1e-6);
    }

    @Test
    public void doneSavesTheImageWithItsStickersAndPreviewsIt() {
        openEditor();
        // Creates the save folder in the test's file system before saving.
        new File(COM_TECHTODDEV_Utils.path).mkdirs();
        tapSticker(0);
        editor.findViewById(R.id.done).performClick();

        Intent intent = shadowOf(editor).getNextStartedActivity();
        String path = intent.getStringExtra("imageUri");
        assertTrue(path, path.matches(COM_TECHTODDEV_Utils.path + "/IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(W + "x" + H, saved.getWidth() + "x" + saved.getHeight());
        // The red sticker at half alpha over white in the middle; the white image at the edge.
        int middle = saved.getPixel(W / 2, H / 2);
        // JPEG is lossy, so the middle pixel only has to be clearly redder than it is green.
        // Half-alpha red over white is about (255, 128, 128).
        assertTrue(Integer.toHexString(middle), Color.red(middle) - Color.green(middle) > 40);
        // OR-ing 0x0F0F0F ignores the low four bits of each channel, so any channel of 0xF0 or
        // more still matches Color.WHITE.
        assertEquals(Color.WHITE, saved.getPixel(5, 5) | 0x0F0F0F);

        Activity preview = Robolectric.buildActivity(COM_TECHTODDEV_PreviewActivity.class, intent).setup().get();
        // An intrinsic width of W shows that the preview decoded the saved file at full size.
        assertEquals(W, ((ImageView) preview.findViewById(R.id.imageview)).getDrawable().getIntrinsicWidth());
    }
}
