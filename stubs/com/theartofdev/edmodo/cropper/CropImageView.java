/*
 * Stand-in for the cropper library's CropImageView, with the members this app calls: it shows an
 * image, turns it, and cuts out the crop window, the image inset by a tenth on each side.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    Bitmap bitmap;
    Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (bitmap != null) {
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        RectF window = window();
        return Bitmap.createBitmap(bitmap, (int) window.left, (int) window.top, (int) window.width(), (int) window.height());
    }

    /**
     * The window is fixed in this stub. In the library's CropImageView the user moves and resizes
     * the window by touch, and the crop follows it.
     */
    RectF window() {
        int insetX = bitmap.getWidth() / 10, insetY = bitmap.getHeight() / 10;
        return new RectF(insetX, insetY, bitmap.getWidth() - insetX, bitmap.getHeight() - insetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = window();
            getImageMatrix().mapRect(shown);
            canvas.drawRect(shown, paint);
        }
    }
}
