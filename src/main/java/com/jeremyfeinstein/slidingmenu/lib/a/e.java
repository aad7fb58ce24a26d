package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The helper in field a is created in onCreate, so only call the methods below after onCreate has
 * run.
 */
public class e extends FragmentActivity implements b_2 {

	private c a;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is built after super.onCreate and before any setContentView, because
		// setContentView dereferences it.
		a = new c(this);
		a.a(savedInstanceState);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		a.b(savedInstanceState);
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// When the activity's own content has no match, the lookup goes through the helper
		// instead.
		if (v != null) return v;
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
		// Every setContentView overload ends here, so the helper receives each content view after
		// the window has it.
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
