/*
 * EditText with a clear icon in its right compound drawable slot. The icon is shown only while the
 * field has focus and holds text: the focus listener and the text watcher both call
 * setClearIconVisible, which puts the icon into or takes it out of that slot. A touch that lifts
 * over the icon empties the text, and the watcher then hides the icon again. A static helper
 * builds a horizontal shake animation.
 */
package com.qualevan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.qualevan.R;

/**
 * 封装了一个EditText, 带右侧一键删除按钮
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * 一键删除按钮, 并使用默认图片
	 */
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// 这里构造方法也很重要,不加这个很多属性不能在XML里面定义
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Takes an icon set in XML as drawableRight, falling back to a bundled drawable.
	 */
	private void init() {
		// 获取EditText的DrawableRight
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws a drawable only within its bounds, so they must be set to its
		// intrinsic size first.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);

		// 设置焦点变化的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	// 因为我们不能直接给EditText设置点击事件, 所以我们用记住我们按下的位置来模拟点击事件
	// 当我们按下的位置在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标, 竖直方向就没有考虑

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is null while the icon is hidden, so taps there do nothing when the field is
		// empty or unfocused.
		if (getCompoundDrawables()[2] != null) {

			boolean tappedX = false;
		
			if (event.getAction() == MotionEvent.ACTION_UP ) {
				
				// Only x is tested: with width 300, right padding 10 and a 40px icon, a lift at x
				// between 250 and 290 counts.
				tappedX = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
								.getIntrinsicWidth())
								&& (event.getX() < ((getWidth() - getPaddingRight())));
			}
				if (tappedX) {
					// Emptying the text fires onTextChanged, which hides the icon.
					setText("");
				}
		}
		// The event still goes to EditText, so cursor and focus handling carry on.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏, 调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		// Keeps the left, top and bottom drawables and swaps only the right one.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入结束后判断是否显示右侧的清除图标
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/** 晃动动画 */
	public void startShake() {
		this.setAnimation(createShakeAnimation(5));
	}
	
	/**
	 * Moves 0 to 10px along x; CycleInterpolator(counts) turns this into counts back-and-forth
	 * swings within 1000 ms, so 5 gives five shakes.
	 */
	public static Animation createShakeAnimation(int counts)
	{
		Animation translateAnimation;
		translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
	
}
