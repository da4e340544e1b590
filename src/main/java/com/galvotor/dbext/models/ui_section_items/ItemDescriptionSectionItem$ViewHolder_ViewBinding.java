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
 * Binds the description card's title, body text and footer layout onto the holder.
 */
public class ItemDescriptionSectionItem$ViewHolder_ViewBinding<T extends ItemDescriptionSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDescriptionSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or differently typed view fails here with the quoted field name.
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionView'", TextView.class);
    target.sectionFooterLayoutView = Utils.findRequiredViewAsType(source, R.id.section_footer_layout, "field 'sectionFooterLayoutView'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitleView = null;
    target.descriptionView = null;
    target.sectionFooterLayoutView = null;
  }
}
