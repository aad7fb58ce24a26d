/*
 * Paged list of travel notes for one place, built on PagedListActivity. onCreate reads GaddrID
 * before super.onCreate runs. showLoading fills in requestUrlBase and the parameters for the
 * current page. onDataLoaded parses the Travel array into maps appended to dataList and decides
 * whether another page follows. Tapping an item opens TravelNotesDetail_zsh_Activity with that
 * note's fields as extras.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.TravelNoteAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列出当前地点下的全部游记,点击可查看详细游记
 */
//<editor-fold desc="游记列表">
public class TravelNotesList_Activity extends PagedListActivity{
    private String gaddrId;
    private TextView titleView;

    @Override //<editor-fold desc="生命周期">
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_travel_notes_list);
        // Must run before super.onCreate, so gaddrId is set before any work the base class starts
        // during onCreate.
        readGaddrId();
        super.onCreate(savedInstanceState);
    }//</editor-fold>

    @Override //<editor-fold desc="方法、事件-初始化">
    public void initViews() {
        super.initViews();
        titleView = (TextView)findViewById(R.id.tv_header_title);
    }

    @Override
    public void initData() {//<editor-fold desc="方法、事件-绑定数据">
        titleView.setText("旅游攻略");
        adapter = new TravelNoteAdapter(this, listView);
        listView.setOnItemClickListener(new TravelNotesList_Activity.ItemClickListener());
    }//</editor-fold>

    public class ItemClickListener implements AdapterView.OnItemClickListener{//<editor-fold desc="方法、事件-点击事件捕获类">
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//<editor-fold desc="方法、事件-(列表项)点击事件处理方法">
            // The list position is one ahead of the adapter index, so position 3 reads adapter
            // item 2.
            Map<String, Object> map = (Map<String, Object>) adapter.getItem(position - 1);
            Intent intent = new Intent(context, TravelNotesDetail_zsh_Activity.class);
            Bundle bundle = new Bundle();
            // A JSON null is stored as JSONObject.NULL, whose toString gives "null"; a missing key
            // would make toString throw NullPointerException.
            bundle.putString("ID", map.get("ID").toString());
            bundle.putString("Title", map.get("Title").toString());
            bundle.putString("Author", map.get("Author").toString());
            bundle.putString("CreateTime", map.get("CreateTime").toString());
            bundle.putString("BrowseCount", map.get("BrowseCount").toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }//</editor-fold>
    }//</editor-fold>

    @Override //<editor-fold desc="网络请求">
    public void showLoading() {//<editor-fold desc="方法、事件-网络请求">
        // Only the URL and parameters are prepared here; this method sends no request.
        requestUrlBase = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("Type", "7");//<editor-fold desc="方法、事件-绑定参数列表,读取本地数据构建参数列表">
        requestParams.addItem("GaddrID", gaddrId);
        // requestPage advances in onDataLoaded only after a full page, so a short page leaves it
        // unchanged.
        requestParams.addItem("Page", String.valueOf(requestPage));
        // The end-of-data check in onDataLoaded compares against pageSize, so this size and
        // pageSize must agree for paging to stop correctly.
        requestParams.addItem("Size", "10");//</editor-fold>
    }//</editor-fold>

    @Override //<editor-fold desc="列表">
    public void onDataLoaded(String jsonString) {
        try {//<editor-fold desc="方法、事件-获得列表对象">
            JSONObject jsonRoot = new JSONObject(jsonString);
            JSONArray jsonArray = jsonRoot.getJSONArray("Travel");//<editor-fold desc="方法、事件-构建HashMap,读取解析列表JSON">//</editor-fold>
            // A short page marks the end: with pageSize 10, 7 items sets noMoreData, while exactly
            // 10 items moves to the next page, and the next page then comes back short.
            if (jsonArray.length() < pageSize) {//<editor-fold desc="方法、事件-设置无更多数据">
                noMoreData = true;
                toastMessage = "所有游记加载完成";//</editor-fold>
            } else {
                requestPage++;
            }
            for(int i = 0; i < jsonArray.length(); i++) {//<editor-fold desc="方法、事件-加载列表内容,将数据添加到适配器中">
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();//<editor-fold desc="方法、事件-HashMap加载JSONObject数据">
                // get throws JSONException on a missing key, which stops the loop; earlier items
                // stay in dataList, and requestPage has already been updated by this point.
                map.put("ID", jsonObject.get("ID"));
                map.put("Title", jsonObject.get("Title"));
                map.put("Author", jsonObject.get("Author"));
                map.put("Description", jsonObject.get("Description"));
                map.put("PicUrl", jsonObject.get("PicUrl"));
                map.put("CreateTime", jsonObject.get("CreateTime"));
                map.put("BrowseCount", jsonObject.get("BrowseCount"));
                dataList.add(map);
            }//</editor-fold>
        }catch(JSONException e){//<editor-fold desc="方法、事件-异常捕获">
            e.printStackTrace();
        }//</editor-fold>
    }//</editor-fold>

    protected void readGaddrId(){//<editor-fold desc="方法、事件-读取传递数据">
        Bundle bundle = getIntent().getExtras();
        // The GaddrID extra is required; getExtras returns null when the intent has no extras, and
        // this line then throws.
        gaddrId = bundle.getString("GaddrID");
    }//</editor-fold>
}//</editor-fold>
