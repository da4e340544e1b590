/*
 * Banner section for the middle slot. It reuses BannerSectionItem's banner rotation and image
 * loading and supplies only its own view type id.
 */
package com.galvotor.dbext.models.ui_section_items;

import com.galvotor.R;
import com.galvotor.db.models.Banner;

import java.util.List;

public class BannerMiddleSectionItem extends BannerSectionItem {

    public BannerMiddleSectionItem(List<Banner> banners) {
        super(banners);
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_banner_middle;
    }
}
