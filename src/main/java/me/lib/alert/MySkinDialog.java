/*
 * Adds two selectable skins to MyDialog. skin picks a skin layout by index and must be called
 * before init. init inflates that layout and, for index 1, shows the text close view with normal
 * and pressed colours. showImageClose swaps the text close for an image close view and works only
 * after init. Window sizing follows the same 90% width and 80% height rule and logs the width
 * values.
 */
package me.lib.alert;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.AppInfo;

import me.lib.logic.LogUtil;
import me.lib.logic.MyColorState;

public class MySkinDialog extends MyDialog {

	public MySkinDialog(Activity act) {
		super(act);
	}

	/**
	 * 仅文字关闭按钮变色样式
	 */
	private void Skin1() {
		// The cast requires the close view in skin 1 to be a TextView.
		TextView close = (TextView) hold.close;
		MyColorState.create(context)
		.normal(R.color.take_order_pressed)
		.pressed(R.color.font_color_zihei)
		.init(close);
		hold.close.setVisibility(View.VISIBLE);
	}

	private View close2;

	/**
	 * 显示关闭图标
	 */
	public MySkinDialog showImageClose() {
		// This needs init first. Tapping close2 calls closeClick if set, then dismisses the dialog.
		close2 = contentView.findViewById(R.id.close2);
		close2.setVisibility(View.VISIBLE);
		hold.close.setVisibility(View.GONE);
		close2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (closeClick != null) {
					closeClick.close(mDialog);
				}
				// This uses dismiss rather than cancel, so a cancel listener on the dialog is not
				// triggered, unlike the base close view.
				MySkinDialog.this.dismiss();
			}
		});
		return this;
	}

	public static MySkinDialog create(Activity act) {
		return new MySkinDialog(act);
	}

	/**
	 * 切换皮肤
	 *
	 * @param skinIndex
	 *            0 默认样式；1 仅文字关闭按钮变色样式
	 */
	public MySkinDialog skin(int skinIndex) {
		this.skinIndex = skinIndex;
		// Valid indexes are 0 and 1 only. Any other index throws ArrayIndexOutOfBoundsException.
		skinID = skins[skinIndex];
		return this;
	}

	int[] skins = { R.layout.act_lineinfo_qq_alert_dialog,
			R.layout.act_lineinfo_qq_alert_dialog2 };
	/**
	 * Defaults to 0, so the default skin is used unless skin() is called.
	 */
	private int skinIndex;

	@Override
	public MySkinDialog init(int contentLayoutResID) {
		super.init(contentLayoutResID);
		// This runs after super.init, because Skin1 needs the injected hold.
		if(skinIndex == 1) {
			Skin1();
		}
		return this;
	}

	@Override
	public void onAttachedToWindow() {
		int maxW = (int) (AppInfo.screenWidth * 0.9);
		int maxH = (int) (AppInfo.screenHeight * 0.8);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		LogUtil.d("p.width", Integer.valueOf(lp.width));
		LogUtil.d("maxW", Integer.valueOf(maxW));
		lp.width = maxW;

		// 超过范围以最大范围为准
		if (lp.height > maxH) {
			lp.height = maxH;
		}
		dialogWindow.setAttributes(lp);
		// This calls MyDialog's version, which applies the same gravity and size again.
		super.onAttachedToWindow();
	}
}
