/*
 * Shows the detail screen for one free-travel product. It builds a detail request from the product
 * id and the signed-in user, parses the returned JSON into maps for the product, traffic groups,
 * hotel groups, dates and extra items, and then renders them. bindDetail must run before
 * onDataLoaded, because onDataLoaded reads every field that bindDetail fills. Traffic and hotel
 * each keep a full group list plus the children of the chosen group and its index; the choice
 * dialogs preselect that index and the render methods draw those children. The inherited
 * requestUrl and requestParams are shared by the detail load and by the collection add/remove
 * preparations, and each overwrites what the last one set.
 */
package com.qualevan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class TravelDetail_FreeActivity extends BaseDetailActivity{
	
	/**
	 * Request code for the login screen started from the collection icon; onActivityResult matches
	 * on it to resume the add-collection flow after a successful login.
	 */
	private static final int REQUEST_LOGIN = 1;
	
	/**
	 * Built once in initData from the notice layout and shown full screen each time the notices
	 * row is tapped.
	 */
	PopupWindow noticePopup=null;
	PopupWindow secondaryPopup=null;
	
	private String productId=null;
	private TextView priceText=null;
	private TextView dayText=null;
	private TextView trafficText=null;
	private TextView remarksText=null;
	
	/**
	 * Filled in bindDetail with the keys that onDataLoaded and the collection requests read back.
	 * ID is stored as an Integer taken with getInt.
	 */
	private Map<String,Object> productInfo=null;
	List<Map<String,Object>> trafficGroups=null;
	private List<Map<String, Object>> dateTimes=null;
	List<Map<String,Object>> selectedTraffic=null;
	List<Map<String,Object>> hotelGroups=null;  //当前产品所有的酒店分组
	List<Map<String,Object>> selectedHotel=null; //默认选中的酒店分组
	private List<Map<String,Object>> setMealList=null; //当前产品所有的加价项目
	
	private LinearLayout trafficContainer=null;
	private LinearLayout hotelContainer=null;
	private LinearLayout setMealContainer=null;
	private RelativeLayout bottomLayout=null;
	private LinearLayout trafficLayout=null;
	private LinearLayout hotelLayout=null;
	private LinearLayout mealLayout=null;
	private LinearLayout tripLayout=null;
	private LinearLayout commentLayout=null;
	private LinearLayout tipsLayout=null;
	private LinearLayout noticeLayout=null;
	private TextView trafficChoiceText=null;
	private TextView hotelChoiceText=null;
	private TextView noticeIntroText=null;
	private Button bookNowButton=null;
	
	private JSONObject detailJson2=null;
	
	private String tripInfo=null;
	
	private List<String> pictureUrls;
	private ImageView backImage;
	
	/**
	 * Stays null unless some traffic group is marked IsDefault "1"; it is passed as the
	 * preselected item of the traffic dialog.
	 */
	Integer selectedTrafficIndex;
	/**
	 * Unlike the traffic index, this starts at 0, so the hotel dialog preselects the first group
	 * when no group is marked default.
	 */
	Integer selectedHotelIndex=0;
	
	/**
	 * The code treats "0" as no signed-in user: the UID parameter is left out and tapping the
	 * collection icon opens the login screen instead.
	 */
	private String userId="0";
	private Boolean isCollected=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the inherited activity field are set before super.onCreate runs, so
		// anything the base class does during its own onCreate already sees them.
		this.setContentView(R.layout.activity_freetravel_detail);
		activity=this;
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews(){
		this.productId=getIntent().getStringExtra("ProductID");
		// Copied once from the static session value; onActivityResult copies it again after a
		// successful login, because this copy does not follow later changes.
		this.userId=UserSession.userId;
	}
	
	@Override
	protected void onBeforeLoad(){
		this.requestUrl=ApiUrls.FREE_LINE_INFO_URL;
		this.requestParams=new ParamList();
		this.requestParams.addItem("ProductID", this.productId);
		// UID is sent only for a signed-in user, which lets the response report the collection
		// state through IsDel.
		if(!this.userId.equals("0")){
			this.requestParams.addItem("UID",this.userId);
		}
	}
	
	@Override
	protected void initData(){
		backImage=(ImageView)findViewById(R.id.iv_back);
		backImage.setOnClickListener(new TravelDetailFreeCloseListener(this));
		priceText=(TextView)findViewById(R.id.tv_price_content);
		dayText=(TextView)findViewById(R.id.tv_travelday_content);
		trafficText=(TextView)findViewById(R.id.tv_traffic_content);
		remarksText=(TextView)findViewById(R.id.tv_send_word);
		trafficContainer=(LinearLayout)findViewById(R.id.ll_traffic_info);
		hotelContainer=(LinearLayout)findViewById(R.id.ll_hotel_info);
		setMealContainer=(LinearLayout)findViewById(R.id.ll_set_meal);
		
		trafficLayout=(LinearLayout)findViewById(R.id.ll_traffic);
		hotelLayout=(LinearLayout)findViewById(R.id.ll_hotel);
		mealLayout=(LinearLayout)findViewById(R.id.ll_meal);
		
		tripLayout=(LinearLayout)findViewById(R.id.rl_miniature_trip);
		tripLayout.setOnClickListener(new ClickHandler());
		commentLayout=(LinearLayout)findViewById(R.id.rl_customer_comment);
		commentLayout.setOnClickListener(new ClickHandler());
		tipsLayout=(LinearLayout)findViewById(R.id.rl_tips);
		tipsLayout.setOnClickListener(new ClickHandler());
		noticeLayout=(LinearLayout)findViewById(R.id.rl_notices);
		noticeLayout.setOnClickListener(new ClickHandler());
		trafficChoiceText=(TextView)findViewById(R.id.bt_choose_traffic);
		trafficChoiceText.setOnClickListener(new ClickHandler());
		hotelChoiceText=(TextView)findViewById(R.id.bt_choose_hotel);
		hotelChoiceText.setOnClickListener(new ClickHandler());
		
		bookNowButton=(Button)findViewById(R.id.bt_book_now);
		// The book button and the collection icon are made visible here, so their visibility in
		// the layout file does not decide it.
		this.bookNowButton.setVisibility(View.VISIBLE);
		
		collectionIcon=(ImageView)findViewById(R.id.iv_collection);
		collectionIcon.setVisibility(View.VISIBLE);
		collectionIcon.setOnClickListener(new ClickHandler());
		
		
		View noticeView=LayoutInflater.from(this).inflate(R.layout.layout_notice_item, null);
		this.noticeIntroText=(TextView)noticeView.findViewById(R.id.tv_notice_intro);
		
		// This local variable shadows the field of the same name. It refers to the row inside the
		// popup view, not the notices row on the screen.
		final RelativeLayout noticeLayout=(RelativeLayout)noticeView.findViewById(R.id.rl_notice_item);
		noticeLayout.setOnClickListener(new TravelDetailFreeDismissListener(this));
		// MATCH_PARENT in both directions makes the popup cover the whole window when shown.
		noticePopup=new PopupWindow(noticeView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
	}
	
	@Override
	public void prepareAddCollection(){
		// Reuses the shared request fields, replacing the detail-load request. TypeID "4" and
		// StationID "1" are sent as fixed values.
		requestUrl=ApiUrls.ADD_COLLECTION_URL;
		requestParams=new ParamList();
		requestParams.addItem("TypeID", "4");
		// Requires bindDetail to have filled productInfo. The Integer ID becomes its decimal
		// string, for example 1523 gives "1523".
		requestParams.addItem("PBASID", this.productInfo.get("ID").toString());
		requestParams.addItem("UID",this.userId);
		requestParams.addItem("StationID","1");
	}
	
	@Override
	public void prepareRemoveCollection(){
		// Same shared fields as the add request, but only the product ID and the user are sent.
		requestUrl=ApiUrls.DEL_COLLECTION_URL;
		requestParams=new ParamList();
		requestParams.addItem("PBASID", this.productInfo.get("ID").toString());
		requestParams.addItem("UID",this.userId);
	}
	
	@Override 
	protected void bindDetail(){
		// Any missing key or wrong type throws JSONException. The catch only prints it, so the
		// parsing after that point is skipped, and fields assigned later keep their earlier values
		// (null on the first load).
		try{
			// Reset on every bind, so a second bind replaces the picture list rather than
			// appending to it.
			this.pictureUrls=new ArrayList<String>(); 
			// The "data" member is turned back into a string and parsed again into its own object,
			// which all the reads below use.
			this.detailJson2=new JSONObject(this.detailJson.get("data").toString());
			
			// Picture URLs are collected in array order, so the gallery shows them in the order
			// the server lists them.
			JSONArray pictureArray=new JSONArray(this.detailJson2.get("BigPic").toString());
			for(int i=0;i<pictureArray.length();i++){
				JSONObject pictureObj=(JSONObject)pictureArray.get(i);
				this.pictureUrls.add(pictureObj.getString("PicPath"));
			}
			
			productInfo=new HashMap<String,Object>();
			productInfo.put("ID", this.detailJson2.getInt("ID"));
			productInfo.put("BasicNO", this.detailJson2.getString("BasicNO"));
			productInfo.put("WebTitle", this.detailJson2.getString("WebTitle"));
			productInfo.put("SubTitle", this.detailJson2.getString("SubTitle"));
			productInfo.put("DefaultPrice",this.detailJson2.getString("DefaultPrice"));
			productInfo.put("Night", this.detailJson2.getString("Night"));
			productInfo.put("Day",this.detailJson2.getString("Day"));
			productInfo.put("Go_Traffic",this.detailJson2.getString("Go_Traffic"));
			productInfo.put("Round_Traffic",this.detailJson2.getString("Round_Traffic"));
			productInfo.put("Remarks", this.detailJson2.getString("Remarks"));
			productInfo.put("WarmPrompt", this.detailJson2.getString("WarmPrompt"));
			productInfo.put("CommentCount", this.detailJson2.getInt("CommentCount"));
			
			// Kept as raw JSON text and handed unchanged to the trip screen from ClickHandler.
			this.tripInfo=this.detailJson2.get("TripInfo").toString();
			
			// The collected flag is raised only for a signed-in user whose response has a non-zero
			// IsDel. Otherwise it keeps its previous value, false at start.
			if(!this.userId.equals("0")){
				if(this.detailJson2.getInt("IsDel")!=0){
					this.isCollected=true;
				}
			}
			
			// Each group map holds ID, Title, IsDefault and a Children list of route maps. The
			// list index of a group matches the item index in the traffic choice dialog.
			this.trafficGroups=new ArrayList<Map<String,Object>>();
			JSONArray trafficsJson=this.detailJson2.getJSONArray("TrafficInfo");
			for(int i=0;i<trafficsJson.length();i++){
				Map<String,Object> dispatch=new HashMap<String,Object>();
				JSONObject element=trafficsJson.getJSONObject(i);
				dispatch.put("ID", element.get("ID"));
				dispatch.put("Title", element.get("Title"));
				dispatch.put("IsDefault",element.get("IsDefault"));
				List<Map<String,Object>> subGroups=new ArrayList<Map<String,Object>>();
				JSONArray children=element.getJSONArray("Children");
				for(int j=0;j<children.length();j++){
					JSONObject childElement=children.getJSONObject(j);
					Map<String,Object> group=new HashMap<String,Object>();
					group.put("ID", childElement.get("ID"));
					group.put("PostponeDay", childElement.get("PostponeDay"));
					group.put("PBAS1Title",childElement.get("PBAS1Title"));
					group.put("PPROD1Title", childElement.get("PPROD1Title"));
					group.put("TrifficMode", childElement.get("TrifficMode"));
					group.put("DefaultPrice", childElement.get("DefaultPrice"));
					group.put("Model", childElement.get("Model"));
					group.put("PermitDel", childElement.get("PermitDel"));
					group.put("PermitBuy", childElement.get("PermitBuy"));
					group.put("StartTime", childElement.get("StartTime"));
					group.put("EndTime", childElement.get("EndTime"));
					group.put("ArrivePlace", childElement.get("ArrivePlace"));
					group.put("BeginPlace", childElement.get("BeginPlace"));
					subGroups.add(group);
				}
				dispatch.put("Children", subGroups);
				// IsDefault is compared as text, so both 1 and "1" match. If several groups are
				// marked default, the last one wins; if none is, selectedTraffic stays null and
				// onDataLoaded hides the traffic section.
				if(element.get("IsDefault").toString().equals("1")){
					selectedTraffic=subGroups; //默认要选择的交通方式
					this.selectedTrafficIndex=i;
				}
				this.trafficGroups.add(dispatch);
			}
			
			// One map per departure date, with its product id, price, booking limits and
			// BeforeHour, in server order.
			this.dateTimes=new ArrayList<Map<String,Object>>();
			JSONArray dateTimesJson=this.detailJson2.getJSONArray("DateTime");
			for(int i=0;i<dateTimesJson.length();i++){
				Map<String,Object> date=new HashMap<String,Object>();
				JSONObject element=dateTimesJson.getJSONObject(i);
				date.put("PPRODID", element.get("PPRODID"));
				date.put("StartTime", element.get("StartTime"));
				date.put("DefaultPrice", element.get("DefaultPrice"));
				date.put("BookingMin", element.get("BookingMin"));
				date.put("BookingMax", element.get("BookingMax"));
				date.put("BeforeHour", element.get("BeforeHour"));
				this.dateTimes.add(date);
			}
			
			// Same group and children shape as traffic, but each child hotel also carries a
			// HotelChildren list of room maps, which renderHotelList draws under that hotel.
			this.hotelGroups=new ArrayList<Map<String,Object>>();
			JSONArray hotelsJson=this.detailJson2.getJSONArray("HotelInfo");
			for(int i=0;i<hotelsJson.length();i++){
				Map<String,Object> dispatch=new HashMap<String,Object>();
				JSONObject element=hotelsJson.getJSONObject(i);
				dispatch.put("ID", element.get("ID"));
				dispatch.put("Title", element.get("Title"));
				dispatch.put("IsDefault",element.get("IsDefault"));
				List<Map<String,Object>> subGroups=new ArrayList<Map<String,Object>>();
				JSONArray children=element.getJSONArray("Children");
				for(int j=0;j<children.length();j++){
					JSONObject childElement=children.getJSONObject(j);
					Map<String,Object> group=new HashMap<String,Object>();
					group.put("ID", childElement.get("ID"));
					group.put("PostponeDay", childElement.get("PostponeDay"));
					group.put("EndTime",childElement.get("EndTime"));
					group.put("PBAS1Title", childElement.get("PBAS1Title"));
					group.put("DefaultPic", childElement.get("DefaultPic"));
					group.put("Grade", childElement.get("Grade"));
					group.put("StayNums", childElement.get("StayNums"));
					group.put("Address", childElement.get("Address"));
					List hotelChildrens=new ArrayList();
					JSONArray hotelChildrenArray=childElement.getJSONArray("HotelChildren");
					for(int k=0;k<hotelChildrenArray.length();k++){
						JSONObject hotelChild=hotelChildrenArray.getJSONObject(k);
						Map hotelMap=new HashMap();
						hotelMap.put("ID", hotelChild.get("ID"));
						hotelMap.put("PPROD1Title", hotelChild.get("PPROD1Title"));
						hotelMap.put("DefaultPrice", hotelChild.get("DefaultPrice"));
						hotelMap.put("Model", hotelChild.get("Model"));
						hotelMap.put("BroadBand", hotelChild.get("BroadBand"));
						hotelMap.put("Breakfast", hotelChild.get("Breakfast"));
						hotelMap.put("Tenantable", hotelChild.get("Tenantable"));
						hotelMap.put("PermitDel", hotelChild.get("PermitDel"));
						hotelMap.put("PermitBuy", hotelChild.get("PermitBuy"));
						hotelChildrens.add(hotelMap);
					}
					group.put("HotelChildren", hotelChildrens);
					subGroups.add(group);
				}
				dispatch.put("Children", subGroups);
				// Same default rule as traffic: the last group with IsDefault "1" supplies
				// selectedHotel. With none, selectedHotel stays null and the hotel section is
				// hidden.
				if(element.get("IsDefault").toString().equals("1")){
					selectedHotel=subGroups; //默认要选择的酒店
					this.selectedHotelIndex=i;
				}
				this.hotelGroups.add(dispatch);
			}
			
			
			this.setMealList=new ArrayList<Map<String, Object>>();
			JSONArray setMealsJson=this.detailJson2.getJSONArray("AdditionalInfo");
			for(int i=0;i<setMealsJson.length();i++){
				Map<String,Object> setMeal=new HashMap<String,Object>();
				JSONObject element=setMealsJson.getJSONObject(i);
				// The extra item's ID comes from the PPRODID1 key, not from an ID key.
				setMeal.put("ID", element.get("PPRODID1"));
				setMeal.put("Title", element.get("Title"));
				setMeal.put("IsSingeOrder", element.get("IsSingeOrder"));
				setMeal.put("DefaultPrice", element.get("DefaultPrice"));
				setMeal.put("IsDefault", element.get("IsDefault"));
				this.setMealList.add(setMeal);
			}
			
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDataLoaded(){
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        // The gallery is tied to the page's scroll view, and its indicator is attached before the
        // adapter is set.
        viewFlow.a((ScrollView)findViewById(R.id.scrollView));
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(this);
        viewFlow.setFlowIndicator((CircleFlowIndicator)findViewById(R.id.viewflowindic));
        
		// Items are given to the adapter before setAdapter, which then opens the gallery at
		// position 0, the first picture, and starts automatic paging.
		adapter.setItems(this.pictureUrls);
		
		viewFlow.setAdapter(adapter, 0);
        viewFlow.startAutoFlowTimer();
		
        
		priceText.setText("￥"+this.productInfo.get("DefaultPrice").toString());
		// Joins the counts with the two unit characters, for example Night "3" and Day "4" give
		// "3晚4天".
		dayText.setText(this.productInfo.get("Night").toString()+"晚"+this.productInfo.get("Day").toString()+"天" );
		// Outbound and return traffic are each followed by their marker, for example "A" and "B"
		// give "A往/B返".
		trafficText.setText(this.productInfo.get("Go_Traffic").toString()+"往"+"/"+this.productInfo.get("Round_Traffic").toString()+"返");
		this.remarksText.setText(this.productInfo.get("Remarks").toString());
		this.noticeIntroText.setText(this.productInfo.get("WarmPrompt").toString());
		
		// CommentCount was stored as an Integer; at 0 the whole comment row is removed from the
		// layout, so its click handler cannot be reached.
		if(Integer.valueOf(this.productInfo.get("CommentCount").toString())==0){
			this.commentLayout.setVisibility(View.GONE);
		}
		
		// A null selection means no group was marked default, so the section is hidden instead of
		// rendering an empty list.
		if(this.selectedTraffic!=null){
			this.renderTrafficList();
		}
		else{
			this.trafficLayout.setVisibility(View.GONE);
		}
		if(this.selectedHotel!=null){
			this.renderHotelList();
		}
		else{
			this.hotelLayout.setVisibility(View.GONE);
		}
		
		// Each extra item gets one inflated row appended in list order. With DefaultPrice "50" the
		// price reads "50元/份". An empty list hides the whole meal section.
		if(this.setMealList.size()!=0){		
			for(int i=0;i<this.setMealList.size();i++){
				Map<String,Object> setMeal=this.setMealList.get(i);
				View view=LayoutInflater.from(this).inflate(R.layout.set_meal_item, null, false);
				SetMealHolder holder=new SetMealHolder();
				
				holder.titleText=(TextView)view.findViewById(R.id.tv_add_title);
				holder.titleText.setText(setMeal.get("Title").toString());
				holder.priceText=(TextView)view.findViewById(R.id.tv_add_price);
				holder.priceText.setText(setMeal.get("DefaultPrice").toString()+"元/份");
				
				this.setMealContainer.addView(view);
			}
		}
		else{
			this.mealLayout.setVisibility(View.GONE);
		}
		
		// The selected state of the icon stands for the collection state, and ClickHandler reads
		// it back to decide between adding and removing.
		if(this.isCollected){
			this.collectionIcon.setSelected(true);
		}
		else{
			this.collectionIcon.setSelected(false);
		}
		
		
	}
	
	/**
	 * Clears the container first, so calling it again replaces the rows instead of adding to them.
	 * It needs selectedTraffic to be non-null.
	 */
	final void renderTrafficList(){
		trafficContainer.removeAllViews();
		for(int i=0;i<selectedTraffic.size();i++){
			Map<String,Object> group=selectedTraffic.get(i);
			View view=LayoutInflater.from(this).inflate(R.layout.trafic_info_item, null, false);
			TrafficHolder holder=new TrafficHolder();
			holder.titleText=(TextView)view.findViewById(R.id.tv_traffic_info);
			holder.titleText.setText(group.get("PBAS1Title").toString()+"/"+group.get("PPROD1Title").toString());
			holder.modeText=(TextView)view.findViewById(R.id.tv_traffic_mode);
			// Every '0' character in the mode becomes 去程 and every '1' becomes 回程, then
			// PostponeDay is appended. For example, mode "0" with PostponeDay "2" gives "去程2".
			holder.modeText.setText((group.get("TrifficMode").toString().replaceAll("0", "去程").replaceAll("1", "回程"))+group.get("PostponeDay").toString());
			holder.startTimeText=(TextView)view.findViewById(R.id.tv_start_time);
			holder.startTimeText.setText(group.get("StartTime").toString());
			holder.endTimeText=(TextView)view.findViewById(R.id.tv_end_time);
			holder.endTimeText.setText(group.get("EndTime").toString());
			holder.startCityText=(TextView)view.findViewById(R.id.tv_travel_start_city);
			holder.startCityText.setText(group.get("BeginPlace").toString());
			holder.endCityText=(TextView)view.findViewById(R.id.tv_travel_end_city);
			holder.endCityText.setText(group.get("ArrivePlace").toString());
			holder.checkBox=(CheckBox)view.findViewById(R.id.cb_trafic_choose);
			holder.buyButton=(Button)view.findViewById(R.id.bt_permit_buy);
			trafficContainer.addView(view);
		}
	}
	
	/**
	 * Each hotel row is followed directly by its room rows, all in one container, so the order is
	 * hotel, its rooms, then the next hotel.
	 */
	final void renderHotelList(){
		hotelContainer.removeAllViews();
		for(int i=0;i<selectedHotel.size();i++){
			Map<String,Object> group=selectedHotel.get(i);
			View view=LayoutInflater.from(this).inflate(R.layout.hotel_info_item, null, false);
			HotelHolder holder=new HotelHolder();
			holder.layout=(RelativeLayout)view.findViewById(R.id.rl_layout_hotel);
			// Each hotel row gets its own opener holding that hotel's map, so a tap acts on the
			// hotel that was tapped.
			holder.layout.setOnClickListener(new HotelPopupOpener(this, group));
			holder.startDayText=(TextView)view.findViewById(R.id.tv_hotel_start);
			holder.startDayText.setText(group.get("PostponeDay").toString());
			holder.endTimeText=(TextView)view.findViewById(R.id.tv_hotel_end);
			holder.endTimeText.setText(group.get("EndTime").toString());
			holder.nameText=(TextView)view.findViewById(R.id.tv_hotel_name);
			holder.nameText.setText(group.get("PBAS1Title").toString());
			holder.gradeText=(TextView)view.findViewById(R.id.tv_hotel_grade_content);
			holder.gradeText.setText(group.get("Grade").toString());
			holder.addressText=(TextView)view.findViewById(R.id.tv_hotel_address_content);
			holder.addressText.setText("酒店地址："+group.get("Address").toString());
			holder.imageView=(ImageView)view.findViewById(R.id.imageView);
			loadImage(group.get("DefaultPic").toString(), holder.imageView); 
			hotelContainer.addView(view);
			
			// Unchecked cast; bindDetail stored this as a raw ArrayList of HashMaps, one per room.
			List<Map> subList=(List<Map>)group.get("HotelChildren");
			for(int j=0;j<subList.size();j++){
				View subView=LayoutInflater.from(this).inflate(R.layout.hotel_detail_info_item, null, false);
				Map<String,Object> subGroup=subList.get(j);
				HotelRoomHolder subHolder=new HotelRoomHolder();
				subHolder.typeText=(TextView)subView.findViewById(R.id.tv_hotel_type);
				subHolder.typeText.setText(subGroup.get("PPROD1Title").toString());
				subHolder.modelText=(TextView)subView.findViewById(R.id.tv_hotel_model);
				subHolder.modelText.setText(subGroup.get("Model").toString());
				subHolder.breakfastText=(TextView)subView.findViewById(R.id.tv_hotel_breakfast);
				subHolder.breakfastText.setText(subGroup.get("Breakfast").toString());
				subHolder.roomText=(TextView)subView.findViewById(R.id.tv_hotel_room);
				// Tenantable is wrapped as a capacity text, for example "2" gives "可住2人".
				subHolder.roomText.setText("可住"+subGroup.get("Tenantable").toString()+"人");
				subHolder.gradeText=(TextView)subView.findViewById(R.id.tv_hotel_grade_content);
				subHolder.broadbandText=(TextView)subView.findViewById(R.id.tv_broad_band);
				subHolder.broadbandText.setText(subGroup.get("BroadBand").toString());
				
				hotelContainer.addView(subView);
			}
		}
	}
	
	/**
	 * A non-null bitmap returned from the helper is shown at once. Otherwise the placeholder
	 * drawable is shown, and the callback built with this view receives the image view.
	 */
	final void loadImage(String url,ImageView imageView){
        Bitmap cacheBitmap = loadingHelper.loadBitmap(url,new BitmapImageLoadCallback(this, imageView)); 
        if(cacheBitmap!=null){
        	imageView.setImageBitmap(cacheBitmap);
        }
        else{
        	imageView.setImageResource(R.drawable.loadpic2);
        }
	}
	
	/**
	 * A new handler is created for each view, and every one dispatches on the clicked view's id,
	 * so one class serves all the detail rows and buttons.
	 */
	class ClickHandler implements android.view.View.OnClickListener{
		final TravelDetail_FreeActivity activity = TravelDetail_FreeActivity.this;

		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.bt_choose_traffic:
				// Dialog items are the group titles in list order, so a picked position indexes
				// trafficGroups directly.
				String[] trafficItems=new String[trafficGroups.size()];
				for(int i=0;i<trafficGroups.size();i++){
					trafficItems[i]=trafficGroups.get(i).get("Title").toString();
				}
				new AlertDialog.Builder(activity).setTitle("交通信息")
				.setSingleChoiceItems(trafficItems,selectedTrafficIndex, new GroupPickListener(this))
				.setNegativeButton("取消", null).show();
				break;
			case R.id.bt_choose_hotel:
				// Built the same way from hotelGroups, and the hotel dialog preselects
				// selectedHotelIndex.
				String[] hotelItems=new String[hotelGroups.size()];
				for(int i=0;i<hotelGroups.size();i++){
					hotelItems[i]=hotelGroups.get(i).get("Title").toString();
				}
				new AlertDialog.Builder(activity).setTitle("酒店信息")
				.setSingleChoiceItems(hotelItems, selectedHotelIndex, new ChildPickListener(this))
				.setNegativeButton("取消", null).show();
				break;
			case R.id.rl_miniature_trip:
				Intent toTrip=new Intent(activity,TravelDetail_Stroke_Activity.class);
				toTrip.putExtra("TripInfo", tripInfo);
				startActivity(toTrip);
				break;
			case R.id.rl_tips:
				Intent toTips=new Intent(TravelDetail_FreeActivity.this,Tips_Pic_Intro_Activity.class);
				toTips.putExtra("productId", productId);
				startActivity(toTips);
				break;
			case R.id.rl_notices:
				// The background drawable, focus and outside-touch settings are applied before
				// every show, so a touch outside the popup is delivered to the popup instead of
				// the page underneath.
				noticePopup.setBackgroundDrawable(new BitmapDrawable());
				noticePopup.setFocusable(true);
				noticePopup.setOutsideTouchable(true);
				noticePopup.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_customer_comment:
				Intent toCustomer=new Intent(activity,TravelDetail_Customer_Activity.class);
				toCustomer.putExtra("ProductID",productInfo.get("ID").toString());
				startActivity(toCustomer);
				break;
			case R.id.iv_collection:
				// An icon that is not selected means not yet collected. An anonymous user is sent
				// to login first, and the add task is started from onActivityResult once login
				// succeeds.
				if(!collectionIcon.isSelected()){
					if(userId.equals("0")){
						Intent toLogin=new Intent(TravelDetail_FreeActivity.this,UserLoginActivity.class);
						startActivityForResult(toLogin,REQUEST_LOGIN);
					}
					else{
						// The progress dialog is shown on the UI thread before the network work
						// moves to a new background thread.
						CommonUtils.showProgress(progressDialog, "正在收藏，请稍候...", false);
						new Thread(new AddCollectionTask()).start();
					}
				}
				else{
					// A selected icon means the product is already collected, so the tap removes
					// it. No login check is needed, because the collected state is only set for a
					// signed-in user.
					CommonUtils.showProgress(progressDialog, "正在取消收藏，请稍候...", false);
					new Thread(new RemoveCollectionTask()).start();
				}
				break;
				
			}
		}
		
	}

	/**
	 * Holders are plain local bags of row views filled while rendering; rows are inflated fresh
	 * each time and not recycled.
	 */
	private class TrafficHolder{
		TextView titleText;
		TextView modeText;
		TextView startTimeText;
		TextView endTimeText;
		TextView startCityText;
		TextView endCityText;
		CheckBox checkBox;
		Button buyButton;
	}
	
	
	private class HotelHolder{
		RelativeLayout layout;
		TextView startDayText;
		TextView endTimeText;
		TextView nameText;
		TextView gradeText;
		TextView addressText;
		ImageView imageView;
	} 
	
	private class HotelRoomHolder{
		TextView typeText;
		TextView modelText;
		TextView roomText;
		TextView breakfastText;
		TextView broadbandText;
		CheckBox selectBox;
		TextView gradeText;
		ImageView thumbImage;
		Button actionButton;
		ImageView iconImage;
	}

	
	private class SetMealHolder{
		TextView titleText;
		TextView priceText;
		CheckBox extraBox;
		ImageView leftImage;
		TextView extraText;
		ImageView rightImage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case REQUEST_LOGIN:
			if(resultCode==RESULT_OK){
				this.userId=UserSession.userId;
				CommonUtils.showProgress(progressDialog, "正在收藏，请稍候...", false);
				new Thread(new AddCollectionTask()).start();
			}
		}
	}
	
}
