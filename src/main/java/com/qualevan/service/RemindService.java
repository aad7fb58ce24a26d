/*
 * Android service that logs each lifecycle callback and holds three threads, each wrapping a
 * reminder task that keeps a reference back to this service.
 */
package com.qualevan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RemindService extends Service {
    
    //初始化线程
    Thread firstThread = new Thread(new FirstReminderTask(this));
    /**
     * Building a Thread does not start it; start() is needed before the task's run executes.
     */
    Thread secondThread = new Thread(new SecondReminderTask(this));
    Thread thirdThread = new Thread(new ThirdReminderTask(this));
    
    @Override
    public void onCreate() {
        Log.i("Service", "onCreate()");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Service", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Service", "onBind()");
        // Returning null means clients cannot bind to this service.
        return null;
    }
    
    @Override
    public void onDestroy() {
        Log.i("Service", "onDestroy()");
        super.onDestroy();
    }
    
    private void startReminder() {
    }
    
    public void checkReminder() {
        
    }
}
