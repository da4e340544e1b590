/*
 * Runs the login flow when the Android account manager asks for an account to be added or updated,
 * and reports the outcome back to it. On creation it first takes the pending authenticator
 * response from the intent, then chooses add or update from the request type extra. A successful
 * login stores the account name and type as the result bundle. Finish then sends that bundle to
 * the response, or sends a cancellation error if no bundle was set, and does this at most once.
 */
package com.galvotor.activities;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.galvotor.BuildConfig;
import com.galvotor.R;

public class AuthenticatorActivity extends BaseLoginActivity {

    public static final String REQUEST_TYPE = "request_type";
    public static final int ADD_ACCOUNT = 1;
    public static final int UPDATE_ACCOUNT = 2;

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        readAccountAuthenticatorResponse();

        switch(getRequestType()) {
            case ADD_ACCOUNT:
                addAccount();
                break;
            case UPDATE_ACCOUNT:
                updateAccount();
                break;
        }
    }

    public void readAccountAuthenticatorResponse() {
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // let the AccountManager know we're still handing the request
        if(mAccountAuthenticatorResponse != null ) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    public int getRequestType() {
        // A missing extra defaults to adding, so an intent with no request type is handled as an
        // add.
        return getIntent().getIntExtra(REQUEST_TYPE, ADD_ACCOUNT);
    }

    public void addAccount() {
        if (getConfig().canAddAccount()) {
            setupLoginForm();
        } else {
            // When the config does not allow adding accounts, a disabled screen replaces the login
            // form.
            setContentView(R.layout.activity_authenticator_disabled);
        }
    }

    public void updateAccount() {
        setupLoginForm();
    }

    @Override
    public void onAuthentication() {
        super.onAuthentication();

        // With no pending response, no result bundle is set, and finish only closes the activity.
        if(mAccountAuthenticatorResponse != null ) {
            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, getConfig().getEmail());
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, BuildConfig.CONFIG_ACCOUNT_TYPE);
            setAccountAuthenticatorResult(intent.getExtras());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    @Override
    public void finish() {
        if(mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Clearing the response keeps a later finish call from reporting to the account
            // manager a second time.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public boolean isHome() {
        return true;
    }
}
