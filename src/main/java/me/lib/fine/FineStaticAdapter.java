/*
 * Adapter for rows with no backing data: the row count comes from setCount and every item is null,
 * so holders build each row from its position alone. Rows are built as in FineBaseAdapter: a
 * subclass-chosen layout is inflated, fields are injected into a new holder, and with caching on
 * the holder is kept in the row's tag for reuse.
 */
package me.lib.fine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

/**
 * base静态列表适配器
 */
public abstract class FineStaticAdapter<T> extends BaseAdapter {
	public Context context;
	public LayoutInflater mInflater;
 	int count;
	public FineStaticAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
 
	}
	public interface YunViewHolderInject<T> {
		public void loadData(T date,int position,View convertView);
	}
	public abstract YunViewHolderInject<T> getNewHolder(int position);
	public abstract int getConvertViewId(int position);
  
	@Override
	public int getCount() {
		return count;
	}
    /**
     * Does not notify the list, so a new count shows only after notifyDataSetChanged or when the
     * adapter is set again.
     */
    public void setCount(int count){
        this.count=count;
    }

	@Override
	public T getItem(int i) {
		return null;
 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isCacheAble=true;
	public void setCacheAble(boolean cacheAble){
		this.isCacheAble=cacheAble;
	}
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		YunViewHolderInject<T> holder =null;
		if(isCacheAble){
			if (convertView == null) {
				convertView = mInflater.inflate(getConvertViewId(i), null);
				holder = getNewHolder(i);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (YunViewHolderInject<T>) convertView.getTag();
			} 
		}else{
			convertView = mInflater.inflate(getConvertViewId(i), null);
			holder = getNewHolder(i);
			ViewUtils.inject(holder, convertView);
		}
		// getItem always returns null here, so loadData always receives null data and must rely on
		// the position.
		holder.loadData(getItem(i),i,convertView);
		return convertView;
	}
}
