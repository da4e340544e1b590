/*
 * Binds the game card from a GameSection and the user's leaderboard entry, which may be null.
 * Whether the instructions show is read from ConferencePrefs through the section's config; a
 * dismiss tap writes false there and hides the view at once. The user's row is filled by
 * LeaderboardSectionItem.bindEntry. Each footer button gets a listener that asks the hosting
 * activity's router for the intent of a fixed action type and starts it.
 */
package com.galvotor.dbext.models.ui_section_items;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.db.models.Leaderboard;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.db.prefs.PrefsManager;
import com.galvotor.dbext.models.ui_sections.GameSection;
import com.galvotor.util.UIUtils;

/**
 * The game card: dismissible instructions (kept dismissed in conference prefs), the user's own
 * leaderboard entry, and scan and my-QR-code buttons that the section's parameters may hide; the
 * divider between the buttons goes with either of them.
 */
public class GameSectionItem extends UiSectionItem {
    private GameSection section;
    /**
     * Null when the user has no entry; the bind then hides the leaderboard row.
     */
    private Leaderboard leaderboardEntry;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_dismiss_btn_layout)
        LinearLayout dismissBtn;
        @BindView(R.id.card_game_instructions)
        View gameInstructionsView;
        @BindView(R.id.section_footer_game_scan)
        View scanBtn;
        @BindView(R.id.section_footer_game_my_qr_code)
        View myQrCodeBtn;
        @BindView(R.id.list_item_leaderboard)
        View leaderboardListItem;
        @BindView(R.id.section_footer_game_divider)
        View footerDivider;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public GameSectionItem(GameSection section, Leaderboard leaderboardEntry) {
        this.section = section;
        this.leaderboardEntry = leaderboardEntry;
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_game;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The dismissed state is read and written through this one prefs manager taken from the
        // section's config.
        final PrefsManager prefsManager = section.getConfig().getPrefsManager();

        if (ConferencePrefs.isGameSectionVisibile(prefsManager)) {
            holder.gameInstructionsView.setVisibility(View.VISIBLE);
            holder.dismissBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving false before hiding makes every later bind take the else branch, so
                    // the instructions stay gone when the holder is bound again.
                    ConferencePrefs.setGameSectionVisiblity(prefsManager, false);
                    holder.gameInstructionsView.setVisibility(View.GONE);
                }
            });
        } else {
            // Set explicitly because a recycled holder may still show the instructions from an
            // earlier bind.
            holder.gameInstructionsView.setVisibility(View.GONE);
        }

        // The user has no entry until the first points are scored.
        if (leaderboardEntry == null) {
            holder.leaderboardListItem.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly for the same recycling reason as the instructions.
            holder.leaderboardListItem.setVisibility(View.VISIBLE);
            LeaderboardSectionItem.bindEntry(holder.leaderboardListItem, leaderboardEntry);
        }

        boolean hideScan = section.shouldHideScanButton();
        boolean hideMyQrCode = section.shouldHideMyQrCodeButton();
        holder.scanBtn.setVisibility(hideScan ? View.GONE : View.VISIBLE);
        holder.myQrCodeBtn.setVisibility(hideMyQrCode ? View.GONE : View.VISIBLE);
        // Example: hideScan true and hideMyQrCode false give scan GONE, QR code VISIBLE and
        // divider GONE; the divider shows only when both buttons do.
        holder.footerDivider.setVisibility(hideScan || hideMyQrCode ? View.GONE : View.VISIBLE);
        // Listeners are set even on hidden buttons; a GONE view gets no taps, so this is harmless.
        holder.scanBtn.setOnClickListener(new ActionClickListener("SCAN_VIEW"));
        holder.myQrCodeBtn.setOnClickListener(new ActionClickListener("MY_QR_CODE_VIEW"));
    }

    /**
     * Static nested class, so the listener holds only its action type and not the item.
     */
    private static class ActionClickListener implements View.OnClickListener {
        private String actionType;

        ActionClickListener(String actionType) {
            this.actionType = actionType;
        }

        @Override
        public void onClick(View v) {
            // The cast requires the view's hosting activity to be a BaseActivity; the router
            // builds the intent from the action type with an empty extras bundle.
            BaseActivity activity = (BaseActivity) UIUtils.getActivity(v);
            activity.startActivity(activity.getRouter().getActionIntent(actionType, new Bundle()));
        }
    }
}
