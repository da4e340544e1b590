/*
 * Copies an event row's logo, title, track, track color, time, location, speaker views, expander
 * and the two indicator images into fields on a holder, and sets all of them back to null on
 * unbind. Most lookups are required, but the three speaker views are optional.
 */
package com.galvotor.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

public class EventListItemViewHolder_ViewBinding<T extends EventListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EventListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.event_logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'title'", TextView.class);
    target.track = Utils.findRequiredViewAsType(source, R.id.event_track_value, "field 'track'", TextView.class);
    target.trackColor = Utils.findRequiredView(source, R.id.event_track_color, "field 'trackColor'");
    target.time = Utils.findRequiredViewAsType(source, R.id.event_time_value, "field 'time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.event_location_value, "field 'location'", TextView.class);
    // Speakers, speakers icon and speakers layout use optional lookups, so they are null when the
    // layout lacks those ids and code using them has to allow null.
    target.speakers = Utils.findOptionalViewAsType(source, R.id.event_speakers_value, "field 'speakers'", TextView.class);
    target.speakersIcon = Utils.findOptionalViewAsType(source, R.id.event_speakers_icon, "field 'speakersIcon'", TextView.class);
    target.speakersLayout = Utils.findOptionalViewAsType(source, R.id.event_speakers_layout, "field 'speakersLayout'", LinearLayout.class);
    target.expander = Utils.findRequiredView(source, R.id.expander, "field 'expander'");
    target.collateralIndicator = Utils.findRequiredViewAsType(source, R.id.collateral_indicator, "field 'collateralIndicator'", ImageView.class);
    target.mineIndicator = Utils.findRequiredViewAsType(source, R.id.mine_indicator, "field 'mineIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.title = null;
    target.track = null;
    target.trackColor = null;
    target.time = null;
    target.location = null;
    target.speakers = null;
    target.speakersIcon = null;
    target.speakersLayout = null;
    target.expander = null;
    target.collateralIndicator = null;
    target.mineIndicator = null;

    this.target = null;
  }
}
