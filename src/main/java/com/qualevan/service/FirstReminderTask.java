/*
 * Runnable that keeps the RemindService which wraps it in firstThread.
 */
package com.qualevan.service;

class FirstReminderTask implements Runnable 
{
    //Service实例
    final RemindService service;

    FirstReminderTask(RemindService service) 
    {
        this.service = service;
    }

    @Override
    public void run() 
    {
    }
}
