/*
 * Declares only the view holder for an event survey card; ButterKnife binds the title text and the
 * survey button when the holder is constructed.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * Card offering an event's survey.
 */
public class EventSurveySectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_title)
        TextView sectionTitleView;

        @BindView(R.id.survey_button)
        Button surveyButtonView;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
