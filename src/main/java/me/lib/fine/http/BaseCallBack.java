/*
 * Empty-bodied listener for a request's success, progress and failure; subclasses override only
 * the events they need.
 */
package me.lib.fine.http;

public class BaseCallBack<E>{
	public void onLoadSuccess(E bean){}
    
	public void onLoading(long total, long current, boolean isUploading){}
	
    public void onFailure(String result){}
}
