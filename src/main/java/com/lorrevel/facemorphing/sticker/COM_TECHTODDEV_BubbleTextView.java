package com.lorrevel.facemorphing.sticker;

import android.content.Context;

/**
 * A sticker view the editor keeps in step with the sticker's edit state.
 */
public class COM_TECHTODDEV_BubbleTextView extends COM_TECHTODDEV_StickerView {

    public COM_TECHTODDEV_BubbleTextView(Context context) {
        super(context);
    }
}
