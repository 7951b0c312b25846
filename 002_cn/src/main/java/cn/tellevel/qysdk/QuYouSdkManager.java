/*
 * Loads plugin descriptions from JSON asset files and instantiates each plugin's lifecycle
 * adapter, keeping a built-in default adapter in front of them. The hosting activity's lifecycle
 * calls are forwarded to every adapter in that list. Channel adapters are created on request by
 * plugin name, and the built-in default channel adapter is used when no usable class is found. The
 * single instance builds its plugin list and adapter list once, on first access. It then relies on
 * three parallel lists: pluginBeans holds the placeholder plus the parsed plugins,
 * iqyActivityAdapters holds the loaded adapters, and adapterBeanIndexes ties each adapter back to
 * its plugin entry.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.tellevel.qysdk.adapter.DefActivityAdapter;
import cn.tellevel.qysdk.adapter.DefIQYChannelAdapter;
import cn.tellevel.qysdk.adapter.IQYActivityAdapter;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.PluginBean;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.CrashLogger;
import cn.tellevel.qysdk.utils.EdgeSwipeUtils;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK插件与生命周期适配器管理类
 */
public final class QuYouSdkManager {


    //创建静态变量quYouSdkManager
    private static volatile QuYouSdkManager quYouSdkManager;

    //定义channelAdapter
    private IQYChannelAdapter iqyChannelAdapter;
    //定义PluginBean列表
    private List<PluginBean> pluginBeans = new ArrayList<>();
    //定义IQYActivityAdapter列表
    private List<IQYActivityAdapter> iqyActivityAdapters = new ArrayList<>();
    //每个适配器对应的pluginBeans下标
    private List<Integer> adapterBeanIndexes = new ArrayList<>();

    //单例 禁止外部实例化
    private QuYouSdkManager() {
        // init() must run first: loadActivityAdapters() reads the pluginBeans list it fills, and before that
        // the list is empty, so only the default adapter would load.
        init();
        loadActivityAdapters();
    }

