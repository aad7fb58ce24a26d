/*
 * Opens the publish form from the idea list's header button. In one back-stack transaction it
 * detaches the list fragment tagged "frag", adds a new IdeaSuggestFragment to mainPane and passes
 * it the instructions from the first page.
 */
package com.qualevan.activity.maintab.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.qualevan.R;

class PublishClickListener implements View.OnClickListener {
	final IdeaListFragment ideaFragment;
		PublishClickListener(IdeaListFragment m5){
			ideaFragment=m5;
		}
		@Override
		public void onClick(View v) {
			
			// Taps do nothing while instructions is null, for example before the first page has
			// arrived.
			if(ideaFragment.instructions!=null){
				FragmentManager fmgr = ideaFragment.getActivity().getSupportFragmentManager();
				Fragment frag=fmgr.findFragmentByTag("frag");
				FragmentTransaction transaction = fmgr.beginTransaction();
				transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in,
						R.anim.right_out);	
				// The detached list keeps its state, and SubmitCallBack later finds it again by
				// the same "frag" tag to refresh it.
				transaction.detach(frag);
				
				IdeaSuggestFragment ideaEdit = new IdeaSuggestFragment();
				transaction.add(R.id.mainPane, ideaEdit);
				ideaEdit.setInstructions(ideaFragment.instructions);
				transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
						transaction.addToBackStack(null);
						transaction.commit();
			}
		}
}
