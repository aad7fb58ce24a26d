package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;

import me.lib.fine.FineCallBack;
import me.lib.fine.http.FineHttpPost;

/**
 * 点赞：posts a like to AddPraise (the endpoint of activity.util.HttpUtil.ADD_PRAISE), from an
 * Android device (DeviceType 2, as PhotoListAdapter.PhotoVoteRunnable sends it).
 */
public class PraiseRequest {

	static final String ADD_PRAISE_URL = ApiUrls.BASE_URL + "Post/AddPraise.ashx";

	/** The ID of the photo to like, sent as Id (as PhotoVoteRunnable sends it). */
	public String id;

	public void request(FineCallBack callBack) {
		FineHttpPost post = new FineHttpPost();
		post.addBodyParameter("Id", id);
		post.addBodyParameter("DeviceType", "2");
		post.post(ADD_PRAISE_URL, callBack);
	}
}
