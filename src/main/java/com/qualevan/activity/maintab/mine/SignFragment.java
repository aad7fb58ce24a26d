/*
 * Shows the daily check-in screen: the user's avatar and name, a check-in button, and a look that
 * switches between unsigned and signed. onStart loads today's sign status through SignListLoader
 * and hands the reply to callBack, but only while signInfo is still null. A tap on the button
 * container posts through SignPoster when the user has not signed yet and the device is online,
 * and the signing flag blocks repeat posts. The reply stores signInfo, redraws the signed state
 * and updates the experience text. showSigned and showUnsigned use the colours and backgrounds
 * that initView sets.
 */
package com.qualevan.activity.maintab.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.APP;
import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.login.SignList;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.config.ApiUrls;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.request.SignListLoader;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.lib.fine.FineBitmap;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BasePoster;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.MyNetWorkConnect;
import me.lib.logic.ShareUmen;

/**
 * 每日签到
 */
@Layout(R.layout.sign_activity)
public class SignFragment extends FineFragment {

    @ViewInject(R.id.profile_image) ImageView profileImage;
    @ViewInject(R.id.profile_info1) TextView profileName;
    @ViewInject(R.id.profile_info2) TextView profileExp;
    @ViewInject(R.id.weekContainer) ViewGroup weekContainer;
    @ViewInject(R.id.sign_btn_container) ViewGroup signBtnContainer;
    @ViewInject(R.id.sign_btn_info1) TextView signBtnInfo1;
    @ViewInject(R.id.sign_btn_info2) TextView signBtnInfo2;
    @ViewInject(R.id.sign_btn_main) TextView signBtnMain;
    @ViewInject(R.id.sign_instructions_title) TextView instructionsTitle;
    @ViewInject(R.id.sign_instructions) TextView instructions;
    @ViewInject(R.id.sign_flag) TextView signFlag;
    @ViewInject(R.id.mainPane) View mainPane;

    /**
     * Today's cell in the week strip. showSigned and showUnsigned skip it while it is null, and
     * animateSignFlag reads its measured height.
     */
    TextView signDayText;

    /**
     * Drawable resource ids, not colours; they go to setBackgroundResource.
     */
    int unsignedBg, signedBg;
    /**
     * Resolved ARGB colour values for setTextColor: red for unsigned, white for signed.
     */
    int signedTextColor, unsignedTextColor;

    ShareUmen share;
    View.OnClickListener clickListener = new ShareClickListener(this);

    /**
     * Today's sign state. It stays null until a load or a sign reply sets it. Because onStart
     * loads only while it is null, coming back to the fragment later does not reload.
     */
    SignList.SignInfo signInfo;

    /**
     * One poster instance is reused for every tap.
     */
    SignPoster poster = new SignPoster();
    /** True while a sign request is awaiting its reply. */
    boolean signing;
    BaseCallBack<SignList> callBack = new SignInCallBack(this);
    ViewTreeObserver.OnPreDrawListener preDrawListener = new SignInPreDrawListener(this);

