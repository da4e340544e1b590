package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

/**
 * Binds the tags card's title, tag text and footer layout onto the holder.
 */
public class TagsSectionItem$ViewHolder_ViewBinding<T extends TagsSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TagsSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is required and type-checked; a mismatch fails binding with the quoted field name.
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", TextView.class);
    target.sectionFooterLayoutView = Utils.findRequiredViewAsType(source, R.id.section_footer_layout, "field 'sectionFooterLayoutView'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitleView = null;
    target.tagsView = null;
    target.sectionFooterLayoutView = null;
  }
}
