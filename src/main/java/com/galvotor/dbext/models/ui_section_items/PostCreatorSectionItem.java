/*
 * Declares only the view holder for the new post card; ButterKnife binds the tappable layout, the
 * owner image, the prompt text and the camera icon when the holder is constructed.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Card that starts a new post: the owner's picture, a prompt and a camera icon.
 */
public class PostCreatorSectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The outer layout is bound on its own so that the whole card can take one click listener.
         */
        @BindView(R.id.post_creator_layout)
        LinearLayout creatorLayout;

        @BindView(R.id.post_owner_image)
        ImageView ownerImageView;

        @BindView(R.id.post_content_placeholder)
        TextView contentView;

        @BindView(R.id.post_camera_icon)
        ImageView cameraImageView;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
