package com.misarix.dx.utils;

import android.os.Environment;

/**
 * App constants.
 */
public class CONSTANT {
    /** Where taken photos are written; ends with '/'. */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().getPath() + "/dx/photo/";

    /** Codes of the cities the app serves (the codes myCityInfo uses, 179 is Hangzhou). */
    public static final String[] CityCodes = {"131", "289", "257", "340", "179", "75", "218", "315", "132", "332"};
}
