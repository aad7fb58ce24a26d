/*
 * Holds login state. A static userId and a loggedIn flag are derived together by setUserId. Each
 * instance keeps the UserInfoData whose nested UserID is pushed into that static state. logout
 * resets the id to "0".
 */
package com.qualevan.activity.login;

import com.qualevan.bean.login.UserInfo;
import com.qualevan.bean.login.UserInfoData;

public class UserSession {

    /**
     * Written only by setUserId, so writing userId directly leaves it unchanged.
     */
    private static boolean loggedIn = false;
    public static String userId = "0";
    UserInfoData userInfoData;

    public UserSession() {
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setUserId(String s) {
        // "0" or an empty string means logged out, and any other id, such as "42", sets loggedIn
        // true; the id is stored either way.
        if ("0".equals(s) || "".equals(s)) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        userId = s;
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoData userinfodata) {
        userInfoData = userinfodata;
        // The nested chain must be complete here; a missing data or UserInfo throws before
        // anything is stored.
        setUserId(userinfodata.data.UserInfo.UserID);
    }

    public UserInfo getUserInfo() {
        // Requires setUserInfoData to have run first; before that, userInfoData is null.
        return userInfoData.data.UserInfo;
    }

    public void logout() {
        setUserId("0");
    }

}
