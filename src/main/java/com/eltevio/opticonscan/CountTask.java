/*
 * Waits in the background until at least 250 ms have passed since the Date set through
 * setCurrentCallbackDate, then reports the measured gap to the listener on the UI thread.
 * setCurrentCallbackDate must be called before execute, because the loop reads that date on every
 * pass.
 */
package com.eltevio.opticonscan;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;

public class CountTask extends AsyncTask<Integer, Integer, Integer> {
    final String TAG = "AGING_LOG";
    private Date currentCallbackDate;
    private long difMilliSec = 0;
    private boolean isExecute = false;



    public  void setCurrentCallbackDate(Date _currentCallbackDate){
         currentCallbackDate = _currentCallbackDate;
    }

    public long getDifMilliSec(){
        return difMilliSec;
    }
    public boolean isExecute(){
        return isExecute;
    }

    @Override
    protected Integer doInBackground(Integer... integer) {
        isExecute = true;
        // difMilliSec starts at 0, so the loop runs at least once. With a date at 1000 ms, it
        // exits once the clock reaches 1250 and reports about 250.
        while(difMilliSec<250){
            Date current = new Date(System.currentTimeMillis());
            long date1TimeStampMillis = current.getTime();
            long date2TimeStampMillis = currentCallbackDate.getTime();
            difMilliSec = date1TimeStampMillis - date2TimeStampMillis;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        isExecute = false;
        if(listener!= null){
            Log.d("count250","wait:"+difMilliSec);
            listener.onSuccess(difMilliSec);
        }
    }

    interface Listener{
        void onSuccess(long milli);
    }
    private Listener listener;

    void setListener(Listener _listener) {
        this.listener = _listener;
    }
}
