/*
 * Shows why to sign in, with a button that opens LoginActivity and finishes this screen, so back
 * from the sign-in form doesn't return here. Tracked as /benefits.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvotor.R;

/**
 * Why to sign in, with a button to the sign-in form.
 */
public class BenefitsActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BenefitsActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public String getScreenName() {
        return "/benefits";
    }
}
