/*
 * Keeps server request paths as shared string constants, so every caller uses the same endpoint
 * path.
 */
package com.misarix.dx.data;

public class ParamsUtils {

    public static final String updateUserInfo = "user/updatePersonalInfo";//更新用户信息
    public static final String getUserInfo = "user/getFollowAndFansNum";  //获取用户信息

    public static final String venueList = "venue/list";//场馆列表
    public static final String feedBack = "feedback/post";//意见反馈

}
