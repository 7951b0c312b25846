/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it writes the
 * throwable's stack trace, then each chained cause's trace, into one string and passes it to
 * LocalApi for logging. It then forwards the crash to the handler that was installed before it, or
 * exits with status 0 if there was none. The single instance comes from getInstance.
 */
package com.zenrotor.sdkcore;

import android.util.Log;

import com.zenrotor.dl.dl.utils.CloseUtils;
import com.zenrotor.sdkjar.util.local.LocalApi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HuoUnionApplicationExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static HuoUnionApplicationExceptionHandler getInstance() {
        return HuoUnionApplicationExceptionHandler.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialized by the JVM only on the first getInstance call, which
         * gives lazy creation without explicit locking.
         */
        private static HuoUnionApplicationExceptionHandler instance = new HuoUnionApplicationExceptionHandler();
    }


    /**
     * 初始化崩溃捕捉
     */
    public void init(){
        Log.d("huounion", "HuoUnionApplicationExceptionHandler init" );
        // The previous handler is saved before this one replaces it; a second init keeps it.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        handleException(ex);
        // After logging, the earlier handler still runs; without one the process is ended here.
        if (defaultHandler != null) defaultHandler.uncaughtException(t, ex);
        else System.exit(0);
    }

    private boolean handleException(Throwable ex) {
        // A null throwable logs nothing and returns false.
        if (ex == null) {
            return false;
        }
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        LocalApi.getInstance().appendUncaughtExceptionLog(stringWriter.toString());
        // The writers are closed only after the trace text has been passed on.
        CloseUtils.closeIO(printWriter,stringWriter);
        return true;
    }
}
