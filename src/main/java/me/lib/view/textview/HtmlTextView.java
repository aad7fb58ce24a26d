/*
 * Shows an HTML string as styled text whose links respond to taps; each constructor installs the
 * link movement method, and setHtml parses the markup into spans.
 */
package me.lib.view.textview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持连接点击
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
		setMovementMethod(ScrollingMovementMethod.getInstance());
		// Replaces the scrolling method set just above; as its subclass, it keeps scrolling while
		// also dispatching link taps.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMovementMethod(ScrollingMovementMethod.getInstance());
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(ScrollingMovementMethod.getInstance());
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void setHtml(String html) {
		setText(Html.fromHtml(html));
	}

}
