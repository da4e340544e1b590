/*
 * Email/password sign-in for screens that call setupLoginForm. A click checks the fields, disables
 * the button and runs LoginTask off the main thread. LoginTask posts the form to the server and
 * stores the returned user through Config.setUser. Back on the main thread it calls
 * onAuthentication, which subclasses override to move on. On failure it instead shows the error
 * and re-enables the button.
 */
package com.galvotor.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.UserDTO;

import okhttp3.FormBody;

/**
 * A screen with the email/password sign-in form: a sign-in stores the user on the app's account
 * and calls onAuthentication(); a failed one shows the error and keeps the form.
 */
public class BaseLoginActivity extends BaseActivity {

    public void setupLoginForm() {
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed but the password is taken as typed, so a password of only
                // spaces counts as filled in.
                String email = ((TextView) findViewById(R.id.email)).getText().toString().trim();
                String password = ((TextView) findViewById(R.id.password)).getText().toString();
                if (email.length() == 0 || password.length() == 0) {
                    showLoginError(getString(R.string.login_empty));
                } else {
                    // Disabled so a second click can't start another sign-in while one runs.
                    // showLoginError turns it back on; a successful sign-in leaves it off.
                    v.setEnabled(false);
                    new LoginTask().execute(email, password);
                }
            }
        });
    }

    public void onAuthentication() {
    }

    private void showLoginError(String error) {
        TextView errorView = (TextView) findViewById(R.id.login_error);
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
        findViewById(R.id.login_button).setEnabled(true);
    }

    /**
     * Signs in with (email, password); gives the error text, or null once the user is stored.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... credentials) {
            try {
                // The server takes the fields nested as user[email] and user[password].
                FormBody body = new FormBody.Builder()
                        .add("user[email]", credentials[0])
                        .add("user[password]", credentials[1])
                        .build();
                // body() throws on an error status, so setUser below runs only with a successful
                // answer.
                UserDTO user = Galvotor.getInstance(getConfig().getAppConfig().getApiConfig())
                        .getService().login(body).body();
                getConfig().setUser(credentials[0], user);
                return null;
            } catch (Exception e) {
                // Any failure becomes the error text; for an error status it ends with the
                // server's own message that ZCall appends.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error == null) {
                onAuthentication();
            } else {
                showLoginError(error);
            }
        }
    }
}
