/*
 * Describes the page-data request for the destination screen. It gives the endpoint under the API
 * base URL, the bean class used to parse the reply, and a cache size of 0 on the GET.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import com.qualevan.bean.tab2.ActivityWdtmBean;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

public class WdtmLoader extends BaseLoader<ActivityWdtmBean>
{

	@Override
	protected String getUrl()
	{
		return com.qualevan.config.ApiUrls.BASE_URL + "Get/Activity_wdtm.ashx";
	}

	@Override
	protected Class<?> getClazz()
	{
		return ActivityWdtmBean.class;
	}

	@Override
	protected void onAddParams(FineHttpGet params)
	{
		params.configHttpCacheSize(0);
	}

}
