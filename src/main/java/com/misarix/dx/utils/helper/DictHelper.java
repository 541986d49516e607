package com.misarix.dx.utils.helper;

/**
 * Names of the server dictionaries that HelpUtils.downDict fetches.
 */
public class DictHelper {
    public static final String sportTypeDict = "SportTypeDict";
    public static final String supportingListDict = "SupportingListDict";
}
