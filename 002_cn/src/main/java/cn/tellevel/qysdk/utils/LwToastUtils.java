/*
 * Shows toasts through one lazily created instance that uses the SDK's context, replacing any
 * toast still on screen so only the latest message shows. Toasts are created on the main thread
 * whatever thread calls show.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.tellevel.qysdk.QuYouSdk;

public class LwToastUtils {
    /**
     * volatile plus the double-checked lock in init make concurrent first calls create only one
     * instance.
     */
    private static volatile LwToastUtils lwToastUtils;
    private Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    private int duration = 0;
    private Context context;

    private LwToastUtils(){
        this.context = QuYouSdk.getInstance().getContext();
    }

    public static LwToastUtils init(){
        if (lwToastUtils == null) {
            synchronized (LwToastUtils.class) {
                if(lwToastUtils == null) {
                    lwToastUtils = new LwToastUtils();
                }
            }
        }
        return lwToastUtils;
    }

    public void cancelCurrentToast(){
        if(toast!=null){
            toast.cancel();
            toast = null;
        }
    }


    public void show(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (LwToastUtils.class) {
                            // Cancelling first makes a new message replace the old one instead of
                            // queuing after it.
                            cancelCurrentToast();
                            toast = Toast.makeText(context.getApplicationContext(), content, duration);
                            toast.show();
                            // Reset to short so a long duration set by showLong does not carry
                            // over to the next show.
                            duration = 0;
                        }
                    }
                });
            }
        }).start();
    }

    public void showLong(final String content){
        duration =1;
        show(content);
    }
}
