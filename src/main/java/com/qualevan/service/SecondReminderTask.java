/*
 * Runnable that keeps the RemindService which wraps it in secondThread.
 */
package com.qualevan.service;

class SecondReminderTask implements Runnable 
{
    //Service实例
    final RemindService service;

    SecondReminderTask(RemindService service) 
    {
        this.service = service;
    }

    @Override
    public void run() 
    {
    }
}
