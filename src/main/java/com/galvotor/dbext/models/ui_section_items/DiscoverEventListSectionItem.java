/*
 * Horizontal section that shows events as cards. Each card shows an icon glyph, the event logo,
 * the title, a localized date range and an optional track, and opens the event's detail view when
 * tapped. The constructor sets the date format to the conference time zone from the section's
 * config, so each card formats its range in that zone rather than the device's. The section
 * reports DISCOVER_EVENTS_VIEW as its action type.
 */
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
import com.galvotor.config.Config;
import com.galvotor.db.models.Event;
import com.galvotor.dbext.models.ui_sections.UiSection;
import com.galvotor.util.DateUtils;
import com.galvotor.util.IconLoader;
import com.galvotor.util.UIUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DiscoverEventListSectionItem extends BaseHorizontalListSectionItem {
    private List<Event> events;
    private String mTimezone;
    private DateFormat mMediumDateFormat;

    public DiscoverEventListSectionItem(UiSection uiSection, List<Event> events) {
        super(uiSection);

        this.events = events;

        // Reads the time zone once, at construction, so the config must contain a conference. The
        // shared DateFormat uses that zone, and an unrecognized zone id makes TimeZone fall back
        // to GMT.
        Config config = uiSection.getConfig();
        mTimezone = config.getConference().getTimezone();
        mMediumDateFormat = DateUtils.getMediumDateInstanceWithoutYears();
        mMediumDateFormat.setTimeZone(TimeZone.getTimeZone(mTimezone));
    }

    @Override
    public List<View> buildListItems(LinearLayout contentView) {
        Context context = contentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> views = new ArrayList<>();
        BaseActivity activity = (BaseActivity) UIUtils.getActivity(contentView);
        Typeface iconFont = activity.getIconFont();
        // One loader, created with the default event logo drawable, is reused for every card's
        // logo.
        IconLoader iconLoader = new IconLoader(context, R.drawable.default_event_logo);

        for (Event event : events) {
            View eventCard = inflater.inflate(R.layout.section_card_event, contentView, false);

            TextView sectionCardEventIcon = (TextView) eventCard.findViewById(R.id.section_card_event_icon);
            sectionCardEventIcon.setTypeface(iconFont);
            sectionCardEventIcon.setText(getIcon());

            ImageView eventLogoIv = (ImageView) eventCard.findViewById(R.id.event_logo);
            iconLoader.load(event.getIconUri(), eventLogoIv);

            TextView titleTv = (TextView) eventCard.findViewById(R.id.event_title);
            titleTv.setText(event.getTitle());

            TextView timeTv = (TextView) eventCard.findViewById(R.id.event_time_value);
            String timeString = DateUtils.formatDateRangeLocalized(event.getStart(), event.getFinish(), mTimezone, mMediumDateFormat);
            timeTv.setText(timeString);

            TextView trackTv = (TextView) eventCard.findViewById(R.id.event_track_value);

            // A null or empty track hides the track line. Otherwise the line shows the track text.
            if (TextUtils.isEmpty(event.getTrack())) {
                trackTv.setVisibility(View.GONE);
            } else {
                trackTv.setVisibility(View.VISIBLE);
                trackTv.setText(event.getTrack());
            }

            // Copied into a final local so the anonymous click listener can capture it. Each card
            // then routes to its own event id.
            final long eventId = event.getId();

            eventCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is looked up from the clicked view at click time.
                    BaseActivity activity = (BaseActivity) UIUtils.getActivity(v);
                    activity.getRouter().showEvent(eventId);
                }
            });

            views.add(eventCard);
        }

        return views;
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_discover_event_list;
    }

    @Override
    public String getActionType() {
        return "DISCOVER_EVENTS_VIEW";
    }
}
