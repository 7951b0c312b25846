/*
 * Connects the SDK's device-adapter interface to the DeviceIdentifier and DeviceID helpers. The
 * synchronous getters return the helpers' values directly, and getSignCpid always returns null.
 * The asynchronous getOAID stores the result through LwCommonUtils and reports it to the
 * DeviceListener. When the lookup fails, it falls back to the synchronously available OAID.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.app.Application;

import cn.tellevel.oaid.oaid.DeviceID;
import cn.tellevel.oaid.oaid.DeviceIdentifier;
import cn.tellevel.oaid.oaid.IGetter;
import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.listener.DeviceListener;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public class QuYouDeviceAdapter implements IQYDeviceAdapter {

    @Override
    public void register(Application application) {
        DeviceIdentifier.register(application);
    }

    @Override
    public String getAndroidID(Activity activity) {
        return DeviceIdentifier.getAndroidID(activity);
    }


    @Override
    public String getOAID(Activity activity) {
        return DeviceIdentifier.getOAID(activity);
    }

    @Override
    public String getSignCpid(Activity activity) {
        return null;
    }

    @Override
    public void getOAID(Activity activity, DeviceListener listener) {
        DeviceID.getOAID(activity, new IGetter() {

            @Override
            public void onOAIDGetComplete(String oaid) {
                // On success the OAID is written under both the "initxml" and "data" groups, but
                // the error fallback writes only to "data".
                LwCommonUtils.putString("initxml","oaid",oaid);
                LwCommonUtils.putString("data","oaid",oaid);
                FLogUtils.getInstance().e("--------------设备码: "+oaid+"------------");
                listener.onSuccess(oaid);

            }

            @Override
            public void onOAIDGetError(Exception error) {
                error.printStackTrace();
                // fall back to the synchronously cached OAID
                String oaid = DeviceIdentifier.getOAID(activity);
               // A non-empty fallback is reported as onSuccess, so the listener cannot tell it
               // apart from a normal lookup. The failure log line below runs in both branches.
               if (!oaid.equals("")){
                   LwCommonUtils.putString("data","oaid",oaid);
                   listener.onSuccess(oaid);
               }else {
                   listener.onFailed(error,"获取 oaid 失败");
               }
                FLogUtils.getInstance().e("--------------获取失败 ------------");
            }
        });
    }
}
