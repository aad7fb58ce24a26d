/*
 * Screen where the user picks destinations from a grid, enters a demand and submits both. On first
 * start it loads page data through WdtmLoader, and WdtmLoadCallBack stores the bean in data and
 * fills the titles, rules and grid. The attend button sends a logged-out user to login; otherwise
 * it posts the chosen destination IDs and the demand text, and SubmitCallBack handles the reply.
 * The selection lives in the grid cells' activated state, which DestinationItemClickListener
 * toggles per cell and the select-all box toggles all at once.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.bean.tab2.ActivityWdtmBean;
import com.qualevan.config.ApiUrls;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.LoginLauncher;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.LogUtil;
import me.lib.view.AdapterLinearLayout;
import me.lib.view.FineGridView;

@Layout(R.layout.wdtm_layout)
public class WdtmFragment extends FineFragment
{
	@ViewInject(R.id.attendButton)
	TextView			attendButton;
	@ViewInject(R.id.container1)
	AdapterLinearLayout	ruleContainer;
	@ViewInject(R.id.pane1)
	View				pane;

	@ViewInject(R.id.gridview)
	FineGridView		destinationGrid;
	@ViewInject(R.id.cb_wdtm)
	ImageView			selectAllBox;

	@ViewInject(R.id.body)
	ScrollView			bodyScroll	;
	@ViewInject(R.id.et_Demand)
	EditText 			demandInput ;
	@ViewInject(R.id.wdtm_title1)
	TextView			titleLabel1 ;
	@ViewInject(R.id.wdtm_title2)
	TextView			titleLabel2    ;
	@ViewInject(R.id.bottom_layout)
	View 		bottomLayout    ;
	HeaderHelper 		titleBar        ;
	RuleAdapter			ruleAdapter;

	DestinationAdapter	destinationAdapter;

	/**
	 * Loaded page bean, null until the load callback runs. submitSelection reads destination IDs
	 * from it by grid position.
	 */
	ActivityWdtmBean	data;
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		titleBar = new HeaderHelper(view);
		titleBar.setTitle("优惠特卖");
		titleBar.setBackVisible(true);
		ruleAdapter = new RuleAdapter(context);
		destinationAdapter = new DestinationAdapter(context);
		destinationGrid.setAdapter(destinationAdapter);
		destinationGrid.configParentScroll(bodyScroll);
		destinationGrid.setOnItemClickListener(new DestinationItemClickListener(this));

		
	}
	
	/**
	 * Created once with the fragment and reused for every load.
	 */
	BaseCallBack<ActivityWdtmBean>	loadCallBack	=  new WdtmLoadCallBack(this);

	@Override
	public void onStart()
	{
		super.onStart();
		// Loads only while no data is held, so the page is not requested again once the callback
		// has set data.
		if (data == null)
		{
			LoadingView loading = new LoadingView(view);
			// The loading view gets the body scroll and the bottom bar as its content views for
			// the request.
			loading.setContentViews(bodyScroll,bottomLayout);
			WdtmLoader http = new WdtmLoader();
			http.configLoadPanel(loading);
			http.setCallBack(loadCallBack).load();
		}
	}

	@OnClick(R.id.attendButton)
	public void onAttendClick(View v)
	{
		// Submitting needs a session. The login screen is opened for a result, and
		// onActivityResult only logs, so nothing is submitted automatically on return.
		if(!UserSession.isLoggedIn())
		{
			LoginLauncher.launchLoginForResult(context,"",true);
		}else{
			submitSelection();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogUtil.d("onActivityResult");
	}

	private void submitSelection()
	{
		// Grid positions index data.data.Destinations directly, so the grid must show that same
		// list in the same order. The load callback passes that list to the adapter.
		ArrayList<Integer> array = destinationGrid.getAllActivatedItemsPosition();
		if(array.size()==0)
		{
			ToastUtil.show(context,	"至少选一个目的地");
		}else
		{
			// Builds the comma-separated ID list: IDs 5 and 9 produce "5,9," and the trailing
			// comma is then cut, giving "5,9".
			StringBuffer buffer = new StringBuffer();
			for(Integer i:array)
			{
				ActivityWdtmBean.WdtmDestinations d = data.data.Destinations.get(i);
				buffer.append(d.ID+",");
			}
			String str = buffer.toString();
			// Always true here, because at least one position was selected.
			if(str.length()>0)
			{
				str = buffer.substring(0, str.length()-1);
			}
			String demand = demandInput.getText().toString();
			FineHttpPost http = new FineHttpPost();
			http.addBodyParameter("MddStr",str);
			http.addBodyParameter("Demand",demand);
			http.configProgressDialog(new ProgressDialog(context));
			http.post(ApiUrls.WDTM_SUBMIT,new SubmitCallBack(this));
		}		
	}
	
	@OnClick(R.id.cb_wdtm)
	public void onSelectAllClick(View v)
	{
		// The box's selected state is the select-all toggle, and flipping it sets every cell's
		// activated state to match.
		if(v.isSelected())
		{
			v.setSelected(false);
			destinationGrid.setAllItemsActivated(false);
		}else 
		{
			v.setSelected(true);
			destinationGrid.setAllItemsActivated(true);
		}
	}
	@OnClick(R.id.cb_wdtm_text)
	public void onSelectAllIconClick(View v)
	{
		// The label beside the box passes the box itself to the box's handler, so both controls
		// toggle the same state.
		onSelectAllClick(selectAllBox);
	}
}
