/*
 * Collects insurance details for an order. It reads the order id and the number of insured people,
 * loads the user's saved visitors from the local database, and appends one blank entry per insured
 * person. All of them are shown in a list under a header that counts the visitors and offers an
 * add button. onActivityResult updates that list after a contact is picked or another screen
 * returns, and the submit button gets its own listener.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppEnv;
import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.adapter.PersonalInfoAdapter;
import com.qualevan.database.DatabaseManager;
import com.qualevan.database.PersonalInfoDao;
import com.qualevan.ui.common.HeaderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填写游客信息
 * */
public class Insure_Personal_Info_Activity extends Activity{
	private static final String INSURE_TITLE = "填写保险信息";
	private static final int REQUEST_VISITOR = 1;
	private static final int REQUEST_CONTACTS = 2;
	
	/**
	 * Static, so it is shared across instances; onActivityResult writes a picked contact into the
	 * visitor at this index.
	 */
	public static int selectedIndex = 0; //当前选中的项目索引
	
	private ListView listView = null; 
	private int insureNum = 0;
	String orderId =null;
	PersonalInfoAdapter adapter = null;
	
	private TextView submitButton =null; //OK button
	JSONArray insureArray = null;
	JSONObject insureObject =null;
	
	ProgressDialog progressDialog = null;
	
	private DatabaseManager userStore = null;
	private PersonalInfoDao visitorDao = null;
	private List<Map<String, Object>> visitors = null;
	
	private TextView countText =null;
	private TextView addVisitorButton = null;
	
	Runnable loadTask = new InsureInfoSubmitTask(this);
	Handler handler = new InsureAddHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insure_personal_info);
		
		this.readOrderInfo();
		// views
		this.initViews();
		// set adapter
		this.initAdapter();
		
	}
	
	private void readOrderInfo() {
		// Test mode skips the intent and uses one insured person and a fixed order id.
		if (AppEnv.isTestMode()) {
			this.insureNum = 1;
			this.orderId = "102451";
		} else {
			Bundle bundle = getIntent().getBundleExtra("orderInfo");
			insureNum =bundle.getInt("insureNum");
			orderId = bundle.getString("OrderID");
		}
		// initialize and query data
		this.userStore = DatabaseManager.getInstance(this);
		this.visitorDao = new PersonalInfoDao();
		this.visitors = this.visitorDao.queryByUserId(userStore.getReadableDatabase(), UserSession.userId);
		
		// merge records
		for (int i = 0 ; i<insureNum;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ContactsName", "");
			map.put("num", i+1);
			map.put("CertType", "");
			map.put("CertNo", "");
			map.put("MT", "");
			map.put("isContacts", false);
			this.visitors.add(map);
		}
	}
	
	private void initViews() {
		this.progressDialog = new ProgressDialog(this);
		this.listView = (ListView)findViewById(R.id.insureListView);
		
		View vi = this.getLayoutInflater().inflate(R.layout.activity_insure_header, null);
		this.addVisitorButton = (TextView) vi.findViewById(R.id.tv_add_visitor);
		this.countText = (TextView) vi.findViewById(R.id.text_count);
		// set counts
		this.countText.setText("总共有" + insureNum + "名游客");
		// set listeners
		this.addVisitorButton.setOnClickListener(new AddVisitorClickListener(this));
		// The header is added here, before initAdapter calls setAdapter, which older ListView
		// versions require for header views.
		this.listView.addHeaderView(vi);
		
		// initial header
		HeaderHelper helper = new HeaderHelper(this);
		helper.setTitle(INSURE_TITLE);
		helper.setBackVisible(true);
		this.submitButton = (TextView) this.findViewById(R.id.bt_submit);
		
		this.submitButton.setVisibility(View.VISIBLE);
		this.submitButton.setText("提交");
		this.submitButton.setOnClickListener(new SubmitVisitorsClickListener(this));
	}
	
	private void initAdapter() {
		this.adapter = new PersonalInfoAdapter(this,this.listView);
		this.adapter.setData(this.visitors);
		this.listView.setAdapter(this.adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONTACTS) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// bundle string
					String str = bundle.getString("numberStr");
					// numberStr must contain at least one comma. For "name,number", arr[0] becomes
					// ContactsName and arr[1] becomes MT.
					String [] arr = str.split(",");
					// 当前选中的位置
					Map<String, Object> item = this.visitors.get(selectedIndex);
					item.put("ContactsName", arr[0]);
					item.put("MT", arr[1]);
					// notify
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// Any other request code with RESULT_OK reloads the saved visitors from the database,
			// then appends the in-memory entries whose isContacts is not true. Blank or
			// hand-filled rows survive the reload, and entries flagged true are dropped in favour
			// of the fresh query.
			if (resultCode == RESULT_OK) {
				// 返回 result，重新获取数据
				List<Map<String, Object>> memory = this.visitors;
				this.visitors = this.visitorDao.queryByUserId(userStore.getReadableDatabase(), UserSession.userId);
				// 将 isContacts 为 false 的游客合并回列表
				for (int i = 0 ; i < memory.size(); i++ ){
					Map<String, Object>map = memory.get(i);
					// Boolean.valueOf on the text treats anything other than "true", in any letter
					// case, as false.
					if (!Boolean.valueOf(map.get("isContacts").toString())){
						this.visitors.add(map);
					}
				}
				
				this.adapter.setData(this.visitors);
				this.adapter.notifyDataSetChanged();
			}
		}
	}

}
