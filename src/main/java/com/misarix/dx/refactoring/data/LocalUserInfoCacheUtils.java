/*
 * Copies a datainfo UserInfo into the datareturn UserInfo type, puts defaults in place of null
 * values, joins the sport type list into one string and passes the result to StrUtil.setLogin.
 */
package com.misarix.dx.refactoring.data;

import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.utils.StrUtil;

//设置本地缓存
public class LocalUserInfoCacheUtils {

    public static void setUserInfoCache(UserInfo infobean){
        // The target is a different class with the same simple name, so it is written fully
        // qualified here.
        com.misarix.dx.data.datareturn.UserInfo userInfo = new com.misarix.dx.data.datareturn.UserInfo();
        userInfo.token = (infobean).getSessionToken();


        userInfo.tel=infobean.tel;
        // These null checks keep unboxing from throwing: a missing userID becomes 0, city 0 and
        // birthday 0L.
        if (infobean.userID == null) {
            userInfo.userid = 0;
        } else {
            userInfo.userid = infobean.userID;
        }
        // A missing sex defaults to 1, not 0.
        if (infobean.sex == null) {
            userInfo.sex = 1;
        } else {
            userInfo.sex = infobean.sex;
        }
        if (infobean.city== null) {
            userInfo.citycode = 0;
        } else {
            userInfo.citycode = infobean.city;
        }
        if (infobean.birthday== null) {
            userInfo.birth =0L;
        } else {
            userInfo.birth = infobean.birthday;
        }
        // Fields the server leaves out (a user who skipped the profile steps) stay "", as after a restart.
        userInfo.username = infobean.userName == null ? "" : infobean.userName;
        userInfo.img = infobean.img == null ? "" : infobean.img;
        userInfo.signature = infobean.signature == null ? "" : infobean.signature;
        // Joins the list with commas and no trailing comma: for [2, 7], i=0 appends "2," and i=1,
        // the last index, appends "7", so "2,7" is added after whatever sportTypes already held.
        if(infobean.getSportTypes() != null) {
            for (int i = 0; i < infobean.sportTypes.size(); i++) {
                if (i == infobean.sportTypes.size() - 1) { //最后一个运动类型
                    userInfo.sportTypes = userInfo.sportTypes + String.valueOf(infobean.sportTypes.get(i));
                } else {
                    userInfo.sportTypes = userInfo.sportTypes + String.valueOf(infobean.sportTypes.get(i)) + ",";
                }
            }
        }
        // The IM id and password are copied without a null check.
        userInfo.imuserid = infobean.imUserID;
        userInfo.impwd=infobean.imPwd;
        // The built object goes nowhere except this call.
        StrUtil.setLogin(userInfo);
    }

}
