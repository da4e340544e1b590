/*
 * Declares only the view holder for an exhibitor contact card; ButterKnife binds the title, both
 * address lines and, for each phone kind, a row layout plus its label and value views.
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
 * Exhibitor contact card: address and work, fax and cell phone rows.
 */
public class ExhibitorContactInfoSectionItem {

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
        @BindView(R.id.work_phone)
        LinearLayout workPhoneLayout;

        @BindView(R.id.work_phone_label)
        TextView workPhoneLabelView;

        @BindView(R.id.work_phone_value)
        TextView workPhoneValueView;

        /**
         * Same row, label and value pattern as the work phone.
         */
        @BindView(R.id.fax_phone)
        LinearLayout faxPhoneLayout;

        @BindView(R.id.fax_phone_label)
        TextView faxPhoneLabelView;

        @BindView(R.id.fax_phone_value)
        TextView faxPhoneValueView;

        /**
         * Same row, label and value pattern as the work phone.
         */
        @BindView(R.id.cell_phone)
        LinearLayout cellPhoneLayout;

        @BindView(R.id.cell_phone_label)
        TextView cellPhoneLabelView;

        @BindView(R.id.cell_phone_value)
        TextView cellPhoneValueView;

        public ViewHolder(View v) {
            super(v);
            // All eleven views are looked up once per holder here, not on each bind.
            ButterKnife.bind(this, v);
        }
    }
}
