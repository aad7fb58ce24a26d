/*
 * Renders each rule entry as a row with its title and content. The load callback hands this
 * adapter the rule list and attaches it to the fragment's linear container. Each holder keeps no
 * state beyond its two injected views.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.TitleContent;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;

public class RuleAdapter extends FineBaseAdapter<TitleContent>
{

	public RuleAdapter(Context context)
	{
		super(context);

	}

	@Override
	public int getConvertViewId(int position)
	{
		return R.layout.wdtm_rule_item;
	}

	@Override
	public YunViewHolderInject<TitleContent> getNewHolder(int position)
	{
		return new RuleHolder();
	}

	class RuleHolder implements YunViewHolderInject<TitleContent>
	{
		@ViewInject(R.id.info1)
		TextView	titleView;
		@ViewInject(R.id.info2)
		TextView	contentView;

		@Override
		public void loadData(TitleContent t, int position, View convertView)
		{
			bind(t, position, convertView);
		}

		/**
		 * Both texts are set on every bind, so a row never keeps text from an earlier entry.
		 */
		public void bind(TitleContent bean, int position, View convertView)
		{
			titleView.setText(bean.Title);
			contentView.setText(bean.Content);
		}
	}
}
