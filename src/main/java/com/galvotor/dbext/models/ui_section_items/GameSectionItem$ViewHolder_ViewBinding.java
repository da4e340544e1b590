package com.galvotor.dbext.models.ui_section_items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvotor.R;

/**
 * Binds the game card's dismiss button, instructions, footer actions and leaderboard row onto the
 * holder.
 */
public class GameSectionItem$ViewHolder_ViewBinding<T extends GameSectionItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GameSectionItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.section_dismiss_btn_layout, "field 'dismissBtn'", LinearLayout.class);
    // These are bound as plain View, so their concrete widget types may change in the layout
    // freely.
    target.gameInstructionsView = Utils.findRequiredView(source, R.id.card_game_instructions, "field 'gameInstructionsView'");
    target.scanBtn = Utils.findRequiredView(source, R.id.section_footer_game_scan, "field 'scanBtn'");
    target.myQrCodeBtn = Utils.findRequiredView(source, R.id.section_footer_game_my_qr_code, "field 'myQrCodeBtn'");
    target.leaderboardListItem = Utils.findRequiredView(source, R.id.list_item_leaderboard, "field 'leaderboardListItem'");
    target.footerDivider = Utils.findRequiredView(source, R.id.section_footer_game_divider, "field 'footerDivider'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissBtn = null;
    target.gameInstructionsView = null;
    target.scanBtn = null;
    target.myQrCodeBtn = null;
    target.leaderboardListItem = null;
    target.footerDivider = null;
  }
}
