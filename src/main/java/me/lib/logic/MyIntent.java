package me.lib.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Intent 链式构建: MyIntent.create(context, X.class).put(k, v).type(1).start()
 */
public class MyIntent {
	private Context context;
	private Intent intent;

	private MyIntent(Context context, Class<?> cls) {
		this.context = context;
		this.intent = new Intent(context, cls);
	}

	public static MyIntent create(Context context, Class<?> cls) {
		return new MyIntent(context, cls);
	}

	public MyIntent put(String key, String value) {
		intent.putExtra(key, value);
		return this;
	}

	public MyIntent put(String key, int value) {
		intent.putExtra(key, value);
		return this;
	}

	public MyIntent put(String key, Serializable value) {
		intent.putExtra(key, value);
		return this;
	}

	public MyIntent put(String key, Parcelable value) {
		intent.putExtra(key, value);
		return this;
	}

	/** int extra "type" */
	public MyIntent type(int type) {
		intent.putExtra("type", type);
		return this;
	}

	public Intent getIntent() {
		return intent;
	}

	/**
	 * A context that is not an Activity starts the screen in a new task, as Android requires.
	 */
	public void start() {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The context must be an Activity, which receives the result. */
	public void startActivityForResult(int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
