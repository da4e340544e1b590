/*
 * Declares only the view holder for a user contact card; ButterKnife binds the title, two address
 * lines and, for email and phone, a row layout with its label and value views.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;

/**
 * User contact card: address and email and phone rows.
 */
public class UserContactInfoSectionItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_title)
        TextView sectionTitleView;

        @BindView(R.id.address_line_1)
        TextView addressLine1View;

        @BindView(R.id.address_line_2)
        TextView addressLine2View;

        /**
         * The row layout is held apart from its label and value so that one call can change the
         * whole row's visibility.
         */
        @BindView(R.id.email)
        LinearLayout emailLayout;

        @BindView(R.id.email_label)
        TextView emailLabelView;

        @BindView(R.id.email_value)
        TextView emailValueView;

        /**
         * Same row, label and value pattern as the email.
         */
        @BindView(R.id.phone)
        LinearLayout phoneLayout;

        @BindView(R.id.phone_label)
        TextView phoneLabelView;

        @BindView(R.id.phone_value)
        TextView phoneValueView;

        public ViewHolder(View v) {
            super(v);
            // All nine views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
