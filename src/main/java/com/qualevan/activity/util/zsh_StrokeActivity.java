/*
 * Lists a trip day by day, fetched by product id. initViews reads the "Id" extra into label, and
 * onBeforeLoad points the request at linetrip.ashx with that id. bindDetail turns each entry of
 * the response's TripInfo array into a DayItinerary holding traffic, hotel, scenic, shopping and
 * self-paid lists; the fill helpers build the traffic, hotel and scenic entries. onDataLoaded
 * attaches TripAdapter to the list and sets the inflater and density that getView needs. getView
 * builds each row from scratch from the shared days list, adding one child view per shopping and
 * self-paid entry and inflating one item per traffic, hotel and scenic entry.
 */
package com.qualevan.activity.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.model.ParamList;
import com.qualevan.util.TrafficIconParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zsh_StrokeActivity extends BaseDetailActivity
{
	public ListView listView = null;
	public TripAdapter adapter = new TripAdapter();
	/**
	 * Filled by bindDetail and read by TripAdapter. The adapter's row count is the size of this
	 * list.
	 */
	public ArrayList<DayItinerary> days = new ArrayList<DayItinerary>();

	public int position = 0;
	public String title = null;

	public TextView titleText = null;

	/**
	 * Set only in onDataLoaded. getView calls it without a null check, so rows can be built only
	 * after that method has run.
	 */
	private LayoutInflater inflater;
	/**
	 * Copied from AppInfo.density in onDataLoaded and used for the pixel margins of shopping and
	 * self-paid entries.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so its views exist if the base class looks any
		// of them up.
		setContentView(R.layout.activity_stroke_for_zsh);
		super.onCreate(savedInstanceState);
		// Assigned before initData, because initData copies it into the header.
		this.title = "行程介绍";
		initViews();
		initData();
	}

	@Override
	protected void initData()
	{
		this.titleText = (TextView) findViewById(R.id.tv_header_title);
		this.titleText.setText(this.title);
		findViewById(R.id.iv_back).setOnClickListener(new StrokeFinishListener(this));
		this.listView = (ListView) findViewById(R.id.list_stroke);
	}

	@Override
	protected void onDataLoaded()
	{
		// The adapter reads days, so it is attached here rather than in initData.
		this.listView.setAdapter(this.adapter);
		this.inflater = LayoutInflater.from(this);
		this.density = AppInfo.density;
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			// Expected shape: data.TripInfo is an array of day objects, and each day has the
			// arrays TrafficInfo, HotelInfo, ScenicInfo, ShoppingInfo and SelfPaying.
			JSONObject tripRoot = this.detailJson.getJSONObject("data");
			JSONArray tripInfo = tripRoot.getJSONArray("TripInfo");

			if (tripInfo.length() > 0)
			{
				for (int i = 0; i < tripInfo.length(); i++)
				{
					DayItinerary day = new DayItinerary();
					// The Day value is wrapped into a day label. For example, Day "3" becomes
					// "第3天".
					day.setTitle("第" + tripInfo.getJSONObject(i).getString("Day") + "天");
					// The Notes text is prefixed with two full-width spaces, which indent its
					// first line when shown.
					day.setTransport("　　" + tripInfo.getJSONObject(i).getString("Notes"));
					// Date takes the Title value, and getView shows it after icon replacement.
					// City takes AddressGo and is shown as the meeting place. Hotel takes Gather
					// and is shown as the meeting time.
					day.setDate(tripInfo.getJSONObject(i).getString("Title"));
					day.setCity(tripInfo.getJSONObject(i).getString("AddressGo"));
					day.setHotel(tripInfo.getJSONObject(i).getString("Gather"));
					// The arguments are passed in this order: BreakfastType, BreakfastContent,
					// LunchContent, Title, DinnerType, DinnerContent. getView shows the result
					// through getMeals.
					day.buildMeals(tripInfo.getJSONObject(i).getString("BreakfastType"),
							tripInfo.getJSONObject(i).getString("BreakfastContent"),
							tripInfo.getJSONObject(i).getString("LunchContent"),
							tripInfo.getJSONObject(i).getString("Title"), tripInfo.getJSONObject(i)
									.getString("DinnerType"),
							tripInfo.getJSONObject(i).getString("DinnerContent"));

					/**
					 * 交通信息
					 */
					JSONArray trafficInfo = tripInfo.getJSONObject(i).getJSONArray("TrafficInfo");
					if (trafficInfo.length() > 0)
					{
						for (int j = 0; j < trafficInfo.length(); j++)
						{
							DetailTraffic traffic = new DetailTraffic();
							fillTraffic(traffic, trafficInfo.getJSONObject(j));
							day.getTraffics().add(traffic);
						}
					}

					/**
					 * 酒店信息
					 */
					JSONArray hotelInfo = tripInfo.getJSONObject(i).getJSONArray("HotelInfo");
					if (hotelInfo.length() > 0)
					{
						for (int j = 0; j < hotelInfo.length(); j++)
						{
							DetailHotel hotel = new DetailHotel();
							fillHotel(hotel, hotelInfo.getJSONObject(j));
							day.getHotels().add(hotel);
						}
					}

					/**
					 * 景点
					 */
					JSONArray scenicInfo = tripInfo.getJSONObject(i).getJSONArray("ScenicInfo");
					if (scenicInfo.length() > 0)
					{
						for (int j = 0; j < scenicInfo.length(); j++)
						{
							DetailScenic scenic = new DetailScenic();
							fillScenic(scenic, scenicInfo.getJSONObject(j));
							day.getScenics().add(scenic);
						}
					}

					/**
					 * 购物信息
					 */
					JSONArray shoppingInfo = tripInfo.getJSONObject(i).getJSONArray("ShoppingInfo");
					if (shoppingInfo.length() > 0)
					{
						for (int j = 0; j < shoppingInfo.length(); j++)
						{
							// Shopping entries are filled directly from Title, Notes and
							// ReferMinute without a helper. getView trims ReferMinute before
							// showing it.
							JSONObject shopInfo = shoppingInfo.getJSONObject(j);
							DetailShoppingInfo dtSh = new DetailShoppingInfo();
							dtSh.title = shopInfo.getString("Title");
							dtSh.notes = shopInfo.getString("Notes");
							dtSh.referMinute = shopInfo.getString("ReferMinute");
							day.getShoppings().add(dtSh);
						}
					}

					/**
					 * 自费项目
					 */
					JSONArray selfPaying = tripInfo.getJSONObject(i).getJSONArray("SelfPaying");
					if (selfPaying.length() > 0)
					{
						for (int j = 0; j < selfPaying.length(); j++)
						{
							// Self-paid entries are filled directly from Title, Notes and
							// ReferPrice. getView trims ReferPrice before showing it.
							JSONObject selPaying = selfPaying.getJSONObject(j);
							DetailSelfpaying dtSelfPaying = new DetailSelfpaying();
							dtSelfPaying.title = selPaying.getString("Title");
							dtSelfPaying.notes = selPaying.getString("Notes");
							dtSelfPaying.referPrice = selPaying.getString("ReferPrice");
							day.getSelfPayings().add(dtSelfPaying);
						}
					}

					// A day is added only after all of its nested arrays have parsed. If any key
					// is missing, the exception skips this add, and the outer catch ends the loop.
					// Earlier days are kept, while this day and every later day are dropped; only
					// the exception message is printed.
					this.days.add(day);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 填充交通信息
	 * 
	 * @param traffic
	 * @param json
	 * @throws JSONException
	 */
	public void fillTraffic(DetailTraffic traffic, JSONObject json) throws JSONException
	{
		// The getters do not match the JSON keys: price holds Model, flightNo holds Road and
		// duration holds Title. getView reads them back into text_model, text_road and
		// text_companyandnumber, so a change here must be matched there.
		traffic.setTransport(json.getString("TrafficType"));
		traffic.setPrice(json.getString("Model"));
		traffic.setFlightNo(json.getString("Road"));
		traffic.setDuration(json.getString("Title"));
		traffic.setDepartDate(json.getString("DepartTime"));
		traffic.setArriveDate(json.getString("EndTime"));
		traffic.setDepartPlace(json.getString("Origin"));
		traffic.setArrivePlace(json.getString("Arrive"));
	}

	/**
	 * 填充景点信息
	 * 
	 * @param scenic
	 * @param json
	 * @throws JSONException
	 */
	public void fillScenic(DetailScenic scenic, JSONObject json) throws JSONException
	{
		// Notes take the Content value. Each ScenicPic entry becomes a DetailItem with PicTitle as
		// its title and PicPath as its content. getView uses only the first entry, as the image
		// caption and URL.
		scenic.setTitle(json.getString("Title"));
		scenic.setNotes(json.getString("Content"));
		JSONArray scenicPic = json.getJSONArray("ScenicPic");
		if (scenicPic.length() > 0)
		{
			for (int i = 0; i < scenicPic.length(); i++)
			{
				DetailItem item = new DetailItem();
				JSONObject pic = scenicPic.getJSONObject(i);
				item.setTitle(pic.getString("PicTitle"));
				item.setContent(pic.getString("PicPath"));
				scenic.getItems().add(item);
			}
		}
	}

	/**
	 * 填充酒店信息
	 * 
	 * @param hotel
	 * @param json
	 * @throws JSONException
	 */
	public void fillHotel(DetailHotel hotel, JSONObject json) throws JSONException
	{
		// Name, address and star all take the Title value, and phone takes HotelDescription.
		// getView shows getName as the title and getStar in text_address. The four facility keys
		// fill checkIn, checkOut, price and notes, in that order.
		hotel.setName(json.getString("Title"));
		hotel.setAddress(json.getString("Title"));
		hotel.setPhone(json.getString("HotelDescription"));
		hotel.setStar(json.getString("Title"));
		hotel.setCheckIn(json.getString("ServiceProject"));
		hotel.setCheckOut(json.getString("GeneralFacilities"));
		hotel.setPrice(json.getString("ActivityFacilities"));
		hotel.setNotes(json.getString("RoomFacilities"));
		hotel.setImageUrl(json.getString("Icon"));
		hotel.setRuleUrl(json.getString("PdfIcon"));
		// Hotel pictures go into the room-type list. getView takes the first one's title as the
		// address text and its path as the image URL.
		JSONArray hotelPic = json.getJSONArray("HotelPic");
		if (hotelPic.length() > 0)
		{
			for (int i = 0; i < hotelPic.length(); i++)
			{
				DetailItem item = new DetailItem();
				JSONObject pic = hotelPic.getJSONObject(i);
				item.setTitle(pic.getString("PicTitle"));
				item.setContent(pic.getString("PicPath"));
				hotel.getRoomTypes().add(item);
			}
		}
	}

	class TripAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// One row per parsed day. The count is zero until bindDetail has added entries.
			return days.size();
		}

		@Override
		public Object getItem(int position)
		{
			return days.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call instead of reusing convertView. Because of
			// this, the child views added below never pile up on a recycled row.
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.zsh_detailtrip_item, null);
			TextView dayText = (TextView) view.findViewById(R.id.text_day);
			TextView title = (TextView) view.findViewById(R.id.text_title);
			TextView placeText = (TextView) view.findViewById(R.id.text_meet_address);
			TextView timeText = (TextView) view.findViewById(R.id.text_meet_time);
			TextView contentText = (TextView) view.findViewById(R.id.text_content);
			TextView diningText = (TextView) view.findViewById(R.id.text_dining);

			final DayItinerary day = days.get(position);

			dayText.setText(day.getTitle());
			// The day's Title text goes through TrafficIconParser.replaceWithIcons before it is
			// shown.
			title.setText(new TrafficIconParser(zsh_StrokeActivity.this).replaceWithIcons(day.getDate()));

			String place = day.getCity();
			// An empty or null meeting place hides the line instead of showing an empty label.
			if (!TextUtils.isEmpty(place))
			{
				placeText.setText("集合地:　" + place);
			}
			else
			{
				placeText.setVisibility(View.GONE);
			}

			String time = day.getHotel();
			// Same rule for the meeting time. The "00:00" value is swapped for a notice text
			// before display.
			if (!TextUtils.isEmpty(time))
			{
				// "00:00" means the meeting time is not fixed yet
				if (time.equals("00:00"))
				{
					time = "另行通知";
				}
				timeText.setText("集合时间:　" + time);
			}
			else
			{
				timeText.setVisibility(View.GONE);
			}

			contentText.setText(day.getTransport());
			diningText.setText(day.getMeals());
			RelativeLayout ShoppingInfoView = (RelativeLayout) view.findViewById(R.id.ShoppingInfoRoot);
			LinearLayout ShoppingInfo = (LinearLayout) view.findViewById(R.id.ShoppingInfoContainer);
			LinearLayout.LayoutParams params;
			List<DetailShoppingInfo> dtShoppingInfo = day.getShoppings();
			// The shopping section is shown only when the day has at least one entry. Each entry
			// is inflated and appended to the container.
			if (dtShoppingInfo.size() > 0)
			{
				ShoppingInfoView.setVisibility(View.VISIBLE);
				for (DetailShoppingInfo dtSh : dtShoppingInfo)
				{
					View layout = inflater.inflate(R.layout.zsh_shoppinginfo_item, null);
					TextView title2 = (TextView) layout.findViewById(R.id.name);
					TextView time2 = (TextView) layout.findViewById(R.id.time);
					TextView intro = (TextView) layout.findViewById(R.id.introduction);
					title2.setText(dtSh.title);
					// Fixed green colour for the duration value.
					time2.setTextColor(Color.rgb(115, 196, 130));
					time2.setText(dtSh.referMinute.trim());
					intro.setText(dtSh.notes);
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The cast happens before the multiply. With density 2.75, (int) 2.75 is 2, so
					// the margins are 4 px left and right and 16 px top and bottom.
					params.setMargins((int) density * 2, (int) density * 8, (int) density * 2, (int) density * 8);
					ShoppingInfo.addView(layout, params);
				}
			}
			else
			{
				ShoppingInfoView.setVisibility(View.GONE);
			}

			RelativeLayout SelfPayingView = (RelativeLayout) view.findViewById(R.id.SelfPayingRoot);
			LinearLayout SelfPayingInfo = (LinearLayout) view.findViewById(R.id.SelfPayingContainer);
			List<DetailSelfpaying> dtSelfPayings = day.getSelfPayings();
			// Same pattern as shopping, except the green value is the reference price.
			if (dtSelfPayings.size() > 0)
			{
				SelfPayingView.setVisibility(View.VISIBLE);
				for (DetailSelfpaying dt : dtSelfPayings)
				{
					View layout = inflater.inflate(R.layout.zsh_delfpaying_item, null);
					TextView tv_Title = (TextView) layout.findViewById(R.id.name);
					TextView price = (TextView) layout.findViewById(R.id.time);
					TextView notes = (TextView) layout.findViewById(R.id.introduction);
					tv_Title.setText(dt.title);
					price.setTextColor(Color.rgb(115, 196, 130));
					price.setText(dt.referPrice.trim());
					notes.setText(dt.notes);
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins((int) density * 2, (int) density * 8, (int) density * 2, (int) density * 8);
					SelfPayingInfo.addView(layout, params);
				}
			}
			else
			{
				SelfPayingView.setVisibility(View.GONE);
			}

			/**
			 * 交通信息
			 */
			if (day.getTraffics().size() > 0)
			{
				// Each traffic entry inflates item type 1 with the row as parent, then fills the
				// type, road, title, model and describe() texts.
				for (int i = 0; i < day.getTraffics().size(); i++)
				{
					View item = DetailItemInflater.inflateItem(zsh_StrokeActivity.this, 1, view);
					DetailTraffic traffic = day.getTraffics().get(i);
					((TextView) item.findViewById(R.id.text_type)).setText(traffic.getTransport());
					((TextView) item.findViewById(R.id.text_road)).setText(traffic.getFlightNo());
					((TextView) item.findViewById(R.id.text_companyandnumber)).setText(traffic.getDuration());
					((TextView) item.findViewById(R.id.text_model)).setText(traffic.getPrice());
					((TextView) item.findViewById(R.id.text_time)).setText(traffic.describe());
				}
			}

			/**
			 * 酒店信息
			 */
			if (day.getHotels().size() > 0)
			{
				for (int i = 0; i < day.getHotels().size(); i++)
				{
					// Hotel entries use item type 2, also with the row as parent.
					View item = DetailItemInflater.inflateItem(zsh_StrokeActivity.this, 2, view);
					DetailHotel hotel = day.getHotels().get(i);
					((TextView) item.findViewById(R.id.text_title_hotel)).setText(hotel.getName());
					((TextView) item.findViewById(R.id.text_address)).setText(hotel.getStar());
					((TextView) item.findViewById(R.id.text_serviceitem)).setText(hotel.getCheckIn());
					((TextView) item.findViewById(R.id.text_normalservices)).setText(hotel.getCheckOut());
					((TextView) item.findViewById(R.id.text_activityservices)).setText(hotel.getPrice());
					((TextView) item.findViewById(R.id.text_roomservices)).setText(hotel.getNotes());
					ImageView img = (ImageView) item.findViewById(R.id.image_hotel);
					// Only the first room-type picture is used. Without any, the picture block is
					// hidden.
					if (hotel.getRoomTypes().size() > 0)
					{
						String url = hotel.getRoomTypes().get(0).getContent();
						((TextView) item.findViewById(R.id.text_hotel_address)).setText(hotel
								.getRoomTypes().get(0).getTitle());
						// Here this refers to the TripAdapter, not the activity. If loadBitmap
						// returns a bitmap, it is shown at once; otherwise the loadpic placeholder
						// is shown, and the setter keeps a reference to img.
						Bitmap bmp = loadingHelper.loadBitmap(url, new StrokeImageSetter(this, img));
						if (null != bmp)
						{
							img.setImageBitmap(bmp);
						}
						else
						{
							img.setImageResource(R.drawable.loadpic);
						}
					}
					else
					{
						((RelativeLayout) item.findViewById(R.id.rl_hotel)).setVisibility(View.GONE);
					}
				}
			}

			/**
			 * 景点信息
			 */
			if (day.getScenics().size() > 0)
			{
				for (int i = 0; i < day.getScenics().size(); i++)
				{
					// Scenic items use type 3 with no parent, so they are appended to the row
					// explicitly at the end of each pass.
					View item = DetailItemInflater.inflateItem(zsh_StrokeActivity.this, 3, null);
					DetailScenic scenic = day.getScenics().get(i);
					((TextView) item.findViewById(R.id.text_title_type_s)).setText("景点");
					((TextView) item.findViewById(R.id.text_title_scenic)).setText(scenic.getTitle());
					((TextView) item.findViewById(R.id.text_detailscenic_content)).setText(scenic.getNotes());
					ImageView img = (ImageView) item.findViewById(R.id.image_title);
					if (scenic.getItems().size() > 0)
					{
						((TextView) item.findViewById(R.id.text_image_title)).setText(scenic.getItems()
								.get(0).getTitle());
						String url = scenic.getItems().get(0).getContent();
						Bitmap bmp = loadingHelper.loadBitmap(url, new StrokeThumbSetter(this, img));
						if (null != bmp)
						{
							img.setImageBitmap(bmp);
						}
						else
						{
							img.setImageResource(R.drawable.loadpic);
						}
					}
					else
					{
						((RelativeLayout) item.findViewById(R.id.rl_simple_pic_content)).setVisibility(View.GONE);
					}
					((ViewGroup) view).addView(item);
				}
			}
			// The finished row holds its header texts plus every per-day child view built above.
			return view;
		}
	}

	@Override
	protected void onBeforeLoad()
	{
		requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Get/linetrip.ashx";
		requestParams = new ParamList();
		// Only ProductID is sent. Unlike the prompt screen, no Type parameter is added.
		requestParams.addItem("ProductID", label);
	}

	@Override
	protected void initViews()
	{
		// If the "Id" extra is absent, getStringExtra returns null and toString throws a
		// NullPointerException during onCreate.
		label = getIntent().getStringExtra("Id").toString();
	
	}

}
