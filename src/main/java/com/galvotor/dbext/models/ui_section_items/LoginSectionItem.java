package com.galvotor.dbext.models.ui_section_items;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.BenefitsActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.config.Config;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.util.UIUtils;

/**
 * Card prompting sign-in, with a dismissible instruction panel whose visibility is stored in
 * conference prefs.
 */
public class LoginSectionItem extends UiSectionItem {

    private Config mConfig;
    private String mTitle;

    public LoginSectionItem(Config config, String title) {
        mConfig = config;
        mTitle = title;
    }

    @Override
    public int getViewTypeId() {
        return R.id.section_item_login;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Visibility is read from prefs on every bind, so a dismissal persists across rebinds and
        // restarts.
        if (ConferencePrefs.isLoginSectionVisibile(mConfig.getPrefsManager())) {
            holder.loginInstructionsView.setVisibility(View.VISIBLE);
            holder.titleView.setText(mTitle);
            holder.dismissBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pref is written first so the next bind also keeps the panel hidden, then
                    // the panel is hidden right away.
                    ConferencePrefs.setLoginSectionVisiblity(mConfig.getPrefsManager(), false);
                    holder.loginInstructionsView.setVisibility(View.GONE);
                }
            });
        } else {
            // The dismiss listener is left unset here because the panel is hidden anyway.
            holder.loginInstructionsView.setVisibility(View.GONE);
        }

        // The login button stays active whether or not the instruction panel is shown.
        holder.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity baseActivity = (BaseActivity) UIUtils.getActivity(v);
                Intent launchLogin = new Intent();

                // Only PUBLIC_CLOSED apps go straight to the login screen; every other app type
                // opens the benefits screen.
                if (mConfig.getAppType() == Config.AppType.PUBLIC_CLOSED) {
                    launchLogin.setClass(baseActivity, LoginActivity.class);
                } else {
                    launchLogin.setClass(baseActivity, BenefitsActivity.class);
                }

                baseActivity.startActivity(launchLogin);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_dismiss_btn_layout)
        LinearLayout dismissBtn;
        @BindView(R.id.card_login_instructions)
        View loginInstructionsView;
        @BindView(R.id.dismissible_section_title)
        TextView titleView;
        @BindView(R.id.section_login_btn)
        View loginBtn;

        /**
         * Binding fails at construction if any annotated view is missing from the layout.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
