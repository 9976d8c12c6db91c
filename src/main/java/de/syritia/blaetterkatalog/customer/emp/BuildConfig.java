package de.syritia.blaetterkatalog.customer.emp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.syritia.blaetterkatalog.customer.emp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 21400022;
  public static final String VERSION_NAME = "19.22.8";
  public static final String api_url = "https://www.store.example";
  public static final Long api_client_id = 1L;
  public static final String api_client_secret = "YOUR_API_CLIENT_SECRET";
  public static final String sfcc_staging_basic_auth = "YOUR_USER:YOUR_PASSWORD";
}
