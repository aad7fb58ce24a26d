/*
 * Expands or collapses a note row between its full line count and four lines. It writes isOpen and
 * lines back into the row's map so that TrafficNoteAdapter.getView restores the same state when
 * the row is bound again. For a seven-line note, a click on a closed row shows 7 lines, and the
 * next click returns it to 4.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class FeeToggleListener implements View.OnClickListener {
	final LineCountTask task;
	private final int position;
	private final TrafficNoteAdapter.ViewHolder holder;
	private final int lineCount;
	FeeToggleListener(LineCountTask task,int position,
			TrafficNoteAdapter.ViewHolder holder, int lineCount){
		this.task = task;
		this.position = position;
		this.holder = holder;
		this.lineCount = lineCount;
	}
	@Override
	public void onClick(View v) {
		Map<String, Object> map = task.owner.data.get(position);
		
		// isOpen may be stored as a Boolean or as a string, because the value goes through
		// toString.
		if (!Boolean.valueOf(map.get("isOpen").toString())) {
			holder.noteView.setLines(lineCount);
			holder.openArrow.setVisibility(View.GONE);
			holder.closeArrow.setVisibility(View.VISIBLE);
			
			task.owner.data.remove(position);
			
			map.put("isOpen", true);
			
			map.put("lines", lineCount);
				
			task.owner.data.add(position, map);
		} else {
			holder.noteView.setLines(4);
			holder.openArrow.setVisibility(View.VISIBLE);
			holder.closeArrow.setVisibility(View.GONE);
			
			task.owner.data.remove(position);
			
			map.put("isOpen", false);
			map.put("lines", 4);
			
			task.owner.data.add(position, map);
		}
		
	}

}
