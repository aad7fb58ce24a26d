/*
 * Shows the signed-in user's profile from the app-wide UserInfo and lets the user edit name,
 * phone, email, address and sex; changes and a new avatar are posted to the server. onCreate must
 * load userInfo before initViews, because initViews already reads the phone number. initViews must
 * finish before showInfo fills the views it looks up. Click listeners built with this activity
 * drive the work: the sex dialog writes sexText, while submitInfo and uploadHeadIcon send
 * FineHttpPost requests that share one progressDialog and hand results to callback objects.
 * Photo-picking results arrive in onActivityResult and go straight to photoTake.
 */
package com.qualevan.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.config.ApiUrls;

import java.io.File;

import me.lib.fine.FineBitmap;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.SoftInput;
import me.lib.statanilysis.AnalysisHelper;
import me.lib.view.MyPhotoTake;

public class InfoModifyActivity extends Activity {
    /**
     * Alias of this, set in onCreate and passed to helpers that need an activity reference.
     */
    InfoModifyActivity activity;
    public TextView userIdText = null;
    public TextView customerTypeText = null;
    public TextView phoneText = null;
    public EditText userNameEdit = null;
    public EditText phoneEdit = null;
    public EditText emailEdit = null;
    public EditText addressEdit = null;
    public RelativeLayout sexLayout = null;
    public TextView sexText = null;
    public RelativeLayout modifyPasswordLayout = null;
    public Button exitButton = null;
    public ImageView okIcon = null;
    MyPhotoTake photoTake;
    ImageView headIcon;
	/**
	 * Choices listed by the sex dialog; submitInfo maps the chosen text back, so index 0 is sent
	 * as "0" and index 1 as "1".
	 */
	final static String[] FRUITS = new String[]{"男", "女"};
    private ProgressDialog progressDialog;
    // 用户的登录名和密码
	public String loginAccount = null;
	public String loginPassword = null;
    private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_personal_info_zsh);
        activity = this;
        userInfo = APP.getInstance().getUserInfo();
        initViews();
        showInfo();

        photoTake = new MyPhotoTake(activity);
	}

    /**
     * Copies userInfo into the views and turns stored codes into labels: customer type "0" becomes
     * 普通用户 and "1" becomes 企业用户, and sex 0 becomes 男 and 1 becomes 女. Sex is joined with "" first,
     * so replaceAll works on its string form whatever its declared type.
     */
    public void showInfo(){
        userIdText.setText(userInfo.UserID);
        customerTypeText.setText(userInfo.CustomerType.replaceAll("0","普通用户").replaceAll("1","企业用户"));
        userNameEdit.setText(userInfo.FullName);
        phoneEdit.setText(userInfo.MT);
        emailEdit.setText(userInfo.Email);
        addressEdit.setText(userInfo.AddressStr);
        sexText.setText((userInfo.Sex+"").replaceAll("0","男").replaceAll("1","女"));

        FineBitmap.display(headIcon, userInfo.HeadPic, FineBitmap.getBitmapDisplayConfig(activity, R.drawable.profile));
    }

    /**
     * 初始化UI控件
     */
	public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvTitle.setText("个人信息修改");

        ImageView ivHeader = (ImageView) findViewById(R.id.iv_back);
        ivHeader.setOnClickListener(new BackClickListener(this));

        headIcon= (ImageView) findViewById(R.id.headIconImg);
        userIdText = (TextView) findViewById(R.id.text_id);
        customerTypeText = (TextView) findViewById(R.id.text_customer_type);
        phoneText = (TextView) findViewById(R.id.textUserPhone);
        // phoneText shows the same MT value as phoneEdit, but as a label the user cannot change.
        phoneText.setText(userInfo.MT);
        userNameEdit = (EditText) findViewById(R.id.editUserName);
        phoneEdit = (EditText) findViewById(R.id.editPhoneNumber);
        phoneEdit.setText(userInfo.MT);
        emailEdit = (EditText) findViewById(R.id.editEMail);
        addressEdit = (EditText) findViewById(R.id.editAddress);

        new SoftInput(this).hideOnActivityStarted();
        // One dialog instance is shared by uploadHeadIcon and submitInfo.
        progressDialog = new ProgressDialog(this);
        sexText = (TextView) findViewById(R.id.tv_sex);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        sexLayout.setOnClickListener(new SexClickListener(this));

        modifyPasswordLayout = (RelativeLayout) findViewById(R.id.modifyPWBtn);
        modifyPasswordLayout.setOnClickListener(new InfoModifyPassClick(this));
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.setOnClickListener(new InfoModifyDataClick(this) );
        exitButton = (Button) findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new InfoModifyLogoutClick(this));

        findViewById(R.id.modifyInfoRl).setOnClickListener(new InfoModifyPhotoClick(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, whatever its request code, to photoTake; super.onActivityResult
        // is not called.
        photoTake.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *上传头像
	 */
    final void uploadHeadIcon(String path){
        // Each call builds a fresh FineHttpPost that carries the session user id and the file at
        // path, so path must name a readable file on the device.
        FineHttpPost fineHttpPost=new FineHttpPost();
        fineHttpPost.addBodyParameter("UID",UserSession.userId);
        fineHttpPost.addBodyParameter("imageFile",new File(path));
        //自定义进度框
        fineHttpPost.configProgressDialog(progressDialog,"正在上传头像，请稍候...");
        //网络请求
        fineHttpPost.post(ApiUrls.UPDATE_USER_PIC_URL,new AvatarUploadCallBack(this));
    }

    /**
     *更新用户数据
     */
    final void submitInfo(){
        // Values are sent as typed, without trimming or checks; an empty field is posted as an
        // empty string.
        String name=userNameEdit.getText().toString();
        String phone=phoneEdit.getText().toString();
        String email=emailEdit.getText().toString();
        String address=addressEdit.getText().toString();
        // Reverses showInfo's mapping, so "女" becomes "1" and "男" becomes "0" and the server gets
        // back the codes it supplied.
        String sex=sexText.getText().toString().replaceAll("男","0").replaceAll("女","1");
        FineHttpPost fineHttpPost=new FineHttpPost();
        // The user id comes from UserSession rather than from userInfo, so the session must be
        // filled before this screen submits.
        fineHttpPost.addBodyParameter("UID",UserSession.userId);
        fineHttpPost.addBodyParameter("Email",email);
        fineHttpPost.addBodyParameter("Address",address);
        fineHttpPost.addBodyParameter("Sex",sex);
        fineHttpPost.addBodyParameter("MT",phone);
        fineHttpPost.addBodyParameter("UserName",name);
        fineHttpPost.configProgressDialog(progressDialog);
        fineHttpPost.post(ApiUrls.UPDATE_USER_INFO_URL,new UserInfoUpdateCallBack(this));
    }

	@Override
	protected void onResume() {
		super.onResume();
        // Reloads the profile only when it is missing; an already loaded userInfo is kept even if
        // the app-wide copy has changed.
        if (userInfo == null) {
            userInfo = APP.getInstance().getUserInfo();
        }
		SharedPreferences preferences = getSharedPreferences("user_login_info",
				MODE_PRIVATE);
		// Both saved credentials default to empty strings when nothing was stored under "name" or
		// "password".
		loginAccount = preferences.getString("name", "");
		loginPassword = preferences.getString("password", "");
		AnalysisHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPause(this);
	}

}
