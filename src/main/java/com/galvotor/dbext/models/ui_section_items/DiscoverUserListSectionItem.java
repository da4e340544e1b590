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
import com.galvotor.db.models.User;
import com.galvotor.dbext.models.ui_sections.UiSection;
import com.galvotor.util.IconLoader;
import com.galvotor.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one horizontally listed card per user in the given list; an empty list yields no cards.
 */
public class DiscoverUserListSectionItem extends BaseHorizontalListSectionItem {

    private List<User> users;

    public DiscoverUserListSectionItem(UiSection uiSection, List<User> users) {
        super(uiSection);
        this.users = users;
    }


    @Override
    public int getViewTypeId() {
        return R.id.section_item_discover_user_list;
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
        // One loader is shared by every card in this pass, falling back to the default user logo.
        IconLoader iconLoader = new IconLoader(sectionContext, R.drawable.default_user_logo);

        for (User user : users) {
            // Passing false keeps the card unattached so the base class decides where it goes,
            // while the parent still supplies layout params.
            View userCard = inflater.inflate(R.layout.section_card_user, contentView, false);

            TextView sectionCardUserIcon = (TextView) userCard.findViewById(R.id.section_card_user_icon);
            sectionCardUserIcon.setTypeface(iconFont);
            sectionCardUserIcon.setText(getIcon());

            ImageView userLogoIv = (ImageView) userCard.findViewById(R.id.user_logo);
            iconLoader.load(user.getIconUri(), userLogoIv);

            TextView userFullNameTv = (TextView) userCard.findViewById(R.id.user_name);
            userFullNameTv.setText(user.getFullName());

            TextView userCompanyTv = (TextView) userCard.findViewById(R.id.position_and_company_name);
            String positionAndOrganization = user.getPositionAndOrganization();

            // Null or empty position text hides the line; it is made visible again explicitly
            // otherwise.
            if (TextUtils.isEmpty(positionAndOrganization)) {
                userCompanyTv.setVisibility(View.GONE);
            } else {
                userCompanyTv.setVisibility(View.VISIBLE);
                userCompanyTv.setText(positionAndOrganization);
            }

            TextView addressTextView = (TextView) userCard.findViewById(R.id.address);

            // The address view is optional in the card layout, so a missing view is skipped
            // instead of failing.
            if (addressTextView != null) {
                String address = user.getLocation();

                if (TextUtils.isEmpty(address)) {
                    addressTextView.setVisibility(View.GONE);
                } else {
                    addressTextView.setVisibility(View.VISIBLE);
                    addressTextView.setText(address);
                }
            }

            // Only the id is captured so the click handler does not hold the user object.
            final long userId = user.getId();
            userCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity baseActivity = (BaseActivity) UIUtils.getActivity(view);
                    baseActivity.getRouter().showUser(userId);
                }
            });

            views.add(userCard);
        }

        return views;
    }

    @Override
    public String getActionType() {
        return "DISCOVER_USERS_VIEW";
    }
}
