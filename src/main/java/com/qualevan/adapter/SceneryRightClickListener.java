/*
 * Opens the scenic detail screen for the right item of a scenery row, passing its PBASID as Id and
 * its Title, and does nothing when the row has no right item.
 */
package com.qualevan.adapter;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.util.zsh_Dest_Scenic_DetailActivity_for_zsh;

import java.util.Map;

class SceneryRightClickListener implements View.OnClickListener {
	final SceneryAdapter owner;
	private final int position;

	SceneryRightClickListener(SceneryAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// Read at click time from the adapter's current data.
		Map map = (Map) owner.data.get(position).get("Right");
		// 最后一行可能没有右边的景点
		if (map == null) {
			return;
		}
		Intent intent = new Intent(owner.context, zsh_Dest_Scenic_DetailActivity_for_zsh.class);
		intent.putExtra("Id", map.get("PBASID").toString());
		intent.putExtra("Title", map.get("Title").toString());
		owner.context.startActivity(intent);
	}

}
