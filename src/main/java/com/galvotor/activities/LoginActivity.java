/*
 * Sign-in screen built from BaseLoginActivity's form. After a successful sign-in it opens
 * AccountConfirmationActivity and finishes, so back skips the form. Tracked as /login.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * The sign-in form; a sign-in continues to the account confirmation.
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setupLoginForm();
    }

    @Override
    public void onAuthentication() {
        super.onAuthentication();
        startActivity(new Intent(this, AccountConfirmationActivity.class));
        finish();
    }

    @Override
    public String getScreenName() {
        return "/login";
    }
}
