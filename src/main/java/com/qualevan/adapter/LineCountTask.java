/*
 * Defers the check of a note's rendered line count. The background step does nothing, and
 * onPostExecute, which runs on the main thread, reads the count. It then either hides the expand
 * control or shows it and installs a FeeToggleListener on the whole row.
 */
package com.qualevan.adapter;

import android.os.AsyncTask;
import android.view.View;

class LineCountTask extends AsyncTask<Void, Void, Void> {
	final TrafficNoteAdapter owner;
	private final int position;
	private final TrafficNoteAdapter.ViewHolder holder;

	LineCountTask(TrafficNoteAdapter adapter,
			TrafficNoteAdapter.ViewHolder holder, int position) {
		this.owner = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.runBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.updateFeeToggle(result);
	}

	protected Void runBackground(Void... params) {
		return null;
	}
	
	protected void updateFeeToggle(Void result){
		final int lineCount = holder.noteView.getLineCount();
		// Four matches the collapsed height that FeeToggleListener restores, so only notes longer
		// than that get a toggle.
		if (lineCount <= 4) {
			// 内容不超过4行则无需展开按钮
			holder.feeToggleLayout.setVisibility(View.GONE);
		} else {
			holder.feeToggleLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setOnClickListener(new FeeToggleListener(this, position, holder, lineCount));
		}

		return;
	}
}
