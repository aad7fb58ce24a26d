/*
 * Turns loader signals into UI changes for CommentsFragment. Message 0 redraws the comment list
 * and first shows a toast if loadedAll is set. Message 1 shows the network error toast.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

// UI线程的Handler
class CommentsUiHandler extends Handler

{
	final CommentsFragment owner;
	
	CommentsUiHandler(CommentsFragment CmtFragment) {
		this.owner = CmtFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// Checked before showComments, so the toast appears with the message that draws the
			// last page.
			if (owner.loadedAll)
			{
				Toast.makeText(owner.context,
						owner.allLoadedMessage, Toast.LENGTH_LONG).show();
			}
			
			owner.showComments();
			break;


		case 1:
			Toast.makeText(owner.context, owner.getResources()
					.getString(R.string.string_toast_network),
					Toast.LENGTH_LONG).show();
			break;

		}
	}
}
