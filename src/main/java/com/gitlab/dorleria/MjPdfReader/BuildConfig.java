package com.gitlab.dorleria.MjPdfReader;

/**
 * The build constants Android's build generates; the crash reports name this class as their
 * build configuration.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gitlab.dorleria.MjPdfReader";
    public static final String BUILD_TYPE = "release";
}
