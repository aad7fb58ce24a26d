/*
 * Shows the cabins and prices for one cruise departure: a left list of room types and a right list
 * of the rooms of the selected type. onCreate parses the departures from JSON (from a log file in
 * debug builds, otherwise from the "DateTime" intent extra) and only then builds the views, since
 * initViews reads the first departure's room types. Selecting a type swaps the room adapter's
 * data, and showDateTime refills both lists for another departure and resets to the first type.
 * The nested DatePopup lists all departures, marks the one at selectedDateIndex, and gives each
 * row its own click listener that knows its position.
 */
package com.qualevan.activity.cruise;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualevan.AppEnv;
import com.qualevan.R;
import com.qualevan.bean.cruise.info.DataTime;
import com.qualevan.bean.cruise.info.RoomType;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.logic.LogFile;
import me.lib.logic.ViewHelp;

public class Cruise_RoomType_Activity extends FineActivity {

	@ViewInject(R.id.roomTypesList)
	ListView roomTypesList;

	@ViewInject(R.id.roomList)
	ListView roomList;

	@ViewInject(R.id.iv_collection)
	ImageView collectionIcon;

	/**
	 * Set to this in onCreate; used as the context for the header and the adapters.
	 */
	Cruise_RoomType_Activity activity;

	/**
	 * All parsed departures; the date popup lists these.
	 */
	ArrayList<DataTime> dateTimes;

	private RoomTypeAdapter roomTypeAdapter;

	private RoomListAdapter roomListAdapter;

	/**
	 * Departure currently shown; its RoomType list feeds both adapters.
	 */
	private DataTime dateTime;

	/**
	 * Index into dateTime.RoomType of the highlighted type; each type row compares its position
	 * with it to choose its background color.
	 */
	private int selectedRoomTypeIndex = 0;

	/**
	 * Row marked in the date popup; it starts at 0, which matches loadDateTimes showing the first
	 * departure.
	 */
	int selectedDateIndex;

