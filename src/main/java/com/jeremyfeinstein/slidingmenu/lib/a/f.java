package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class f extends ListActivity implements b_2 {

	private c a;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = new c(this);
		a.a(savedInstanceState);
		
		// ListActivity needs a ListView with id android.R.id.list. Setting it here also passes it
		// to the helper, so this must follow helper creation.
		ListView lv = new ListView(this);
		lv.setId(android.R.id.list);
		setContentView(lv);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		a.b(savedInstanceState);
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v != null) return v;
		// When the activity's own content has no match, the lookup goes through the helper
		// instead.
		return a.a(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		a.c(outState);
	}

	@Override
	public void setContentView(int id) {
		// Inflating with a null root drops the layout's root params, so MATCH_PARENT on both axes
		// is applied instead.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		// Every setContentView overload ends here, so the helper receives each content view.
		super.setContentView(v, params);
		a.a(v, params);
	}

	@Override
	public void a(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v) {
		a(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void a(View v, ViewGroup.LayoutParams params) {
		a.b(v, params);
	}

	@Override
	public SlidingMenu a() {
		return a.a();
	}

	@Override
	public void b() {
		a.b();
	}

	@Override
	public void c() {
		a.c();
	}

	@Override
	public void d() {
		a.d();
	}

	@Override
	public void e() {
		a.e();
	}

	@Override
	public void a(boolean b) {
		a.a(b);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets the key first; default handling runs only when it returns false.
		boolean b = a.a(keyCode, event);
		if (b) return b;
		return super.onKeyUp(keyCode, event);
	}

}