    //定义禁用返回按键
    private void disableBackPress(Activity activity) {
        // The listener consumes KEYCODE_BACK by returning true for both its down and up events, so
        // the activity never sees Back through this view, while every other key returns false and
        // continues normal dispatch.
        activity.getWindow().getDecorView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FLogUtils.getInstance().d("Back press disabled");
                return true; // 拦截事件
            }
            return false;
        });
    }

    /**
     * 获取管理器实例
     *
     * @return 单例实例
     */
    public static QuYouSdkManager getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // exists. The second null check inside the lock stops two threads that both saw null from
        // each building a manager and loading plugins twice.
        if (quYouSdkManager == null) {
            synchronized (QuYouSdkManager.class) {
                if (quYouSdkManager == null) {
                    quYouSdkManager = new QuYouSdkManager();
                }
            }
        }
        return quYouSdkManager;
    }

    /**
     * 获取插件列表并实例化适配器
     */
    private void loadActivityAdapters() {
        //将默认适配器添加到适配器列表
        iqyActivityAdapters.add(new DefActivityAdapter());
        // The default adapter is tied to the placeholder entry at index 0. A failed plugin load
        // below adds nothing to either list, so the two lists stay aligned. Example: if entry 1
        // fails and entry 2 loads, the adapters are [default, plugin2] and the indexes are [0, 2].
        adapterBeanIndexes.add(0);
        //实例化pluginBeans列表中的适配器 跳过第0项（默认实例）
        for (int i = 1; i < pluginBeans.size(); i++) {
            // Any failure here, whether a missing class, a failed constructor or a class that does
            // not implement IQYActivityAdapter, is logged and skips just that plugin.
            try {
                //获取插件类名
                String className = pluginBeans.get(i).getLifecycle_c_name();
                //获取插件类
                Class<?> pluginClass = Class.forName(className);
                //实例化插件类
                IQYActivityAdapter pluginInstance = (IQYActivityAdapter) pluginClass.newInstance();
                //将插件实例添加到适配器列表
                iqyActivityAdapters.add(pluginInstance);
                adapterBeanIndexes.add(i);
            } catch (Exception e) {
                FLogUtils.getInstance().e("加载插件生命周期适配器失败: " + e.getMessage());
            }
        }
    }

    /**
     * 初始化插件列表
     */
    private void init() {
        // Placeholder with no fields set. It sits at index 0 to pair with DefActivityAdapter at
        // adapter index 0, which is why loadActivityAdapters starts from 1.
        pluginBeans.add(new PluginBean());
        // Runs once, on the constructor path, using the context QuYouSdk holds at that moment.
        // Entries are added in the order the asset listing returns them, and that order is also
        // the order of the adapters.
        for (String pluginName : LwCommonUtils.getAssets(QuYouSdk.getInstance().getContext(), "qy_plugin")) {
            String content = LwCommonUtils.getAssetsToString(QuYouSdk.getInstance().getContext(), pluginName);
            // Asset files that could not be read are skipped without any log.
            if (content == null) {
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject(content);
                PluginBean pluginBean = new PluginBean();
                // getString and getJSONObject throw JSONException when a key is missing, so an
                // entry lacking any of the six keys is dropped as a whole.
                pluginBean.setPlugin_name(jsonObject.getString("plugin_name"));
                pluginBean.setLifecycle_c_name(jsonObject.getString("lifecycle_c_name"));
                pluginBean.setSdk_c_name(jsonObject.getString("sdk_c_name"));
                pluginBean.setVersion(jsonObject.getString("version"));
                pluginBean.setDescription(jsonObject.getString("description"));
                // expand must be a JSON object in the file. It is stored as its serialized string,
                // which init(Activity) later hands to the matching adapter.
                pluginBean.setExpand(jsonObject.getJSONObject("expand").toString());
                pluginBeans.add(pluginBean);
            } catch (JSONException e) {
                FLogUtils.getInstance().e("解析插件配置失败: " + e.getMessage());
            }
        }
    }

    protected void attachBaseContext(Context base) {
        // Every forwarding method walks the adapters in list order, so the default adapter always
        // runs before any plugin adapter.
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.attachBaseContext(base);
        }
    }

    protected IQYChannelAdapter getChannelAdapter(String pluginName) {
        String pluginClassName = "";
        // The loop does not stop at a match, so when several entries share a plugin name, the last
        // one's sdk_c_name is used.
        for (PluginBean pluginBean : pluginBeans) {
            if (pluginName.equals(pluginBean.getPlugin_name())) {
                pluginClassName = pluginBean.getSdk_c_name();
            }
        }

        if (!pluginClassName.isEmpty()) {
            try {
                // A new channel adapter is created on every call, and it replaces the one held in
                // iqyChannelAdapter.
                IQYChannelAdapter instance = (IQYChannelAdapter) Class.forName(pluginClassName).newInstance();
                FLogUtils.getInstance().e("QuYouSdkManager.getChannelAdapter pluginName=" + pluginName + " adapter=" + pluginClassName);
                iqyChannelAdapter = instance;
                return iqyChannelAdapter;
            } catch (Exception e) {
                FLogUtils.getInstance().e("创建渠道适配器失败: " + e.getMessage());
            }
        }

        // Reached when no entry matches the name or when instantiation fails for any reason, so
        // callers always get a non-null adapter.
        DefIQYChannelAdapter defaultAdapter = new DefIQYChannelAdapter();
        FLogUtils.getInstance().e("QuYouSdkManager.getChannelAdapter fallback default, pluginName=" + pluginName);
        iqyChannelAdapter = defaultAdapter;
        return iqyChannelAdapter;
    }

    /**
     * Returns a plugin name only when exactly one entry has a non-empty name. For example,
     * [placeholder, "a"] gives "a", while [placeholder, "a", "b"] returns "" as soon as the second
     * name is counted. With no named plugins the result is also "".
     */
    protected String getSingleBundledPluginName() {
        String firstPluginName = "";
        int count = 0;
        for (PluginBean pluginBean : pluginBeans) {
            String pluginName = pluginBean.getPlugin_name();
            // Skips the placeholder at index 0, which has no name set, along with any plugin whose
            // name is empty.
            if (pluginName == null || pluginName.isEmpty()) {
                continue;
            }
            count++;
            if (count > 1) {
                return "";
            }
            firstPluginName = pluginName;
        }
        return count == 1 ? firstPluginName : "";
    }

    /**
     * Each adapter receives the expand of the plugin entry it was loaded from, and the default
     * adapter gets the placeholder's.
     */
    protected void init(Activity activity) {
        // Needs the list alignment that loadActivityAdapters keeps. Reading pluginBeans.get(i)
        // directly would give a plugin the wrong expand once an earlier plugin had failed to load.
        for (int i = 0; i < iqyActivityAdapters.size(); i++) {
            String expand = pluginBeans.get(adapterBeanIndexes.get(i)).getExpand();
            IQYActivityAdapter iqyActivityAdapter = iqyActivityAdapters.get(i);
            iqyActivityAdapter.init(activity, expand);
        }
    }

    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    protected void onCreate(Activity activity, boolean systemRecreated) {

        // 隐藏导航栏和状态栏
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // 禁用返回按键
        disableBackPress(activity);

        // The immersive flags and the Back interception are applied before any adapter's onCreate
        // runs.
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onCreate(activity, systemRecreated);
        }
    }

    protected void onDestroy(Activity activity) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onDestroy(activity);
        }
    }

    protected void onInitApplication(Context application) {
        // 用户已同意隐私协议时才初始化崩溃日志
        if (QySPConfigManager.getUserIsAllowPrivacy(application)) {
            // Without stored consent, the crash logger stays off here and is started later through
            // onPrivacyConsentGranted.
            CrashLogger.getInstance(application).init();
        }
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onInitApplication(application);
        }
        // The edge-swipe setting applies only when the caller passes an Activity rather than an
        // application context.
        if (application instanceof Activity) {
            EdgeSwipeUtils.disableEdgeSwipeBack((Activity) application, true);
        }
    }

    /**
     * 用户同意隐私后，初始化 CrashLogger。
     */
    protected void onPrivacyConsentGranted(Context appContext) {
        if (appContext == null) {
            return;
        }
        // Uses the application context, so the logger does not keep a reference to a short-lived
        // activity.
        CrashLogger.getInstance(appContext.getApplicationContext()).init();
    }

    protected void onNewIntent(Intent intent) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onNewIntent(intent);
        }
    }

    protected void onPause(Activity activity) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onPause(activity);
        }
    }

    protected void onRestart(Activity activity) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onRestart(activity);
        }
    }

    protected void onResume(Activity activity) {

        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            // Each adapter gets onResume in list order, so the default adapter restores the user
            // and starts polling before plugin adapters run.
            qyActivityAdapter.onResume(activity);
        }
    }

    protected void onStart(Activity activity) {

        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onStart(activity);
        }
    }

    protected void onStop(Activity activity) {
        for (IQYActivityAdapter qyActivityAdapter : iqyActivityAdapters) {
            qyActivityAdapter.onStop(activity);
        }
    }


}
