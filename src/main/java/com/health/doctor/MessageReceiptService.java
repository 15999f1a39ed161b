/*
 * Runs the delayed "receipt never arrived" check for messages that MessageReceiptUtil has grouped
 * by send time. onCreate starts a thread that only posts mRunnable on a Handler bound to the main
 * looper, after getNextRunnableTime milliseconds, and then calls stopSelf. When the check fires,
 * each id still stored for the oldest group is marked unsent in the IM database and removed from
 * the tracking table, and the check re-posts itself for the next group until the groups run out,
 * which stops the timer and clears misRunning.
 */
package com.health.doctor;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.evtario.appbase.AppBaseApplication;
import com.xbcx.event.NotifyChatActivityEvent;
import com.xbcx.im.IMMessage;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageReceiptService extends Service implements Runnable
{

    /**
     * Package-visible flag: set to true in onCreate and back to false once no groups remain.
     */
    static boolean misRunning = false;
    private MessageReceiptUtil mUtil;

    @Override
    public void onCreate()
    {
        super.onCreate();
        setMisRunning(true);
        mUtil = MessageReceiptUtil.getInstance();
        // Created on the main thread in onCreate, so the delayed check runs on the main looper and
        // not on the short-lived worker thread.
        mHandler = new Handler();
        
        // 开启一个线程，用于监听是否有消息接受失败。
        new Thread(this).start();
    }

    private static void setMisRunning(boolean isRunning)
    {
        misRunning = isRunning;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void run()
    {
        try
        {
            checkImLoginSession();
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
        stopSelf();
    }
    
    protected void checkImLoginSession(){
        // Removing any pending post first keeps at most one check queued.
        if(mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler.postDelayed(mRunnable, mUtil.getNextRunnableTime());
    }
    
    private Handler mHandler;
    
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the head group's ids are returned; the list is empty when no groups are queued.
            List<String> failedMsgIds = mUtil.getAllFaliedMsgId(getApplicationContext());
            if(!failedMsgIds.isEmpty()){
                for(String id : failedMsgIds){
                    AppBaseApplication.getInstance().getAllSendMsgIds().remove(id);
                    XMessage receiveMapMsg = IMSystem.mAllReceiptMessagePacketMap.get(id);
                    if(receiveMapMsg == null){
                        // When no receipt packet is cached for the id, a bare IMMessage with that
                        // id is used so the database row can still be marked failed.
                        receiveMapMsg = new IMMessage(id);
                    }
                    receiveMapMsg.setSendSuccess(false);
                    receiveMapMsg.setStoraged();
                    receiveMapMsg.updateDB();
                }
                mUtil.removeFailedMsg(failedMsgIds, getApplicationContext());
                // Posted once per batch, after the rows are deleted from the tracking table.
                EventBus.getDefault().post(new NotifyChatActivityEvent());
            }
            // Pops the head group. True means a later group exists and the delay is now the gap to
            // it.
            if(mUtil.setmNextRunnableTime()){
                checkImLoginSession();
            }else{
                mUtil.stopTimer();
                MessageReceiptService.setMisRunning(false);
            }
        }
    };

}
