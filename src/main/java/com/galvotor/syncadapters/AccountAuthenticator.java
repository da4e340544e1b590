package com.galvotor.syncadapters;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's account type: adding an account or updating its credentials opens the sign-in of
 * AuthenticatorActivity with the matching request type.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    // AuthenticatorActivity's class and its REQUEST_TYPE extra with ADD_ACCOUNT and UPDATE_ACCOUNT.
    private static final String AUTHENTICATOR_ACTIVITY = "com.galvotor.activities.AuthenticatorActivity";
    private static final String REQUEST_TYPE = "request_type";

    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    private Bundle openSignIn(AccountAuthenticatorResponse response, int requestType) {
        Intent intent = new Intent().setClassName(context, AUTHENTICATOR_ACTIVITY);
        intent.putExtra(REQUEST_TYPE, requestType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return openSignIn(response, 1);
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return openSignIn(response, 2);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }
}
