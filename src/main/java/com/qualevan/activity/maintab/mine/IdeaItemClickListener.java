/*
 * Opens IdeaDetailFragment for a tapped idea row. It detaches the fragment tagged "frag" and adds
 * the detail fragment to mainPane in one transaction. That transaction is put on the back stack,
 * so Back returns to the list.
 */
package com.qualevan.activity.maintab.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.qualevan.R;
import com.qualevan.bean.login.UserIdeas;

class IdeaItemClickListener implements View.OnClickListener {
		final IdeaListFragment.IdeaAdapter.IdeaViewHolder holder;
		private final UserIdeas.Idea idea;
		
		IdeaItemClickListener(IdeaListFragment.IdeaAdapter.IdeaViewHolder yunViewHolderInject, UserIdeas.Idea idea) {
			holder = yunViewHolderInject;
			this.idea = idea;
		}
		
		@Override
		public void onClick(View v) {
			FragmentManager fmgr = holder.adapter.ideaFragment.getActivity().getSupportFragmentManager();
			Fragment frag=fmgr.findFragmentByTag("frag");
			FragmentTransaction transaction = fmgr.beginTransaction();
			transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in,
					R.anim.right_out);
			// Detaching rather than removing keeps the list fragment and its state, so popping the
			// back stack re-attaches it as it was.
			transaction.detach(frag);
			IdeaDetailFragment ideaDetail =new IdeaDetailFragment();
			transaction.add(R.id.mainPane, ideaDetail);
			// commit applies the transaction asynchronously, so setting the idea here still
			// happens before the detail fragment builds its view.
			ideaDetail.setIdea(idea);
			transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
					transaction.addToBackStack(null);
					transaction.commit();
		}

}
