package com.galvotor.viewhelpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotor.R;
import com.galvotor.ui.ZButton;

/**
 * Header of the navigation drawer: a login button for anonymous users, else the user's picture,
 * full name and email.
 */
public class NavigationHeader {
    @BindView(R.id.navHeaderLoginButton)
    ZButton mLoginButton;

    @BindView(R.id.navHeaderUserInfo)
    LinearLayout mUserInfo;

    @BindView(R.id.navHeaderUserFullName)
    TextView mUserFullName;

    @BindView(R.id.navHeaderUserEmail)
    TextView mUserEmail;

    @BindView(R.id.navHeaderUserIcon)
    ImageView mUserIcon;

    public NavigationHeader(View v) {
        // None of the fields is @Nullable, so binding throws if the header layout lacks any of
        // these ids.
        ButterKnife.bind(this, v);
    }
}
