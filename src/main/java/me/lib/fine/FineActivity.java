/*
 * Base activity that sets its layout from a Layout annotation on the subclass, injects views after
 * every setContentView, and reports page visits to the analysis helper. onCreate reads both
 * annotations, and any setContentView overload then runs ViewUtils.inject and sets context.
 * onResume and onPause send named page start and end events when an Analysis annotation supplied a
 * name, and plain resume and pause events otherwise.
 */
package me.lib.fine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import me.lib.statanilysis.Analysis;
import me.lib.statanilysis.AnalysisHelper;

/**
 * activity公共类
 */
public class FineActivity  extends Activity {
    /**
     * Set to this only once a setContentView overload runs, so with no layout it stays null, and
     * that null is what named page events receive.
     */
    public FineActivity context;

    private String analysisPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置布局
        super.onCreate(savedInstanceState);

        // Layout is not marked inherited, so an annotation on a parent class is not seen here, and
        // without one no view is set.
        Layout layout = getClass().getAnnotation(Layout.class);
        if (layout != null) {
            setContentView(layout.value());
        }

        Analysis analysis = getClass().getAnnotation(Analysis.class);
        if(analysis!=null){
            analysisPageName=analysis.value();
        }

    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewUtils.inject(this);
        context=this;
    }

    public void setContentView(View view) {
        super.setContentView(view);
        ViewUtils.inject(this);
        context=this;
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewUtils.inject(this);
        context=this;
    }

    protected void onResume() {
        // 根据名称加入感知键:进入页
        super.onResume();
        if(analysisPageName==null){
            AnalysisHelper.onResume(this);
        }else{
            AnalysisHelper.onPageStart(context, analysisPageName);
        }
   }

    protected void onPause() {
        // 根据名称加入感知键:离开页
        super.onPause();
        if(analysisPageName==null){
            AnalysisHelper.onPause(this);
        }else{
            AnalysisHelper. onPageEnd(context,analysisPageName);
        }
    }

}
