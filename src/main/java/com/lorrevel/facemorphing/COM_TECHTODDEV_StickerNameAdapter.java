/*
 * Binds each name in a list to one image cell, getting the picture through load, which a subclass
 * can override to read another source. A click on a cell passes the position it was bound at to
 * the listener, which uses it as an index into its own list. The list is kept by reference, so
 * getItemCount reads its current size.
 */
package com.lorrevel.facemorphing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.Activity.COM_TECHTODDEV_MorphDisplayActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists the stickers of the assets folder "Stickers" by name; a tap hands its position to the
 * editor.
 */
public class COM_TECHTODDEV_StickerNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<String> stickerName;
    COM_TECHTODDEV_MorphDisplayActivity.getSticker listener;

    public COM_TECHTODDEV_StickerNameAdapter(Context context, ArrayList<String> stickerName, COM_TECHTODDEV_MorphDisplayActivity.getSticker listener) {
        this.context = context;
        this.stickerName = stickerName;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The root of the item layout
        // is cast to ImageView at bind time, so it must be an ImageView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.com_techtoddev_image_item, parent, false)) {
        };
    }

    // The picture shown for a name: here the sticker of that name.
    protected Bitmap load(String name) throws IOException {
        // The stream is closed after decoding. open throws IOException for a name that is not in
        // Stickers, and onBindViewHolder catches it.
        try (InputStream in = context.getAssets().open("Stickers/" + name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // If load throws, setImageBitmap is skipped, so a recycled cell keeps the picture it
        // showed before.
        try {
            ((ImageView) holder.itemView).setImageBitmap(load(stickerName.get(position)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the cell is bound and is captured by this listener.
                listener.getimage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives a grid with no cells.
        return stickerName.size();
    }
}
