package me.lib.fine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的 base 适配器, 与 FineBaseAdapter 同样的用法:
 * getConvertViewId 给出布局, getNewHolder 给出同时实现 YunViewHolderInject 的 ViewHolder。
 *
 * @param <T>
 */
public abstract class FineRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public LayoutInflater mInflater;
	protected List<T> dataList = new ArrayList<T>();

	public FineRecyclerAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The holders returned by getNewHolder implement this to bind their row.
	 */
	public interface YunViewHolderInject<T> extends FineBaseAdapter.YunViewHolderInject<T> {
	}

	public abstract int getConvertViewId(int viewType);

	public abstract RecyclerView.ViewHolder getNewHolder(View convertView);

	public void setData(List<T> list) {
		dataList.clear();
		// A null list just empties the adapter.
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * The parent may be null (rows built without a RecyclerView); the row is then inflated
	 * without layout params from a parent.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = mInflater.inflate(getConvertViewId(viewType), parent, false);
		RecyclerView.ViewHolder holder = getNewHolder(convertView);
		ViewUtils.inject(holder, convertView);
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((FineBaseAdapter.YunViewHolderInject<T>) holder).loadData(getItem(position), position, holder.itemView);
	}
}
