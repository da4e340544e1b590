package com.galvotor.dbext.models.ui_section_items;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.db.models.Exhibitor;
import com.galvotor.dbext.models.ui_sections.UiSection;
import com.galvotor.util.IconLoader;
import com.galvotor.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one horizontally listed card per exhibitor in the given list; an empty list yields no
 * cards.
 */
public class DiscoverExhibitorListSectionItem extends BaseHorizontalListSectionItem {

    private List<Exhibitor> exhibitors;

    public DiscoverExhibitorListSectionItem(UiSection uiSection, List<Exhibitor> exhibitors) {
        super(uiSection);

        this.exhibitors = exhibitors;
    }

    @Override
    public List<View> buildListItems(LinearLayout contentView) {
        Context sectionContext = contentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(sectionContext);
        List<View> views = new ArrayList<>();
        // The cast assumes the hosting activity is a BaseActivity; any other host throws
        // ClassCastException.
        BaseActivity baseActivity = (BaseActivity) UIUtils.getActivity(contentView);
        Typeface iconFont = baseActivity.getIconFont();
        // One loader is shared by every card in this pass, falling back to the default exhibitor
        // logo.
        IconLoader iconLoader = new IconLoader(sectionContext, R.drawable.default_exhibitor_logo);

        for (Exhibitor exhibitor : exhibitors) {
            // Passing false keeps the card unattached so the base class decides where it goes,
            // while the parent still supplies layout params.
            View exhibitorCard = inflater.inflate(R.layout.section_card_exhibitor, contentView, false);

            TextView sectionCardExhibitorIcon = (TextView) exhibitorCard.findViewById(R.id.section_card_exhibitor_icon);
            sectionCardExhibitorIcon.setTypeface(iconFont);
            sectionCardExhibitorIcon.setText(getIcon());

            ImageView exhibitorLogoIv = (ImageView) exhibitorCard.findViewById(R.id.exhibitor_logo);
            iconLoader.load(exhibitor.getIconUri(), exhibitorLogoIv);

            TextView exhibitorNameTv = (TextView) exhibitorCard.findViewById(R.id.exhibitor_name);
            exhibitorNameTv.setText(exhibitor.getName());

            String sponsorshipName = exhibitor.getSponsorshipName();
            TextView sponsorshipTv = (TextView) exhibitorCard.findViewById(R.id.sponsorship);

            // The sponsorship view is looked up defensively, so a card layout without it is
            // tolerated.
            if (sponsorshipTv != null) {
                // The label shows only when the sponsor flag is exactly 1 and a name exists; any
                // other value hides it.
                if (exhibitor.getSponsor() == 1 && !TextUtils.isEmpty(sponsorshipName)) {
                    sponsorshipTv.setVisibility(View.VISIBLE);
                    sponsorshipTv.setText(sponsorshipName);
                } else {
                    sponsorshipTv.setVisibility(View.GONE);
                }
            }

            // Id and sponsor flag are copied into finals so the click handler does not hold the
            // exhibitor object.
            final long exhibitorId = exhibitor.getId();
            final int sponsor = exhibitor.getSponsor();
            exhibitorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is resolved from the clicked view at click time rather than
                    // reusing the one captured while building.
                    BaseActivity baseActivity = (BaseActivity) UIUtils.getActivity(view);
                    baseActivity.getRouter().showExhibitor(exhibitorId, sponsor);
                }
            });

            views.add(exhibitorCard);
        }

        return views;
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_discover_exhibitor_list;
    }

    @Override
    public String getActionType() {
        return "DISCOVER_EXHIBITORS_VIEW";
    }

}
