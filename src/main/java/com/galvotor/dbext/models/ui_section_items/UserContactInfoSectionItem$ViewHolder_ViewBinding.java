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
 * Binds the user contact card's address lines and email and phone rows onto the holder.
 */
public class UserContactInfoSectionItem$ViewHolder_ViewBinding<T extends UserContactInfoSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserContactInfoSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All nine views are required, so the layout must contain each id with the matching type.
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
    target.addressLine1View = Utils.findRequiredViewAsType(source, R.id.address_line_1, "field 'addressLine1View'", TextView.class);
    target.addressLine2View = Utils.findRequiredViewAsType(source, R.id.address_line_2, "field 'addressLine2View'", TextView.class);
    // Email and phone each bind a row layout plus label and value views, so a whole row can be
    // hidden as a unit.
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailLayout'", LinearLayout.class);
    target.emailLabelView = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'emailLabelView'", TextView.class);
    target.emailValueView = Utils.findRequiredViewAsType(source, R.id.email_value, "field 'emailValueView'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneLayout'", LinearLayout.class);
    target.phoneLabelView = Utils.findRequiredViewAsType(source, R.id.phone_label, "field 'phoneLabelView'", TextView.class);
    target.phoneValueView = Utils.findRequiredViewAsType(source, R.id.phone_value, "field 'phoneValueView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitleView = null;
    target.addressLine1View = null;
    target.addressLine2View = null;
    target.emailLayout = null;
    target.emailLabelView = null;
    target.emailValueView = null;
    target.phoneLayout = null;
    target.phoneLabelView = null;
    target.phoneValueView = null;
  }
}
