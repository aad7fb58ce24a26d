package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;

import me.lib.fine.FineCallBack;
import me.lib.fine.http.FineHttpPost;

/**
 * 发布照片：posts a photo entry to ReleasePic (the endpoint of activity.util.HttpUtil.RELEASE_PIC),
 * with the fields of UpdatePhotoActivity's post. The user goes along as UID (BodyParams).
 */
public class PhotoUploader {

	static final String RELEASE_PIC_URL = ApiUrls.BASE_URL + "Post/ReleasePic.ashx";

	/** The picked picture's file path, sent as the file part "picture" (as HttpUtil sends "image"). */
	public String image;

	public void upload(String school, String type, String description, FineCallBack callBack) {
		FineHttpPost post = new FineHttpPost();
		if (image != null) {
			post.addBodyParameter("picture", new java.io.File(image));
		}
		post.addBodyParameter("school", school);
		post.addBodyParameter("type", type);
		post.addBodyParameter("description", description);
		post.post(RELEASE_PIC_URL, callBack);
	}
}
