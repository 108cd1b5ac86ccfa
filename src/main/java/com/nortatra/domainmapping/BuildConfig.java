package com.nortatra.domainmapping;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortatra.domainmapping";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ENDPOINT_REPO = "http://endpoint-repo.example/index";
  public static final String DEFAULT_ENDPOINT = "http://staging.example";
  public static final String BACKUP_ENDPOINTS = "http://staging.example";
}
