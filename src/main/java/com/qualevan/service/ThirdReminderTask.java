/*
 * Runnable that keeps the RemindService which wraps it in thirdThread.
 */
package com.qualevan.service;

class ThirdReminderTask implements Runnable 
{
    //Service实例
    final RemindService service;

    ThirdReminderTask(RemindService service) 
    {
        this.service = service;
    }

    @Override
    public void run() 
    {
    }
}
