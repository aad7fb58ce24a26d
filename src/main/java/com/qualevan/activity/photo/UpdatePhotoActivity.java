/*
 * Screen for posting a photo to the wall with a school, a style type and a description. submit
 * checks login and then each input in turn, stopping at the first failure with a toast or a jump
 * to the login screen, then shows a loading dialog and runs UploadRunnable on a worker thread. The
 * runnable posts the form to "ReleasePic" and passes the reply, the shared request object and the
 * handler to CommonUtils.sendResult; UpdatePhotoHandler then closes the dialog and shows a toast
 * according to the message code.
 */
package com.qualevan.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.util.HttpUtil;
import com.qualevan.activity.util.JsonResult;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdatePhotoActivity extends Activity
{
	//提交
	public TextView submitView = null;
	//追加图片
	public TextView pickPhotoView = null;
	//照片图片
	public ImageView photoImage = null;
	//请求结果
	public JsonResult request = new JsonResult();
	//图片Bitmap
	public Bitmap photoBitmap;
	//选校
	public EditText schoolEdit = null;
	//描述
	public EditText descriptionEdit = null;
	//选择类型
	public TextView typeText = null;
	//学校
	public String school = null;
	//描述
	public String description = null;
	//类型
	public int type = 0;
	//接收数据
	Handler handler = new UpdatePhotoHandler(this);
	public String thumbPath = "";
	//照片路径
	public String photoPath = "";
	
	//创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_photo);
		initViews();
	}
	
	//初始化UI
	public void initViews()
	{
		schoolEdit = (EditText)findViewById(R.id.edit_school);
		descriptionEdit = (EditText)findViewById(R.id.edit_description);
		typeText = (TextView)findViewById(R.id.text_type);
		submitView = (TextView)findViewById(R.id.textView1);
		pickPhotoView = (TextView)findViewById(R.id.textView2);
		photoImage = (ImageView)findViewById(R.id.imageView1);
		
		submitView.setOnClickListener(new SubmitClickListener(this));
		pickPhotoView.setOnClickListener(new PhotoPickClickListener(this));
	}
	
	//提交
	public void submit()
	{
		// Login is checked first, so a logged-out user is sent to the login screen before any
		// input is checked, and the typed values stay in place.
		if(!PhoneValidator.isLoggedIn())
		{
			Intent intent = new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			return;
		}
		
		school = schoolEdit.getText().toString();
		if(school.equals(""))
		{
			ToastUtil.show(this, "请输入学校吧，让同校的小伙伴可以支持你");
			return;
		}
		
		// A type of 0 means no style was recognized, and the submit stops here.
		type = getType(typeText.getText().toString());
		if(type == 0)
		{
			ToastUtil.show(this, "请输入上墙照片的风格");
			return;
		}
		
		// The submit also needs a photo path to have been set before anything is sent.
		if(photoPath.equals(""))
		{
			ToastUtil.show(this, "请选择上墙照片");
			return;
		}
		
		// The description is read last and is the only field that is not checked, so it may be
		// empty.
		description = descriptionEdit.getText().toString();
		// The dialog opened here is closed by UpdatePhotoHandler when it handles the upload's
		// message.
		CommonUtils.showLoadingDialog(this, "", false);
		
		// The post runs on a separate thread because HttpUtil.post returns the reply directly,
		// which would hold up the UI thread.
		new Thread(new UploadRunnable()).start();
	}
	
	//获得类型
	public int getType(String typeStr){return 0;}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//上传
	class UploadRunnable implements Runnable
	{
		@Override
		public void run() {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// school, description, type and photoPath were assigned in submit before Thread.start,
			// so the new thread sees those values.
			nameValuePairs.add(new BasicNameValuePair("UserId", UserSession.userId));
			nameValuePairs.add(new BasicNameValuePair("school", school));
			nameValuePairs.add(new BasicNameValuePair("description", description));
			nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
			nameValuePairs.add(new BasicNameValuePair("image", photoPath));

			String json = HttpUtil.post("ReleasePic", nameValuePairs);

			// request is the activity's shared JsonResult; the handler reads its getCause for the
			// toast on code 0.
			CommonUtils.sendResult(request, json, handler);
		}
	}
}
