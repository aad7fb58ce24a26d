/*
 * Changes the signed-in user's password. The phone number arrives as the "MT" extra.
 * LoadUserInfoTask logs in with that number and the old password, so PassModifyCallBack receives
 * the account data. ChangePasswordTask posts MD5 digests of the old and new passwords to
 * UPDATE_PWD_URL and reports through handler: 0 once response holds the parsed reply, 1 if the
 * reply was not valid JSON. Both tasks read the edit fields, so initViews must have run before
 * either one starts.
 */
package com.qualevan.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.login.UserInfoData;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.net.request.LoginPoster;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import me.lib.fine.http.BaseCallBack;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PassModifyActivity
 * @Description: 密码修改
 */
public class PassModifyActivity extends Activity {
	public RelativeLayout updateLayout = null;
	public EditText oldPwdEdit = null;
	public EditText newPwdEdit = null;
	public EditText confirmPwdEdit = null;

	public String action = null;
	public ParamList params = null;
	public String mtValue = null;
	public ProgressDialog progressDialog = null;
	public List<Map<String, Object>> items = null;
	public JSONObject response = null;

	public String mt = null;

	public SharedPreferences prefs = null;
    /**
     * Receives the LoginPoster result produced by LoadUserInfoTask.
     */
    BaseCallBack<UserInfoData> userInfoCallback = new PassModifyCallBack(this);
	Handler handler = new PassModifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_modify_zsh);
		loadMt();
		initViews();
	}

	public void loadMt() {
		Intent intent = getIntent();
		// mt stays null when the starting Intent has no "MT" extra, and LoadUserInfoTask then
		// posts a null account.
		mt = intent.getStringExtra("MT");
	}

	public void initViews() {

        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvTitle.setText("密码修改");

        ImageView ivClose = (ImageView) findViewById(R.id.iv_back);
        ivClose.setOnClickListener(new PassModifyCloseClick(this));

		// Same preferences file that the login and profile screens read.
		prefs = getSharedPreferences("user_login_info", MODE_PRIVATE);
		progressDialog = new ProgressDialog(this);

		updateLayout = (RelativeLayout) findViewById(R.id.rl_password_update);
		oldPwdEdit = (EditText) findViewById(R.id.editOld);
		newPwdEdit = (EditText) findViewById(R.id.editNew);
		confirmPwdEdit = (EditText) findViewById(R.id.editQuery);

		updateLayout.setOnClickListener(new PassModifySubmitClick(this)
				);
	}

	/**
	 * 计算字符串的MD5值（十六进制小写）
	 */
	public static String md5(String string) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// Returns "" when no MD5 implementation is available, so ChangePasswordTask would then
			// post empty strings as both hashes.
			return "";
		}
		// 每个字符只取低8位
		char[] chars = string.toCharArray();
		// For example, 'a' (0x61) keeps its value, while a char 0x4E2D becomes the byte 0x2D.
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		byte[] hash = digest.digest(bytes);
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// toHexString prints the byte 0x0A as "a", so a leading "0" is added to make "0a";
			// masking with 0xFF turns -1 into 255, printed "ff". The 16 digest bytes therefore
			// always give 32 lowercase characters.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalysisHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPause(this);
	}

    /**
     * 调用登录api，获取用户info
     */
    class LoadUserInfoTask implements Runnable {
        @Override
        public void run() {
            LoginPoster loginPoster = new LoginPoster();
            // Uses the trimmed old password as the login password, the same value
            // ChangePasswordTask hashes as Pwd.
            loginPoster.account = mt;
            loginPoster.password = oldPwdEdit.getText().toString().trim();
            // The login result goes to userInfoCallback, not to handler.
            loginPoster.setCallBack(userInfoCallback).post();
        }
    }

	/**
	 * 提交修改密码的请求，结果交由handler处理
	 *
	 */
    class ChangePasswordTask implements Runnable {

        @Override
        public void run() {
            // Writes action and params into the activity fields, so each run replaces the previous
            // request data.
            action = ApiUrls.UPDATE_PWD_URL;
            params = new ParamList();
            params.addItem("UID", UserSession.userId);
            // Both passwords are trimmed before hashing, so surrounding spaces in either field are
            // ignored; only the digests are posted.
            params.addItem("Pwd", md5(oldPwdEdit.getText().toString().trim()));
            params.addItem("NewPwd", md5(newPwdEdit.getText().toString().trim()));
            String responseText;
            try {
                responseText = HttpPostHelper.sendPost(action, params);
                response = new JSONObject(responseText);
                handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                // Only JSONException is caught here; message 1 leaves response at its previous
                // value.
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        }

    }
}
