package com.galvotor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvotor.ada16";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "ada16";
  public static final int VERSION_CODE = 1101;
  public static final String VERSION_NAME = "11.01";
  public static final String CONFIG_ACCOUNT_TYPE = "com.galvotor.ada16";
  public static final String CONFIG_AUTH_TOKEN_TYPE = "com.galvotor.ada16";
  public static final boolean VALIDATE_SESSION_ID = true;
  public static final String CONFERENCE_AUTHORITY = "com.galvotor.ada16.contentproviders.ConferenceProvider";
  public static final String CONFERENCE_DB_PATH = "";
  public static final String DOMAIN = "events.example";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
