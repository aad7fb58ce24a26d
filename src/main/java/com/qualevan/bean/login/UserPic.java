/*
 * Returns a user picture reference as a string in data.Pic.
 */
package com.qualevan.bean.login;

import com.qualevan.bean.BaseBean;

public class UserPic extends BaseBean
{
    public Data data;

    public class Data
    {
        public String Pic;
    }
}
