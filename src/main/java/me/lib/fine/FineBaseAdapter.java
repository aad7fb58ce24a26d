/*
 * List adapter that keeps its own copy of the data and builds each row from a subclass-supplied
 * layout id and view holder. getView inflates the row and injects fields into a fresh holder. When
 * caching is on, it stores the holder in the row's tag so recycled rows reuse it, and the holder's
 * loadData then fills the row. If isItemClickAble is overridden to return true, each row is tagged
 * with its position, and one shared listener passes that position and its item to onItemClick.
 */
package me.lib.fine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualevan.R;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * base适配器
 * 
 * @param <T>
 */
public abstract class FineBaseAdapter<T> extends BaseAdapter {
	public Context context;
	public LayoutInflater mInflater;
	protected List<T> dataList = new ArrayList<T>();
	View.OnClickListener onClickListener;

	public FineBaseAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// isItemClickAble is read inside this constructor, before subclass field initialisers run,
		// so an override must not depend on subclass fields.
		if (isItemClickAble()) {
			onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer integer = (Integer) v.getTag(R.id.key);
					onItemClick(integer, getItem(integer));
				}
			};
		}

	}
	public interface YunViewHolderInject<T> {
		public void loadData(T date, int position, View convertView);
	}

	public abstract YunViewHolderInject<T> getNewHolder(int position);

	public abstract int getConvertViewId(int position);

	/**
	 * Copies the list's contents instead of keeping the reference; a null list leaves the adapter
	 * empty.
	 */
	public void setData(List<T> list) {
		if (dataList == null) {
			dataList = new ArrayList<T>();
		}
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void addData(List<T> list) {
		if (dataList == null) {
			dataList = new ArrayList<T>();
		}
		// Unlike setData, there is no null check on list here, so a null list makes addAll throw
		// NullPointerException.
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	public void removeAllData() {
		dataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public T getItem(int i) {
		if (dataList == null) {
			return null;
		}
		// An out-of-range index yields null instead of an exception.
		try {
			return dataList.get(i);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isCacheAble = true;

	public void setCacheAble(boolean cacheAble) {
		this.isCacheAble = cacheAble;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		YunViewHolderInject<T> holder = null;
		// With caching off, every call inflates a new row and stores no holder in the tag, so
		// recycled views are never reused.
		if (isCacheAble) {
			if (convertView == null) {
				convertView = mInflater.inflate(getConvertViewId(i), null);
				holder = getNewHolder(i);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (YunViewHolderInject<T>) convertView.getTag();
			}
		} else {
			convertView = mInflater.inflate(getConvertViewId(i), null);
			holder = getNewHolder(i);
			ViewUtils.inject(holder, convertView);
		}
		holder.loadData(getItem(i), i, convertView);
		if (isItemClickAble()) {
			// The position goes under a keyed tag, so it does not overwrite the holder stored in
			// the plain tag.
			convertView.setTag(R.id.key, i);
			convertView.setOnClickListener(onClickListener);
		}

		return convertView;
	}

	public boolean isItemClickAble() {
		return false;
	}

	public void onItemClick(Integer i, T data) {

	}
}