	/**
	 * Switches to another departure. Both adapters get its data and the type selection goes back
	 * to 0, so the departure needs at least one room type for get(0).
	 */
	public void showDateTime(DataTime dateTime) {
		this.dateTime = dateTime;
		roomTypeAdapter.setData(dateTime.RoomType);
		roomTypeAdapter.notifyDataSetChanged();
		selectedRoomTypeIndex = 0;

		roomListAdapter.setData(dateTime.RoomType.get(selectedRoomTypeIndex).RoomList);
		roomListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cruise_roomtype_activity);
		activity = this;
		// loadDateTimes must run before initViews, because initViews reads dateTime to fill both
		// adapters.
		loadDateTimes();
		initViews();
	}

	private void initViews() {
		HeaderHelper header = new HeaderHelper(activity);
		header.setTitle("舱房与价格");
		header.setBackVisible(true);

		// The header's collection icon is reused as a date-choice button, and its click handler is
		// given this activity.
		ViewHelp.visible(collectionIcon);
		collectionIcon.setImageResource(R.drawable.icon_choice_date);
		collectionIcon.setOnClickListener(new RoomTypeClickListener(this));
		roomTypeAdapter = new RoomTypeAdapter(activity);
		roomTypeAdapter.setData(dateTime.RoomType);
		roomTypesList.setAdapter(roomTypeAdapter);

		roomListAdapter = new RoomListAdapter(activity);
		// The first room list shows the rooms of type 0, since selectedRoomTypeIndex starts at 0.
		roomListAdapter.setData(dateTime.RoomType.get(selectedRoomTypeIndex).RoomList);
		roomList.setAdapter(roomListAdapter);

	}

	/**
	 * Called with the position of a type row; stores it as the selected index and refills the room
	 * list with that type's rooms.
	 */
	public void selectRoomType(int index) {
		this.selectedRoomTypeIndex = index;

		roomListAdapter.setData(dateTime.RoomType.get(index).RoomList);
		roomListAdapter.notifyDataSetChanged();

		// Scrolls the room list back to its first row so the new type's rooms are not shown
		// partway down.
		roomList.setSelection(0);
	}

	/**
	 * Parses the departure JSON into dateTimes and shows the first one; the list must not be empty
	 * for get(0).
	 */
	private void loadDateTimes() {

		// A TypeToken subclass keeps the generic type ArrayList<DataTime> so that Gson can build a
		// typed list.
		TypeToken<ArrayList<DataTime>> cruisesToken = new DataTimeListToken(this);

		Gson gson = new Gson();
		// Debug builds read saved JSON named "DateTime" through LogFile instead of the intent
		// extra.
		if (AppEnv.isDebug()) {
			String data = LogFile.read("DateTime");
			dateTimes = gson.fromJson(data, cruisesToken.getType());
			dateTime = dateTimes.get(0);
		} else {
			dateTimes = gson.fromJson(getIntent().getStringExtra("DateTime"), cruisesToken.getType());
			dateTime = dateTimes.get(0);
		}

	}

	/**
	 * Drop-down popup that lists every departure date; toggle shows it under a given view or hides
	 * it if already showing.
	 */
	class DatePopup extends PopupWindow {

		final Cruise_RoomType_Activity activity = Cruise_RoomType_Activity.this;
		private View popupView;

		public void toggle(View v) {
			if (!isShowing()) {
				// Offsets the popup by half the anchor's layout-param width to the right and 18 px
				// down; e.g. an anchor 100 px wide gives an x offset of 50. The anchor is expected
				// to have an explicit pixel width.
				showAsDropDown(v, v.getLayoutParams().width / 2, 18);
			} else {
				dismiss();
			}
		}

		public DatePopup(Activity context) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = mLayoutInflater.inflate(R.layout.act_cruise_roomtype_panel3, null);

			ListView dateListView = (ListView) popupView.findViewById(R.id.dateListView);
			DateAdapter adapter = new DateAdapter(context);
			// The adapter reads the activity's dateTimes, so loadDateTimes must have run before
			// the popup is built.
			adapter.setData(dateTimes);
			dateListView.setAdapter(adapter);

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int screeenWidth = dm.widthPixels;

			setContentView(popupView);
			// The popup is 42% of the screen width; e.g. 1080 px gives 453 px, with 453.6
			// truncated by the int cast.
			setWidth((int) (screeenWidth * 0.42));
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);

			update();

			// 透明背景
			ColorDrawable dw = new ColorDrawable(0);
			setBackgroundDrawable(dw);

		}

		public class DateAdapter extends FineBaseAdapter<DataTime> {

			final DatePopup popup = DatePopup.this;

			public DateAdapter(Context context) {
				super(context);
			}

			@Override
			public int getConvertViewId(int position) {
				return R.layout.act_cruise_roomtype_panel3_item;
			}

			@Override
			public YunViewHolderInject<DataTime> getNewHolder(int position) {
				return new RoomTypeDateHolder();
			}

			class RoomTypeDateHolder implements YunViewHolderInject<DataTime> {

				final DateAdapter adapter = DateAdapter.this;

				@ViewInject(R.id.text)
				TextView dateText;

				@ViewInject(R.id.flag)
				TextView flagView;

				@Override
				public void loadData(DataTime item, int position, View convertView) {
					bindDate(item, position, convertView);
				}

				/**
				 * Shows the start time, and shows the flag only on the row whose position equals
				 * selectedDateIndex. Each bind attaches a new listener with this holder and the
				 * row's position, because a reused row may now stand for another position.
				 */
				public void bindDate(DataTime item, int position, View convertView) {
					dateText.setText(item.StartTime);
					if (selectedDateIndex == position) {
						ViewHelp.visible(flagView);
					} else {
						ViewHelp.gone(flagView);
					}
					convertView.setOnClickListener(new DateTimeItemClickListener(this, position));

				}

			}
		}
	}

	/**
	 * Rows for the rooms of one room type, each filled by RoomHolder.
	 */
	public class RoomListAdapter extends FineBaseAdapter<RoomType.RoomList> {

		public RoomListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_cruise_roomtype_panel2;
		}

		@Override
		public YunViewHolderInject<RoomType.RoomList> getNewHolder(int position) {
			return new RoomHolder();
		}

		class RoomHolder implements YunViewHolderInject<RoomType.RoomList> {

			@ViewInject(R.id.title)
			TextView titleText;

			@ViewInject(R.id.PicPath)
			ImageView picView;

			@ViewInject(R.id.div_adult_child)
			View adultChildDivider;

			@ViewInject(R.id.NextChildPrice)
			TextView nextChildPriceText;

			@ViewInject(R.id.NextDefaultPrice)
			TextView nextDefaultPriceText;

			@ViewInject(R.id.ChildPrice)
			TextView childPriceText;

			@ViewInject(R.id.DefaultPrice)
			TextView defaultPriceText;

			@ViewInject(R.id.Area)
			TextView areaText;

			@ViewInject(R.id.BedType)
			TextView bedTypeText;

			@ViewInject(R.id.LiveNum)
			TextView liveNumText;

			@ViewInject(R.id.DeckLayer)
			TextView deckLayerText;

			@ViewInject(R.id.Instructions)
			TextView instructionsText;

			@ViewInject(R.id.pane2)
			ViewGroup nextDefaultPricePane;

			@ViewInject(R.id.pane3)
			ViewGroup childPricePane;

			@ViewInject(R.id.pane4)
			ViewGroup nextChildPricePane;

			@Override
			public void loadData(RoomType.RoomList item, int position, View convertView) {
				bindRoom(item, position, convertView);
			}

			/**
			 * Fills one room row. Each optional price pane is shown for a price above zero and
			 * hidden otherwise, so a reused row never keeps a pane left over from an earlier item.
			 */
			public void bindRoom(RoomType.RoomList item, int position, View convertView) {
				titleText.setText(item.Title);
				try {
					// A non-empty PicPath is loaded as an image, otherwise a placeholder drawable
					// is shown; an exception from the image loader is printed and the rest of the
					// row is still filled.
					if (item.PicPath != null && item.PicPath.length() > 0) {
						FineBitmap.display(picView, item.PicPath);
					} else {
						FineBitmap.display(picView, R.drawable.loadpic);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				areaText.setText(item.Area + "平米");
				if (item.NextDefaultPrice > 0) {
					ViewHelp.visible(nextDefaultPricePane);
					nextDefaultPriceText.setText(item.NextDefaultPrice + "");
				} else {
					ViewHelp.gone(nextDefaultPricePane);
				}
				if (item.ChildPrice > 0) {
					ViewHelp.visible(childPricePane);
					childPriceText.setText(item.ChildPrice + "");
				} else {
					ViewHelp.gone(childPricePane);
				}
				if (item.NextChildPrice > 0) {
					ViewHelp.visible(nextChildPricePane);
					nextChildPriceText.setText(item.NextChildPrice + "");
				} else {
					ViewHelp.gone(nextChildPricePane);
				}
				nextDefaultPriceText.setText(item.NextDefaultPrice + "");
				childPriceText.setText(item.ChildPrice + "");
				defaultPriceText.setText(item.DefaultPrice + "");
				bedTypeText.setText(item.BedType);
				liveNumText.setText("最多可住" + item.LiveNum + "人");
				deckLayerText.setText(item.DeckLayer + "");
				// Instructions must be non-null for trim(); a second line adds the
				// single-occupancy supplement in yuan per person.
				instructionsText.setText(item.Instructions.trim() + "\n单人应补房差：" + item.SingleRoomPrice + "元/人");
			}
		}
	}

	/**
	 * List of room types. Each row shows a number image and the title, with the selected row in
	 * white and the others gray.
	 */
	public class RoomTypeAdapter extends FineBaseAdapter<RoomType> {

		final Cruise_RoomType_Activity activity = Cruise_RoomType_Activity.this;
		/**
		 * Package name, fetched on first use by getNumberImageId and then reused.
		 */
		String packageName;

		private int selectedColor = Cruise_RoomType_Activity.this.getResources().getColor(R.color.white);

		private int normalColor = Cruise_RoomType_Activity.this.getResources().getColor(R.color.cruise_roomtype_gray);

		public RoomTypeAdapter(Context context) {
			super(context);
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_cruise_roomtype_panel1;
		}

		@Override
		public YunViewHolderInject<RoomType> getNewHolder(int position) {
			return new RoomTypeHolder();
		}

		// 序号图片 img_num1, img_num2 ...
		private int getNumberImageId(int position) {
			if (packageName == null) {
				packageName = Cruise_RoomType_Activity.this.getPackageName();
			}
			// Resolves the drawable by name at run time, so position 0 maps to img_num1 and
			// position 4 to img_num5; getIdentifier returns 0 when no drawable has that name.
			return Cruise_RoomType_Activity.this.getResources().getIdentifier("img_num" + (position + 1), "drawable", packageName);
		}

		class RoomTypeHolder implements YunViewHolderInject<RoomType> {

			final RoomTypeAdapter adapter = RoomTypeAdapter.this;

			@ViewInject(R.id.text)
			TextView titleText;

			@ViewInject(R.id.img)
			ImageView numberImage;

			@Override
			public void loadData(RoomType item, int position, View convertView) {
				bindRoomType(item, position, convertView);
			}

			public void bindRoomType(RoomType item, int position, View convertView) {
				titleText.setText(item.Title);
				numberImage.setImageResource(getNumberImageId(position));
				// The background is set in both branches so that a reused row does not keep the
				// highlight of its earlier position.
				if (selectedRoomTypeIndex == position) {
					convertView.setBackgroundColor(selectedColor);
				} else {
					convertView.setBackgroundColor(normalColor);
				}
				// A new listener on each bind carries this holder and the current position, since
				// the row view may be reused for another position.
				convertView.setOnClickListener(new PositionClickListener(this, position));
			}
		}
	}
}
