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
 * Binds the exhibitor contact card's address and work, fax and cell phone rows onto the holder.
 */
public class ExhibitorContactInfoSectionItem$ViewHolder_ViewBinding<T extends ExhibitorContactInfoSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExhibitorContactInfoSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id is required, so the layout must contain all twelve views; one missing view fails
    // binding with the quoted field name.
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitleView'", TextView.class);
    target.addressLine1View = Utils.findRequiredViewAsType(source, R.id.address_line_1, "field 'addressLine1View'", TextView.class);
    target.addressLine2View = Utils.findRequiredViewAsType(source, R.id.address_line_2, "field 'addressLine2View'", TextView.class);
    // Each phone entry is a row layout plus separate label and value views, so a whole row can be
    // hidden as a unit.
    target.workPhoneLayout = Utils.findRequiredViewAsType(source, R.id.work_phone, "field 'workPhoneLayout'", LinearLayout.class);
    target.workPhoneLabelView = Utils.findRequiredViewAsType(source, R.id.work_phone_label, "field 'workPhoneLabelView'", TextView.class);
    target.workPhoneValueView = Utils.findRequiredViewAsType(source, R.id.work_phone_value, "field 'workPhoneValueView'", TextView.class);
    target.faxPhoneLayout = Utils.findRequiredViewAsType(source, R.id.fax_phone, "field 'faxPhoneLayout'", LinearLayout.class);
    target.faxPhoneLabelView = Utils.findRequiredViewAsType(source, R.id.fax_phone_label, "field 'faxPhoneLabelView'", TextView.class);
    target.faxPhoneValueView = Utils.findRequiredViewAsType(source, R.id.fax_phone_value, "field 'faxPhoneValueView'", TextView.class);
    target.cellPhoneLayout = Utils.findRequiredViewAsType(source, R.id.cell_phone, "field 'cellPhoneLayout'", LinearLayout.class);
    target.cellPhoneLabelView = Utils.findRequiredViewAsType(source, R.id.cell_phone_label, "field 'cellPhoneLabelView'", TextView.class);
    target.cellPhoneValueView = Utils.findRequiredViewAsType(source, R.id.cell_phone_value, "field 'cellPhoneValueView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeat call hits the check above.
    this.target = null;

    // Nulling each view lets the holder outlive its layout without keeping the views alive.
    target.sectionTitleView = null;
    target.addressLine1View = null;
    target.addressLine2View = null;
    target.workPhoneLayout = null;
    target.workPhoneLabelView = null;
    target.workPhoneValueView = null;
    target.faxPhoneLayout = null;
    target.faxPhoneLabelView = null;
    target.faxPhoneValueView = null;
    target.cellPhoneLayout = null;
    target.cellPhoneLabelView = null;
    target.cellPhoneValueView = null;
  }
}
