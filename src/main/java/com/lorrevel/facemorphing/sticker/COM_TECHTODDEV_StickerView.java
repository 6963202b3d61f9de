/*
 * Draws its bitmap at the view centre plus a drag offset, and in edit mode adds a white outline
 * and a red filled circle centred on the top-left corner. A down event is checked in order: in
 * edit mode, a point within HANDLE_RADIUS of the corner reports delete; a point outside the bitmap
 * returns false; otherwise the listener is asked to start editing if needed and then to bring the
 * sticker to the top. Later moves add each finger step to the offset. setBitmap must be called
 * before the first draw or touch, and setOperationListener before the first touch, because both
 * fields are used without checks.
 */
package com.lorrevel.facemorphing.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the editor's frame. It starts centred and follows a drag; in edit mode it is
 * framed, with a delete handle on its top left corner.
 */
public class COM_TECHTODDEV_StickerView extends View {

    /**
     * onDeleteClick carries no view, so the owner has to track which sticker is in edit. onTop is
     * called on every accepted down, whether or not the sticker was already in edit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(COM_TECHTODDEV_StickerView stickerView);

        void onTop(COM_TECHTODDEV_StickerView stickerView);
    }

    /**
     * Given in view pixels, it is both the drawn radius and the hit distance for delete.
     */
    static final float HANDLE_RADIUS = 20;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap;
    boolean inEdit;
    OperationListener operationListener;
    // Offset from the centred place, and the last touch point of a drag.
    float moveX, moveY, lastX, lastY;

    public COM_TECHTODDEV_StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    float left() {
        // For example, a 200-wide view and a 96-wide bitmap give (200 − 96) / 2 = 52 before any
        // drag.
        return (getWidth() - bitmap.getWidth()) / 2f + moveX;
    }

    float top() {
        return (getHeight() - bitmap.getHeight()) / 2f + moveY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = left(), top = top();
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(left, top, HANDLE_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY(), left = left(), top = top();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The handle is tested before the bounds because its centre is the corner, so three
            // quarters of the circle lies outside the bitmap.
            if (inEdit && Math.hypot(x - left, y - top) <= HANDLE_RADIUS) {
                operationListener.onDeleteClick();
                return true;
            }
            if (x < left || y < top || x > left + bitmap.getWidth() || y > top + bitmap.getHeight()) {
                // Left for the stickers below and the frame.
                return false;
            }
            if (!inEdit) {
                operationListener.onEdit(this);
            }
            operationListener.onTop(this);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true for the down keeps the later moves coming to this view. Each move
            // adds the change since lastX and lastY, so the sticker keeps its offset from the
            // finger.
            moveX += x - lastX;
            moveY += y - lastY;
            invalidate();
        }
        // These are stored after every handled event, including the down, so the first move is
        // measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
