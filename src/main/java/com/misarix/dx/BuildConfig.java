package com.misarix.dx;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.misarix.dx";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xiaomi";
    public static final int VERSION_CODE = 3410;
    public static final String VERSION_NAME = "3.4.1";
    // Fields from build type: release
    //release
    public static final String URL = "https://api.sports.example/sports/app/";
    public static final String MATCH_URL = "https://matchapi.sports.example/";
    public static final String MAIN_URL = "https://napi.sports.example/";
    public static final String IP = "api.sports.example";
    public static final String DOWNLOAD_URL = "download.sports.example/download/download.jsp";
    public static final String IMAGE_URL = "http://image.sports.example/app/";
    public static final String CLUB_URL = "http://clubapi.sports.example/";
    public static final String RING_URL = "http://lyb.sports.example/bracelet/";

    public static final String LANGYA_URL = "http://lyb.sports.example/bracelet/";
    public static final String LANGYA_RULE_URL = "http://lyb.sports.example/bracelet/langyaList/rule";
    public static final String TRAIN_URL = "http://trainapi.sports.example/";
}
