/*
 * Carries a user's updated profile in data: ID, MT, name, address, sex code and email.
 */
package com.qualevan.bean.login;

import com.qualevan.bean.BaseBean;

public class UpdateUserInfo extends BaseBean
{
    public Data data;

    public class Data
    {
        public String UserID;
        public String MT;
        public String FullName;
        public String AddressStr;
        public int Sex;
        public String Email;
    }
}
