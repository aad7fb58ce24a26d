/*
 * Holds app version info: version string, download URL, added time and content text.
 */
package com.qualevan.bean.main;

import com.qualevan.bean.BaseBean;

public class GetVersion extends BaseBean
{
    public Data data;

    public class Data
    {
        public String App_Version;
        public String App_Url;
        public String Add_Time;
        public String App_Content;
    }
}
