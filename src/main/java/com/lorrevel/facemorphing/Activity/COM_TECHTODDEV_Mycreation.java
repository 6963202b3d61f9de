package com.lorrevel.facemorphing.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.facemorphing.COM_TECHTODDEV_Utils;
import com.lorrevel.facemorphing.R;

/**
 * Shows the saved creations listed in COM_TECHTODDEV_Utils.imageUrl_List; a tap opens one.
 */
public class COM_TECHTODDEV_Mycreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_techtoddev_activity_mycreation);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.com_techtoddev_image_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String path = COM_TECHTODDEV_Utils.imageUrl_List.get(position);
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(COM_TECHTODDEV_Mycreation.this, COM_TECHTODDEV_PreviewActivity.class);
                        intent.putExtra("imageUri", path);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return COM_TECHTODDEV_Utils.imageUrl_List.size();
            }
        });
    }
}
