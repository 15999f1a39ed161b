/*
 * Tracks sent messages that are waiting for receipts by putting them into send-time groups. A
 * daemon Timer raises a static seconds counter each second, each message id is stored in
 * MessageTimeDB with its group's start time in ms, and the group start times are queued in
 * spanGroupTimeList. The first message added to an empty table resets the clock, sets a 120 s
 * delay and starts MessageReceiptService. The service then asks getAllFaliedMsgId for the head
 * group, deletes those rows with removeFailedMsg, and calls setmNextRunnableTime to pop the head
 * and get the delay to the next group.
 */
package com.health.doctor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.health.doctor.db.MessageTimeDB;
import com.seldafen.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class MessageReceiptUtil
{

    private static final int RECEIPTS_DEFAUTL_TIME_OUT = 120 * 1000; //ms
    
    /**
     * A message joins the current group when it is sent at most 10 s after the group started. With
     * the group at 0, a message at 10 s joins it and one at 11 s starts group 11000.
     */
    private static final int RECEIPTS_DIV_GROUP_TIME = 10 * 1000; //ms
    
    /**
     * Seconds since the last reset, raised on the timer thread by MyTimerTask.
     */
    private static int TIME_SECONDS = 0;
    
    /**
     * Start time in ms of the newest group; this is the value stored with each message.
     */
    private static int mNearGroupTime;
    
    /**
     * Delay in ms that the service waits before its next check.
     */
    private static int mNextRunnableTime;

    private Timer mTimer;
    
    private TimerTask mTimeTask;
    
    /**
     * Group start times, oldest first; the head is the next group to be checked.
     */
    private final List<Integer> spanGroupTimeList = new ArrayList<Integer>(); 
    
    /**
     * Static, so the task holds no reference to the instance; it only advances the shared counter.
     */
    private static final class MyTimerTask extends TimerTask{

        @Override
        public void run()
        {
            TIME_SECONDS ++;
        }}
    
    private MessageReceiptUtil(){}
    
    static MessageReceiptUtil generateUtil(){
        return new MessageReceiptUtil();
    }
    
    public static MessageReceiptUtil getInstance(){
        return FieldHolder.FIELD;
    }
    
    /**
     * Holder idiom: FIELD is created when getInstance first loads this class.
     */
    private static class FieldHolder{
        static final MessageReceiptUtil FIELD = MessageReceiptUtil.generateUtil();
    }
    
    private void insertMessageTime(String messageId, String messageTime, Context context){
        ContentValues tmpValues = new ContentValues();
        tmpValues.put(MessageTimeDB.Columns.MESSAGE_ID.getName(), messageId);
        // The group time is stored as a string, and getAllFaliedMsgId queries with the same
        // String.valueOf form.
        tmpValues.put(MessageTimeDB.Columns.MESSAGE_TIME.getName(), messageTime);
        MessageTimeDB db = MessageTimeDB.getInstance(context);
        db.insert(tmpValues);
    }
    
    public void clearMessageTime(Context context){
        MessageTimeDB db = MessageTimeDB.getInstance(context);
        db.clearAllData();
    }
    
    private boolean hasData(Context context){
        MessageTimeDB db = MessageTimeDB.getInstance(context);
        return db.hasData();
    }
    
    /**
     * Example: the first message resets the clock to group 0 with a 120000 ms delay; a message at
     * 5 s joins group 0 and one at 15 s starts group 15000. Group 0 is checked at 120 s, the delay
     * then becomes 15000 - 0, and group 15000 is checked at 135 s, 120 s after it started.
     */
    public void addMessageToMonitor(String messageId, Context context){
        if(hasData(context)){
            if(TIME_SECONDS * 1000 - mNearGroupTime > RECEIPTS_DIV_GROUP_TIME){
                setmNearGroupTime(TIME_SECONDS * 1000);
                spanGroupTimeList.add(mNearGroupTime);
            }
            insertMessageTime(messageId, String.valueOf(mNearGroupTime), context);
        }else{
            setTimeSeconds(0);
            setmNearGroupTime(TIME_SECONDS * 1000);
            spanGroupTimeList.add(mNearGroupTime);
            setmNextRunnableTime(RECEIPTS_DEFAUTL_TIME_OUT);
            insertMessageTime(messageId, String.valueOf(mNearGroupTime), context);
            context.startService(new Intent(context, MessageReceiptService.class));
            // A timer left over from the previous run keeps ticking from the reset counter instead
            // of being scheduled again.
            if(mTimer == null){
               startTimer();
            }
        }
    }

    private static void setTimeSeconds(int timeSeconds)
    {
        TIME_SECONDS = timeSeconds;
    }

    private static void setmNearGroupTime(int nearGroupTime)
    {
        mNearGroupTime = nearGroupTime;
    }

    private static void setmNextRunnableTime(int nextRunnableTime)
    {
        mNextRunnableTime = nextRunnableTime;
    }
    
    /**
     * A daemon timer does not keep the process alive. The first tick comes after 1 s and then one
     * each second. A cancelled TimerTask cannot be scheduled again, which is why stopTimer nulls
     * both fields.
     */
    private void startTimer(){
        if(mTimer == null){
            mTimer = new Timer(true);
        }

        if(mTimeTask == null){
            mTimeTask = new MyTimerTask();
        }
        mTimer.schedule(mTimeTask, 1000, 1000);
    }
    
    public int getNextRunnableTime(){
        return mNextRunnableTime;
    }
    
    public List<String> getAllFaliedMsgId(Context context){
        List<String> ids = new ArrayList<String>();
        int tmpTime;
        if(spanGroupTimeList != null && !spanGroupTimeList.isEmpty()){
            // Ids still stored under the head group's time count as failed.
            tmpTime = spanGroupTimeList.get(0); //得到第一组的时间，与此组消息有相同发送时间的失败消息进行查询。
            MessageTimeDB db = MessageTimeDB.getInstance(context);
            Cursor c = db.queryWithMessageTime(String.valueOf(tmpTime));
            if(c != null){
                ids.addAll(generationFaliedMsgIds(c));
                c.close();
            }
        }
        return ids;
    }
    
    private List generationFaliedMsgIds(Cursor c){
        List<String> ids = new ArrayList<String>();
        // Empty ids are skipped; an empty cursor gives an empty list.
        if(c.moveToFirst()){
            do{
                String tmpId = c.getString(c.getColumnIndex(MessageTimeDB.Columns.MESSAGE_ID.getName()));
                if(!StringUtil.isEmpty(tmpId)){
                    ids.add(tmpId);
                }
            }while (c.moveToNext());
        }
        return ids;
    }
    
    public void removeFailedMsg(List<String> msgIds, Context context){
        MessageTimeDB db = MessageTimeDB.getInstance(context);
        db.deleteWithMessageIds(msgIds);
    }
    
    public boolean setmNextRunnableTime(){
        int preTime;
        boolean result;
        // Returns false when the list was already empty or becomes empty after the pop. Otherwise
        // the next delay is the new head minus the popped time.
        if(spanGroupTimeList != null && !spanGroupTimeList.isEmpty()){
            preTime = spanGroupTimeList.get(0);
            spanGroupTimeList.remove(0);
            if(spanGroupTimeList.isEmpty()){
                result = false;
            }else{
                int nextTime = spanGroupTimeList.get(0);
                setmNextRunnableTime(nextTime - preTime);
                result = true;
            }
        }else{
            result = false;
        }
        return result;
    }
    
    public void stopTimer(){
        if(mTimer != null){
            // The timer is cancelled and purged, and both fields are set to null so the next first
            // message can build a fresh timer and task.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if(mTimeTask != null){
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }
}
