package com.misarix.dx.utils.helper;

/**
 * The app's colours as ARGB ints, named after their hex value.
 */
public class ColorUtils {
    public static final int _f95e00 = 0xFFF95E00;
    public static final int _ea6568 = 0xFFEA6568;
    public static final int _939393 = 0xFF939393;
    public static final int _363232 = 0xFF363232;
    public static final int _1d1d26 = 0xFF1D1D26;
    public static final int _fea802 = 0xFFFEA802;
    public static final int _adadad = 0xFFADADAD;
}
