/*
 * Opens the scenic detail screen for the left item of a scenery row, passing its PBASID as Id and
 * its Title.
 */
package com.qualevan.adapter;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.util.zsh_Dest_Scenic_DetailActivity_for_zsh;

import java.util.Map;

class SceneryLeftClickListener implements View.OnClickListener {
	final SceneryAdapter owner;
	private final int position;

	SceneryLeftClickListener(SceneryAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// Looked up at click time, so it reflects the adapter's current data rather than the data
		// at bind time.
		Map map = (Map) owner.data.get(position).get("Left");
		Intent intent = new Intent(owner.context, zsh_Dest_Scenic_DetailActivity_for_zsh.class);
		intent.putExtra("Id", map.get("PBASID").toString());
		intent.putExtra("Title", map.get("Title").toString());
		owner.context.startActivity(intent);
	}

}
