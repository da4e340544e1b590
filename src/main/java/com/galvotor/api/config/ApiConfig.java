package com.galvotor.api.config;

import com.galvotor.BuildConfig;

/**
 * Where the REST client talks to: https://<subdomain>.<DOMAIN>, or the URL in the system property
 * galvotor.api.url when it is set; and the session the server gave at /login/api (the account's auth
 * token), sent on every request in the SESSION_HEADER header. A null session is an anonymous user.
 */
public class ApiConfig {
    public static final String API_URL_PROPERTY = "galvotor.api.url";
    public static final String SESSION_HEADER = "X-Session-Id";

    private final String subdomain;
    private final String session;

    public ApiConfig(String subdomain) {
        // No session, so requests carry no session header.
        this(subdomain, null);
    }

    public ApiConfig(String subdomain, String session) {
        this.subdomain = subdomain;
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    public String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY);
        // An empty property counts as unset.
        if (url != null && url.length() > 0) {
            return url;
        }
        return "https://" + subdomain + "." + BuildConfig.DOMAIN;
    }
}
