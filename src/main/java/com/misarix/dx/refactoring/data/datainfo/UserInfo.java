/*
 * Holds the signed-in user's profile fields. Because it is Serializable, it can be passed whole in
 * Intent extras or saved by Java serialization.
 */
package com.misarix.dx.refactoring.data.datainfo;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as user/login, user/register and the profile steps return it.
 */
public class UserInfo implements Serializable {
    public Integer userID;
    public String tel;
    public String userName;
    public String img;
    public String signature;
    public Integer sex;
    public Integer city;
    public Long birthday;
    public List<Integer> sportTypes;
    public String imUserID;
    public String imPwd;
    /**
     * Unlike the other fields, the token can be reached only through its getter and setter.
     */
    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * The stored list itself is returned, so a caller that changes it changes this user's sport
     * types.
     */
    public List<Integer> getSportTypes() {
        return sportTypes;
    }
}
