/*
 * Shows a confirmation screen whose finished button starts the conference data download screen and
 * closes this one, so back navigation from the download screen does not return here.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvotor.R;

public class AccountConfirmationActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.activity_account_confirmation);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isHome() {
        return true;
    }

    @OnClick(R.id.finished_button)
    public void showDashboard(View view) {
        Intent i = new Intent(this, ConferenceDataDownloadActivity.class);
        startActivity(i);
        // Finishing after starting the next activity removes this screen from the back stack.
        finish();
    }

    @Override
    public String getScreenName() {
        return "/benefits";
    }
}
