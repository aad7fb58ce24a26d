/*
 * Collects query-string parameters and sends them as a GET through the inherited HttpUtils,
 * returning the handler so the request can be cancelled.
 */
package me.lib.fine.http;

import com.qualevan.net.request.QueryParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import me.lib.fine.FineCallBack;

public class FineHttpGet extends HttpUtils{
	
	public QueryParams params = new QueryParams();
	
	public FineHttpGet addParameter(String name,String value){
		params.addQueryStringParameter(name, value);
		return this;
	}
	
	/**
	 * Numbers are sent as decimal text, e.g. 5 becomes "5".
	 */
	public FineHttpGet addParameter(String name,int value){
		params.addQueryStringParameter(name, value+"");
		return this;
	}
	
	public HttpHandler<String> get(String url,FineCallBack callBack){
		HttpHandler<String> handler = super.send(HttpRequest.HttpMethod.GET, url, params, callBack);
		// Parameters stay in the instance, so calling get() again on it sends them again.
		params.logRequest(url);
		return handler;
	}
	
}
