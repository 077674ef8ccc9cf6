package com.gi.talkingpirate;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.gi.talkingpirate";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "google";
    public final static int VERSION_CODE = 10442072;
    public final static String VERSION_NAME = "2.0.7.2";
    public final static Integer EXPANSION_FILE_VERSION = 0;
    public final static boolean PUSH_ENABLED = false;
    public final static boolean EXPANSION_FILE = false;
    public final static boolean PURCHASE_BUTTON_ENABLE = true;
    public final static boolean SHOW_PURCHASE = true;
    public final static String URL_CONFIG = "https://config.example/Playing/Config/Pirate/4.0/config_pirate.json";
    public final static String URL_MARKET_PREMIUM = "https://play.google.com/store/apps/details?id=com.gi.talkingpiratepremium";
    public final static String URL_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkingpirate";
    public final static boolean COMPRESSED_FILES = true;
    public final static String DIRECTORY_NAME = ".TalkingPirate";
    public final static boolean ADS_ENABLED = true;
    public final static boolean VIDEO_SPLASH_ENABLED = true;
}
