/*
 * Base fragment that inflates its layout from a Layout annotation, injects views, calls initView
 * once the view exists, and reports page visits the same way as the activity base. With caching
 * on, the inflated view is kept in the view field and reused across onCreateView calls, detached
 * from its old parent first, so initView and the context assignment run only on the first
 * inflation. With caching off, each call inflates and initialises afresh. The Analysis name is
 * read on each onCreateView and decides between named page events and plain resume and pause
 * events.
 */
package me.lib.fine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import me.lib.statanilysis.Analysis;
import me.lib.statanilysis.AnalysisHelper;

public abstract class FineFragment extends Fragment{
 	//不读取annotation
 	public boolean isInjectAble(){
 		return true;
	}
    public boolean isCacheAble(){
        return true;
    }
	public FragmentActivity context;
	protected View view;//缓存
	/**
	 * 初始化布局
	 */
	protected abstract void initView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
 		if(isCacheAble()){
            // A cached view can still be attached to the container from an earlier creation; it
            // must be removed first, because a view with a parent cannot be added again.
            if (view == null) {
                view = inflater.inflate(getLayoutId(), null);
                if(isInjectAble()){
                   ViewUtils.inject(FineFragment.this, view);
                } 
                context=this.getActivity();
                initView(inflater, container, savedInstanceState);
            } else if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }else{

            view = inflater.inflate(getLayoutId(), null);
            if(isInjectAble()){
                ViewUtils.inject(FineFragment.this, view);
            }
            context=this.getActivity();
            initView(inflater, container, savedInstanceState);
 		}
 		Analysis analysis = getClass().getAnnotation(Analysis.class);
	    if(analysis!=null){
            analysisPageName=analysis.value();
        }
		return view;
	}


    
    private String analysisPageName;
	protected int getLayoutId() {
		Layout layout = getClass().getAnnotation(Layout.class);
		if (layout != null) {
			return layout.value();
		}
		// Returns 0 when no Layout annotation is present, and inflating resource 0 then fails.
		return 0;
	}
	public View findViewById(int id){
		// Works only after onCreateView has set view; called earlier, it throws
		// NullPointerException.
		return view.findViewById(id);
	}

 

	@Override
	public void onResume()
	{
		//根据名称加入感知键:进入页
		super.onResume();
		if(analysisPageName==null){
			AnalysisHelper.onResume(this);
		}else{
			AnalysisHelper.onPageStart(context, analysisPageName);
		}
	}

	@Override
	public void onPause()
	{
		//根据名称加入感知键:离开页
		super.onPause();
		if(analysisPageName==null){
			AnalysisHelper.onPause(this);
		}else{
			AnalysisHelper. onPageEnd(context,analysisPageName);
		}
	}

	 
}
