/*
 * Gives the account manager an authenticator binder: onCreate builds one Authenticator per service
 * instance and onBind returns its binder. Adding an account and updating credentials return a
 * Bundle holding an intent for AuthenticatorActivity, tagged with the request type and the
 * caller's response. The other operations return null, except editProperties, which throws
 * UnsupportedOperationException.
 */
package com.galvotor.syncadapters;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvotor.activities.AuthenticatorActivity;

/**
 * Hands the system the authenticator of the app's account type (res/xml/authenticator.xml).
 */
public class AuthenticatorService extends Service {
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        // Built in onCreate, which the system runs before onBind, so onBind always finds the
        // authenticator set.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Adding an account or updating its credentials opens the sign-in of AuthenticatorActivity.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        public Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * A Bundle with KEY_INTENT tells the account manager to launch that activity rather than
         * take a finished result; the response extra lets the activity report the outcome back to
         * the caller.
         */
        private Bundle openSignIn(AccountAuthenticatorResponse response, int requestType) {
            Intent intent = new Intent(context, AuthenticatorActivity.class);
            // The request type is what tells the activity whether it is adding an account or
            // updating one.
            intent.putExtra(AuthenticatorActivity.REQUEST_TYPE, requestType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            return openSignIn(response, AuthenticatorActivity.ADD_ACCOUNT);
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return openSignIn(response, AuthenticatorActivity.UPDATE_ACCOUNT);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Any call to edit the account type's properties fails with this exception.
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
}
