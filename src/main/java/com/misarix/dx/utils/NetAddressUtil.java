package com.misarix.dx.utils;

/**
 * Message-centre and user paths, relative to the helper's domain (each named after itself).
 */
public class NetAddressUtil {
    public static final String logout = "logout";
    public static final String informList = "informList";
    public static final String informDrtailList = "informDrtailList";
    public static final String informItem = "informItem";
    public static final String Parse = "Parse";
    public static final String uesrCenter = "uesrCenter";
}
