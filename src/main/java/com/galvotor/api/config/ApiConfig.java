package com.galvotor.api.config;

import com.galvotor.BuildConfig;

/**
 * Where the REST client talks to: https://<subdomain>.<DOMAIN>, or the URL in the system property
 * galvotor.api.url when it is set.
 */
public class ApiConfig {
    public static final String API_URL_PROPERTY = "galvotor.api.url";

    private final String subdomain;

    public ApiConfig(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY);
        if (url != null && url.length() > 0) {
            return url;
        }
        return "https://" + subdomain + "." + BuildConfig.DOMAIN;
    }
}
