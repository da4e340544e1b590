/*
 * Shows one banner from a list in a RecyclerView row and moves to the next banner each time the
 * row is bound, so repeated binds cycle through the list. The ViewHolder only looks up the banner
 * ImageView. onBindViewHolder passes that holder to refreshBanner, which picks the current banner,
 * sets a click that opens its target link through the activity's router, and loads the image for
 * the current orientation with Picasso. The rotation index belongs to the section item rather than
 * to the view, so it persists when holders are recycled. Subclasses supply only the view type id.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.db.models.Banner;
import com.galvotor.util.Log;
import com.galvotor.util.UIUtils;

import java.util.List;

public abstract class BannerSectionItem extends UiSectionItem {
    private static final String TAG = "BannerSectionItem";

    private List<Banner> banners;
    /**
     * Index of the banner to show on the next bind. It is reset to 0 when out of range and
     * advanced after each bind.
     */
    private int mBannerIndex;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView banner;

        public ViewHolder(View v) {
            super(v);
            banner = (ImageView) v.findViewById(R.id.banner);
        }
    }

    public BannerSectionItem(List<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        refreshBanner(holder);
    }

    public void refreshBanner(ViewHolder holder) {
        // Resets a stale index, for example when the list shrank from 4 to 2 banners while the
        // index was 3. banners must hold at least one entry, because get(0) follows.
        if (mBannerIndex < 0 || mBannerIndex >= banners.size()) {
            mBannerIndex = 0;
        }

        Banner banner = banners.get(mBannerIndex);

        final ImageView bannerView = holder.banner;

        final BaseActivity activity = (BaseActivity) UIUtils.getActivity(bannerView);
        bannerView.setVisibility(View.VISIBLE);

        // Stores the target URI as the view tag, so the click listener reads the link of whichever
        // banner the view shows at click time.
        bannerView.setTag(banner.getTargetUri());

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagObj = v.getTag();

                if (tagObj != null) {
                    String url = tagObj.toString();

                    // A null tag or an empty URI makes the click do nothing. The same URL is
                    // passed as both arguments to showLink.
                    if (!TextUtils.isEmpty(url)) {
                        activity.getRouter().showLink(url, url);
                    }
                }
            }
        });

        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;

        String bannerUri = getBannerUri(banner, orientation);

        if (!TextUtils.isEmpty(bannerUri)) {
            Picasso.with(holder.banner.getContext())
                    .load(bannerUri)
                    .into(holder.banner);
        } else {
            // With no image URI, any pending Picasso load for this recycled view is cancelled and
            // the image is cleared, so an earlier banner's image cannot arrive in it later.
            Picasso.with(holder.banner.getContext()).cancelRequest(holder.banner);
            holder.banner.setImageDrawable(null);
        }

        // Rotate to the next banner for the following bind
        if (banners.size() > 1) {
            // With 3 banners the index goes 0, 1, 2, then reaches 3 and wraps to 0. With a single
            // banner the index stays 0.
            mBannerIndex++;

            if (mBannerIndex == banners.size()) {
                mBannerIndex = 0;
            }
        }
    }

    /**
     * Returns the landscape image only for landscape orientation, and the portrait image for
     * portrait and any other orientation value. Any exception from the banner getters is logged
     * and turned into null, which refreshBanner treats like an empty URI.
     */
    public String getBannerUri(Banner banner, int orientation) {
        String bannerUri;

        try {
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    bannerUri = banner.getPortraitImageUri();
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    bannerUri = banner.getLandscapeImageUri();
                    break;
                default:
                    bannerUri = banner.getPortraitImageUri();
            }

            return bannerUri;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            return null;
        }
    }
}
