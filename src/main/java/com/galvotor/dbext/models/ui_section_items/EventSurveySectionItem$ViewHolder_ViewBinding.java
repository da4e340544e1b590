package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

/**
 * Binds the survey card's title and button views onto the holder and clears them on unbind.
 */
public class EventSurveySectionItem$ViewHolder_ViewBinding<T extends EventSurveySectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EventSurveySectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or differently typed view fails here with the quoted field name, not later on
    // first use.
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
    target.surveyButtonView = Utils.findRequiredViewAsType(source, R.id.survey_button, "field 'surveyButtonView'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitleView = null;
    target.surveyButtonView = null;
  }
}
