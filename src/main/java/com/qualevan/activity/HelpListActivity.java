/*
 * Builds the help center screen. A background thread is started in onCreate, and fetchHelpItems
 * parses the server's groups into items, each a map holding a Title and a Children list of ID,
 * Title and HelpUrl maps, then posts a status code to handler. renderItems turns items into one
 * column of title rows, each followed by its child rows. Tapping a child opens HelpDetailActivity
 * with that child's url and title.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心
 * */
public class HelpListActivity extends Activity {
	
	/**
	 * Group maps filled by fetchHelpItems and read by renderItems; the list is created in
	 * initViews.
	 */
	public List<Map<String, Object>> items = null;
	public LinearLayout container = null;
	public Runnable fetchTask = new HelpListLoader(this);
	Handler handler = new HelpMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_list_zsh);
		((TextView)findViewById(R.id.tv_header_title)).setText("帮助中心");
		
		this.initViews();
		// initViews runs before the thread starts, so items and container already exist when
		// fetchTask runs.
		new Thread(fetchTask).start();
	}
	
	public void initViews() {
		ImageView imgBack = (ImageView) findViewById(R.id.iv_back);
		imgBack.setOnClickListener(new HelpCloseClickListener(this));
		this.items = new ArrayList<Map<String, Object>>();
		this.container = (LinearLayout) findViewById(R.id.ll_help_item);
	}
	
	public void fetchHelpItems() {
		String url = ApiUrls.HELP_LIST_URL;
		ParamList params = new ParamList();
		try {
			JSONObject json = new JSONObject(HttpGetHelper.sendGet(url, params));
			// Only a result of "1" is parsed, and anything else posts 0. A JSONException,
			// including one from a malformed body, posts 99. Message 1 is sent only after every
			// group has been added to items.
			if(json.get("result").toString().equals("1")){
				JSONArray jArr = new JSONArray(json.get("data").toString());
				for(int i=0;i< jArr.length();i++){
					Map<String , Object> item = new HashMap<String,Object>();
					JSONObject obj = jArr.getJSONObject(i);
					item.put("Title", obj.get("Title"));
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					// Every group must have Children; getJSONArray throws when it is missing,
					// which ends in message 99.
					JSONArray children = obj.getJSONArray("Children");
					for (int j=0;j <children.length(); j++) {
						JSONObject o = children.getJSONObject(j);
						Map<String , Object> its = new HashMap<String,Object>();
						its.put("ID", o.get("ID"));
						its.put("Title", o.get("Title"));
						its.put("HelpUrl", o.get("HelpUrl"));
						list.add(its);
					}
					item.put("Children", list);
					items.add(item);
				}
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(99);
		}
	}
	
	/**
	 * Clears container first so a second call rebuilds the rows instead of adding more. A group
	 * with two children adds three views: its title, then each child.
	 */
	final void renderItems() {
		this.container.removeAllViews();
		for (int index = 0; index < this.items.size(); index++) {
			Map<String, Object> item = this.items.get(index);
			// title for row
			View view = LayoutInflater.from(this).inflate(R.layout.infolist_help_title_for_zsh, null, false);
			HelpTitleHolder titleHolder = new HelpTitleHolder();
			titleHolder.textView = (TextView) view.findViewById(R.id.tv_title);
			titleHolder.textView.setText(item.get("Title").toString());
			container.addView(view);
			
			// items
			List<Map<String, Object>> children = (List<Map<String, Object>>)item.get("Children");
			for (int i=0;i < children.size();i++) {
				View vi = LayoutInflater.from(this).inflate(R.layout.infolist_help_content_for_zsh, null, false);
				Map<String, Object> c = children.get(i);
				HelpContentHolder contentHolder = new HelpContentHolder();
				contentHolder.textView = (TextView) vi.findViewById(R.id.tv_content);
				contentHolder.textView.setText(c.get("Title").toString());
				// Each child row keeps its ID in the hint and its HelpUrl in the view tag, which
				// the click listener reads back as the url.
				contentHolder.textView.setHint(c.get("ID").toString());
				vi.setTag(c.get("HelpUrl").toString());
				vi.setOnClickListener(new HelpItemClickListener(contentHolder.textView));
				container.addView(vi);
			}
		}
	}
	
	/**
	 * view for title
	 * */
	public static class HelpTitleHolder {
		TextView textView;
	}
	
	/**
	 * view for content
	 * */
	public static class HelpContentHolder{
		TextView textView;
	}
	
	/**
	 * click event for content item
	 * */
	class HelpItemClickListener implements View.OnClickListener {

		public TextView titleView = null;
		
		public HelpItemClickListener(TextView tv) {
			this.titleView = tv;
		}
		
		/**
		 * Passes the url and Title extras that HelpDetailActivity.readIntent requires.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HelpListActivity.this, HelpDetailActivity.class);
			// the url is in tag
			intent.putExtra("url", (String)v.getTag());
			intent.putExtra("Title", this.titleView.getText().toString());
			startActivity(intent);
		}
		
	}
	
}
