/*
 * Keeps one process-wide stack of activities so screens can be finished from anywhere. Callers add
 * each activity with pushActivity. finishActivity finishes one activity and drops it from the
 * stack, and finishAllExcept finishes every entry whose exact class differs from the given one.
 * getTopActivity returns the entry pushed last. The stack is a static field created on the first
 * push, so each method treats a null stack as empty.
 */
package com.brilavia;

import android.app.Activity;

import com.brilavia.util.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * activity 堆栈管理类
 */
public class ActivityStackManager {
    
    private static final String TAG = ">>>>>MyActivityManager<<<<<";
    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;
    private ActivityStackManager() {}
    /**
     * 单一实例
     */
    public static ActivityStackManager getInstance() {
        if(instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }
    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if(activity != null) {
            activity.finish();
            if(activityStack != null) {
                activityStack.remove(activity);
            }
        }
    }
    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        // lastElement is the entry added most recently, so the newest push counts as the top; the
        // result is null when nothing has been pushed.
        return activityStack != null && !activityStack.isEmpty() ? activityStack.lastElement() : null;
    }
    /**
     * 将当前Activity推入栈中
     */
    public void pushActivity(Activity activity) {
        if(activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are kept, and finishActivity's remove drops only the first matching entry.
        activityStack.add(activity);
    }
    /**
     * 结束指定类名外的所有Activity
     */
    public void finishAllExcept(Class cls) {
        if(activityStack == null) {
            return;
        }
        // Targets are gathered first because finishActivity removes from activityStack, which
        // would break a for-each still iterating over it; equals on the class means subclasses of
        // cls are finished too.
        List<Activity> activities = new ArrayList<Activity>();
        for(Activity activity : activityStack) {
            if(activity != null && !activity.getClass().equals(cls)) {
                activities.add(activity);
            }
        }
        for(Activity activity : activities) {
            finishActivity(activity);
        }
    }
    /**
     * 输出当前的Activity堆栈
     */
    public void logActivityStack() {
        if(activityStack != null) {
            for(int i = 0,num = activityStack.size(); i < num; i++ ) {
                LogUtils2.logDebug(TAG
                        , "Activity Class(): " + activityStack.get(i).getClass());
            }
        } else {
            LogUtils2.logDebug("TAG", "mActivityStack is null");
        }
    }
}
