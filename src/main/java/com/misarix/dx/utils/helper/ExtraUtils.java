package com.misarix.dx.utils.helper;

/**
 * Intent extra names shared by the club screens.
 */
public class ExtraUtils {
    /** The join reason RequestNoticeAct returns. */
    public static final String _Notice = "_Notice";
    /** ActivityCreateAct: 0 creates, otherwise edits the activity. */
    public static final String ActivityCreateOrUpdate = "ActivityCreateOrUpdate";
    public static final String addMember = "addMember";
}
