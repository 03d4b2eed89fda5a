/*
 * Rebroadcasts the extras of the most recent start intent once a second for as long as the service
 * lives. onCreate starts a background thread. Each onStartCommand replaces the shared extras
 * field. Whenever extras is set, the thread wraps it in a broadcast carrying the updata action.
 * onDestroy interrupts the thread, which ends the loop.
 */
package com.soltezo.ucheuxing.server;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.soltezo.ucheuxing.utils.Constants;
import com.soltezo.ucheuxinglibs.util.LogUtils;

public class UpDataServer extends Service{


    private SendRun sendRun;

    /**
     * Written on the main thread by onStartCommand and read by the SendRun thread. It stays null
     * until a start intent carries extras, so nothing is broadcast before then.
     */
    private Bundle extras = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sendRun = new SendRun();
        // Start the SendRun thread itself so that interrupt() in onDestroy stops it
        sendRun.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restarted service can receive a null intent; the previously stored extras then keep
        // being sent unchanged.
        if(intent != null){
            extras = intent.getExtras();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        if(sendRun != null){
            sendRun.interrupt();
        }

        super.onDestroy();
    }

    class SendRun extends Thread{

        @Override
        public void run() {

            try {

                // An interrupt during sleep throws InterruptedException, which the outer catch
                // takes, ending the thread. This check covers an interrupt that arrives between
                // sleeps.
                while(!isInterrupted()){

                    if(extras != null){

                        Intent intent = new Intent();
                        intent.setAction(Constants.updataAction);
                        intent.putExtras(extras);

                        sendBroadcast(intent);

                        LogUtils.info("_________________________");
                    }

                    sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
