/*
 * Declares only the view holder for a custom data video; ButterKnife binds the thumbnail image and
 * the video view when the holder is constructed.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Custom data video with its thumbnail.
 */
public class CustomDataVideoSectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.customDataVideoThumbnail)
        ImageView customDataVideoThumbnail;

        @BindView(R.id.customDataVideoView)
        VideoView customDataVideoView;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
