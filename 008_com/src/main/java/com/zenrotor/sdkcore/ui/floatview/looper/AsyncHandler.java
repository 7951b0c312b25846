/*
 * Runs work on one shared background thread for the float-view code. A static block starts a
 * HandlerThread and binds a Handler to its looper, and post, postDelayed and removeCallbacks route
 * through that Handler. After destroy stops the thread, these methods quietly do nothing.
 */
package com.zenrotor.sdkcore.ui.floatview.looper;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenrotor.sdkcore.ui.floatview.util.base.Check;

public class AsyncHandler {

    private static HandlerThread operatorThread = new HandlerThread("HandlerThread");
    private static Handler operatorHandler;

    static {
        init();
    }

    public static Handler getHandler(){
        return operatorHandler;
    }


    public static void init(){
        synchronized (operatorThread) {
            operatorThread.start();
            try {
                // wait() releases the monitor on operatorThread and blocks until the thread
                // notifies, so the Handler is built from a looper that has already started.
                operatorThread.wait();
                operatorHandler = new Handler(operatorThread.getLooper());
            }catch (Exception e){
                e.printStackTrace();
                Check.d(e);
            }
        }
    }

    public synchronized static void destroy(){
        if(operatorThread != null){
            operatorThread.quit();
            operatorThread = null;
            operatorHandler = null;
        }
    }

    /**
     * The null check makes posting after destroy a no-op rather than an exception.
     */
    public static void post(Runnable runnable){
        if(operatorHandler != null){
            operatorHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis){
        if(operatorHandler != null){
            operatorHandler.postDelayed(runnable, delayMillis);
        }
    }


    public static void removeCallbacks(Runnable runnable){
        if(operatorHandler != null){
            operatorHandler.removeCallbacks(runnable);
        }
    }
}
