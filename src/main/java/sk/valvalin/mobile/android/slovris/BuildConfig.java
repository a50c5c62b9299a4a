package sk.valvalin.mobile.android.slovris;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sk.valvalin.mobile.android.slovris";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Prod";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "2.1.9-Prod";
}
