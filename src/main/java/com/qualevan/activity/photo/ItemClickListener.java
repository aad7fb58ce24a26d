package com.qualevan.activity.photo;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
	final PhotoListActivity.PhotoAdapter.PhotoViewHolder outer;

	ItemClickListener(PhotoListActivity.PhotoAdapter.PhotoViewHolder outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		// Every item tap makes the same request through the adapter's shared praiseRequest and
		// photoCallBack.
		outer.adapter.praiseRequest.id = outer.photo.ID;
		outer.adapter.praiseRequest.request(outer.adapter.photoCallBack);
	}
}