    @Override protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HeaderHelper header = new HeaderHelper(view);
        header.setTitle("每日签到");
        header.setBackVisible(true);
        header.setCollectionButton(clickListener);
        // User info is read from APP each time the view is built. The avatar uses the profile
        // drawable as its display config placeholder.
        UserInfo info = APP.getInstance().getUserInfo();
        FineBitmap.display(profileImage, info.HeadPic, FineBitmap.getBitmapDisplayConfig(context, R.drawable.profile));
        profileName.setText("用户名：" + info.FullName);
        // getColor turns the resource into an ARGB int so it can go straight to setTextColor.
        // Color.WHITE is already such a value.
        unsignedTextColor = getResources().getColor(R.color.sign_red_2);
        signedTextColor = Color.WHITE;
        unsignedBg = R.drawable.sign_circle_white;
        signedBg = R.drawable.sign_circle_red;
    }

    @Override public void onStart() {
        if (signInfo == null) {
            SignListLoader loader = new SignListLoader();
            // The loading panel is tied to mainPane and handed to the loader, and it is used only
            // for this initial status load.
            LoadingView loadPanel = new LoadingView(view);
            loadPanel.setContentViews(mainPane);
            loader.configLoadPanel(loadPanel);
            loader.setCallBack(callBack).load();
        }
        super.onStart();
    }

    /** 点击按钮 签到 */
    @OnClick(R.id.sign_btn_container) public void onSignClick(View v) {
        // A tap while a post is in flight is dropped, so each tap sends at most one request.
        if (signing) {
            return;
        }
        if (!signInfo.isSigned()) {
            // When offline, only the network-error toast is shown and signing stays false, so the
            // user can tap again once connected.
            if (MyNetWorkConnect.isNetWorkConnected(context)) {
                animateSignFlag();
                // Shakes the button sideways for two cycles over 350 ms, while the flag drops in
                // at the same time.
                Animation shake = new TranslateAnimation(-3f, 3f, 0f, 0f);
                shake.setInterpolator(new CycleInterpolator(2));
                shake.setDuration(350);
                signBtnContainer.startAnimation(shake);
                // Until the reply sets signInfo, isSigned() stays false, so signing keeps another
                // tap from posting again.
                signing = true;
                poster.post();
            } else {
                ToastUtil.showNetworkError(context);
            }
        } else {
            // The already-signed path sends no request: it wobbles the flag, gives a smaller shake
            // (2 px ends instead of 3) and shows a toast.
            shakeSignFlag();
            Animation shake = new TranslateAnimation(-2f, 2f, 0f, 0f);
            shake.setInterpolator(new CycleInterpolator(2));
            shake.setDuration(350);
            signBtnContainer.startAnimation(shake);
            ToastUtil.show(context, "今日已签到过了亲");
        }
    }

    private void animateSignFlag() {
        // Drops signFlag from above. translationY runs from minus the day cell's measured height
        // plus 10 px down to 2 dp, bouncing at the end over 500 ms. For a 60 px cell at density 2,
        // that is -50 px to 4 px.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(signFlag, "translationY", (-signDayText.getMeasuredHeight() + 10), AppInfo.density * 2);
        mAnimator.setInterpolator(new BounceInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /** 签到标记的摇摆动画 */
    final void shakeSignFlag() {
        // A view Animation, so signFlag's layout position does not change. At 300 ms it ends just
        // before the button's 350 ms shake.
        Animation shake = new TranslateAnimation(-3f, 3f, 0f, 0f);
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setDuration(300);
        signFlag.startAnimation(shake);
    }

    /**
     * 单击签到按钮的响应
     */
    class SignPoster extends BasePoster {

        /**
         * Both reply paths clear signing first, so the button takes taps again whatever the
         * outcome.
         */
        @Override protected void onLoadSuccess(BaseBean bean) {
            signing = false;
            handleSignResult((SignList) bean);
        }

        @Override protected String getUrl() {
            return ApiUrls.ADD_SIGN_URL;
        }

        @Override protected Class<?> getClazz() {
            return SignList.class;
        }

        /**
         * Adds no parameters of its own to the post.
         */
        @Override protected void onAddParams(FineHttpPost post) {
        }

        protected void handleSignResult(SignList signList) {
            // signInfo is stored before the redraw, so the next tap takes the already-signed
            // branch. Exp is the experience just gained and TotalExp is the new total.
            signInfo = signList.data.SignInfo;
            showSigned(signList.data.SignInfo);
            ToastUtil.show(context, "今日已签到，加" + signList.data.SignInfo.Exp + "经验");
            profileExp.setText("经验值：" + signList.data.SignInfo.TotalExp);
        }

        @Override protected void onLoadFailure(String errorMsg) {
            // signInfo is left as it was, so after the server's message the user can tap to try
            // again.
            signing = false;
            ToastUtil.show(context, errorMsg);
        }
    }

    /**
     * 未签到时相关的ui变化
     */
    final void showUnsigned() {
        // Puts the day cell back to red text on a white circle and shows the main button text in
        // place of the two info lines.
        if (signDayText != null) {
            signDayText.setText("今日\n未签");
            signDayText.setTextColor(unsignedTextColor);
            signDayText.setBackgroundResource(unsignedBg);
        }
        signBtnMain.setVisibility(View.VISIBLE);
        signBtnInfo1.setVisibility(View.GONE);
        signBtnInfo2.setVisibility(View.GONE);
    }

    /** 签到后相关的ui变化 */
    void showSigned(SignList.SignInfo signInfo) {
        // Redraws from the signInfo passed in rather than from the field. handleSignResult passes
        // the same object it stores.
        if (signDayText != null) {
            signDayText.setText("今日\n已签");
            signDayText.setTextColor(signedTextColor);
            signDayText.setBackgroundResource(signedBg);
        }
        signBtnMain.setVisibility(View.GONE);
        signBtnInfo1.setVisibility(View.VISIBLE);
        signBtnInfo2.setVisibility(View.VISIBLE);
        // With ContinueDays 3 and NextExp 10, the lines read "您连续签到3天" and "明天签到送10经验".
        signBtnInfo1.setText("您连续签到" + signInfo.ContinueDays + "天");
        signBtnInfo2.setText("明天签到送" + signInfo.NextExp + "经验");
    }
}
