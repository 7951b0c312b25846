/*
 * Static helpers for an Android SDK: launching other apps by intent, clipboard access, device and
 * package queries, screen metrics, reading assets and properties, encoding request parameters, MD5
 * signing, and a SharedPreferences wrapper. Every preference helper goes through
 * getSharedPreferences, which opens the named file from the context held by
 * QuYouSdk.getInstance(), so that context must exist before any of them run. The put, remove and
 * clear helpers use commit, which writes synchronously and returns whether the write succeeded.
 * getParamSgin signs with md5, and getAssetsToString reads through readInp. Most helpers catch
 * their failures and return a fallback such as null, "", 0, -1 or false instead of throwing.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.dialogs.MenuDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 公用工具类
 * 
 * @className LwCommonUtils
 */
public class LwCommonUtils {
	
	
	
    /**
     * @Description: 打开QQ聊天
     * @Param: [qqNum, contxt]
     * @return: boolean
     */
    public static boolean chatQQ( String qqNum , Context contxt) {
        // Builds a URI in the chat app's custom scheme with the number appended unencoded; if no
        // installed app handles the scheme, startActivity throws and the method returns false.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
        Intent chatIntent = new Intent(Intent.ACTION_VIEW);
        chatIntent.setData(Uri.parse(url));
        // NEW_TASK lets startActivity work when the given context is not an Activity, such as an
        // application context.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            contxt.startActivity(chatIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * @Description : 清除共享数据
     * @param spName : 共享名称
     * @return : 清除成功
     */
    public static boolean clearSp(String spName) {
        // Removes every key in the named file, not just one; commit returns false if the write to
        // disk fails.
        SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
        spe.clear();
        return spe.commit();
    }
    
    /**
     * 连接后台参数
     * 
     * @fuction_name concatParams
     * @param params
     * @return null则传参有问题
     */
    public static String concatParams(Map<String, Object> params) {
        // An empty map yields null rather than an empty string, so callers must treat null as
        // nothing to send; a null map is not checked and throws here, outside the try.
        if (params.size() == 0) {
        	FLogUtils.getInstance().d("concatParams skipped: params.size() == 0");
            return null;
        }
        
        try {
            StringBuilder builder = new StringBuilder();
            Set<String> keys = params.keySet();
            // Pairs follow the map's own iteration order; each value goes through toString and
            // UTF-8 URL encoding while keys are appended as they are, so {"name": "a b"} becomes
            // "name=a+b&". A null value throws inside toString, and the catch turns the whole
            // result into null.
            for (String key : keys) {
            	// 参数URL编码
                builder.append(String.format("%s=%s&", key, URLEncoder.encode(params.get(key).toString(), "UTF-8")));
            }
            // 生成字符串后去掉相应的&
            builder.deleteCharAt(builder.lastIndexOf("&"));
            // The single trailing & has been dropped by now, so "a=1&b=2&" comes back as
            // "a=1&b=2".
            return builder.toString();
        } catch (Exception e) {
            FLogUtils.getInstance().e("concatParams error", e);
            return null;
        }
    }
	
	/**
	 * 复制
	 * 
	 * @param content
	 * @param contxt
	 * @return
	 */
	public static boolean copy(String content, Context contxt) {
		try {
			ClipboardManager cmb = (ClipboardManager) contxt.getSystemService(Context.CLIPBOARD_SERVICE);
			// "lw" is only the clip's label; the pasted text is content. Any failure, including a
			// missing clipboard service, returns false.
			ClipData cd = ClipData.newPlainText("lw", content);
			cmb.setPrimaryClip(cd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	
	/**
	 * 手机型号
	 * 
	 * @fuction_name deviceModel
	 * @return
	 */
	public static String deviceModel() {
		return Build.MODEL;
	}
	
	/**
	 * dp px的转换
	 * 
	 * @function_name dip2px
	 * @param contxt
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context contxt, float dpValue) {
		final float scale = contxt.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
		// = 28.0, so 28 px, where a plain cast would give 27.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static String getAndroidId(Context context){
        // Reads the device's ANDROID_ID secure setting through the content resolver.
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }
	
	/**
	 * 获取应用程序名称
	 * 
	 * @param ctx
	 * @return 应用程序名称
	 */
	public static String getAppName(Context ctx) {
		String packName = getAppPackageName(ctx);
		// Returns null for an empty package name without querying the package manager.
		if (TextUtils.isEmpty(packName)) {
			return null;
		}
		
		try {
			PackageManager packageManager = ctx.getApplicationContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
			
			if (packageInfo != null) {
				// The label is loaded from the application info, so it can resolve to a localized
				// resource string.
				return packageInfo.applicationInfo.loadLabel(packageManager).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			FLogUtils.getInstance().e("getAppName error", e);
			return null;
		}
		
		// Reached only if getPackageInfo returns null without throwing.
		return null;
	}
	
	/**
	 * 获取应用程序包名
	 * 
	 * @param ctx
	 * @return 包名
	 */
	public static String getAppPackageName(Context ctx) {
		return ctx.getApplicationContext().getPackageName();
	}

	public static List<String> getAssets(Context context, String key) {
		List<String> list = new ArrayList<String>();
		try {
			// Lists only the top level of the assets directory, not its subfolders.
			String[] strings = context.getAssets().list("");
			if (strings != null) {
				// A null or empty key returns every name; otherwise names containing the key as a
				// substring are kept, so key "cfg" matches "app_cfg.json". Any error returns
				// whatever was collected, usually an empty list, never null.
				if(key != null && !key.isEmpty()) {
					for (String string : strings)
						if (string.contains(key))
							list.add(string);
				} else {
					list.addAll(Arrays.asList(strings));
				}
			}
		} catch (Exception e) {
			FLogUtils.getInstance().e("getAssets error", e);
		}
		return list;
	}
	
	/**
	 * 根据支持包里的名称获取内容
	 * 
	 * @param con
	 * @param name
	 * @return
	 */
	public static String getAssetsToString(Context con, String name) {
		InputStream is;
		try {
			is = con.getAssets().open(name);
			// readInp closes the stream and decodes with the platform default charset; a missing
			// asset makes open throw, and null is returned.
			return readInp(is);
		} catch (IOException e) {
			FLogUtils.getInstance().e("getAssetsToString error: " + name, e);
			return null;
		}
	}

	/**
	 * 获取属性
	 * 
	 * @fuction_name getBoolean
	 * @return
	 */
	public static boolean getBoolean(String spName, String key, boolean value) {
		return getSharedPreferences(spName).getBoolean(key, value);
	}
	
	/**
	 * 获取渠道设置，
	 * 
	 * 从APK中以 META-INF/channelKey 开头的文件名读取，
	 * 取第一个"_"之后的部分
	 * 
	 * @param context
	 * @param channelKey
	 * @return
	 */
	public static String getChannelFromApk(Context context, String channelKey) {
		ZipFile zipFile = null;
		// The channel comes from the APK file itself: the first zip entry whose path starts with
		// META-INF/ plus the key.
		String metaPrefix = "META-INF/" + channelKey;
		String entryName = "";
		try {
			String sourceDir = context.getApplicationInfo().sourceDir;
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) enumeration.nextElement());
				String name = entry.getName();
				// Stops at the first match in zip entry order; later matching entries are ignored.
				if (name.startsWith(metaPrefix)) {
					entryName = name;
					break;
				}
			}
		} catch (IOException e) {
			FLogUtils.getInstance().e("getChannelFromApk error", e);
		} finally {
			// Closed in finally so the APK handle is released even when the scan throws.
			if(zipFile != null) {
				try { zipFile.close(); } catch (IOException e) { FLogUtils.getInstance().e("getChannelFromApk close error", e); }
			}
		}
		
		// Everything after the first "_" of the full entry path is the channel: with key "ch",
		// entry "META-INF/ch_abc_x" yields "abc_x". No match leaves entryName "", which splits
		// into one part, so "" is returned.
		String[] split = entryName.split("_");
		String channel = "";
		if (split != null && split.length >= 2)
			channel = entryName.substring(split[0].length() + 1);
		return channel;
	}
	
	/**
     * 获取域名ip
     */
    public static String getDomainAddress(String domain) {
        try {
            // Performs a blocking DNS lookup; only UnknownHostException is caught, and it returns
            // null.
            return InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
        	FLogUtils.getInstance().e("getDomainAddress error", e);
        }

        return null;
    }
	
	/**
	 * 获取IMEI
	 * 
	 * @param xct
	 * @return
	 */
	public static String getIMEI(Context xct) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) xct.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a denied permission, keeps the initial "", and a null id is
			// also mapped to "", so the result is never null.
			deviceId = tm.getDeviceId();
			deviceId = deviceId == null ? "" : deviceId;
		} catch (Exception e) {
		}
		return deviceId;
	}
	
	/**
	 * 通过key获得int值
	 * 
	 * @param spName: 共享文件名称
	 * @return key 对应的值，没有则返回默认值
	 */
	public static int getInt(String spName, String key, int defValue) {
		return getSharedPreferences(spName).getInt(key, defValue);
	}
	
	/**
	 * @param spName: 共享文件名称
	 * @return
	 */
	public static long getLong(String spName, String key, long defValue) {
		return getSharedPreferences(spName).getLong(key, defValue);
	}
	
	/**
	 * 获取meta-data
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getMetaData(Context ctx, String key) {
		try {
			// GET_META_DATA is required; without it metaData is left null.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			
			// Non-string values go through String.valueOf, so integer meta-data 123 returns "123";
			// a missing key or bundle returns "".
			if (ai.metaData != null && ai.metaData.get(key) != null)
				return String.valueOf(ai.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			FLogUtils.getInstance().e("getMetaData error: " + key, e);
		}
		
		return "";
	}
	
	/**
	 * 获取参数签名
	 * 
	 * @fuction_name getParamSgin
	 * @param params
	 * @return 签名
	 */
	public static String getParamSgin(TreeMap<String, Object> params, String PARTNERKEY) {
		// Removes "ip" from the caller's own map, so it is gone after this call, not only left out
		// of the signature.
		if (params.containsKey("ip"))
			params.remove("ip");

		params.comparator();

		// 先按key的ASCII顺序排序
		Set<String> keys = params.keySet();
		List<String> sortPrams = new ArrayList<String>(params.size());
		sortPrams.addAll(keys);
		// Keys are joined in ascending String order as key=value with "&" between them, and a null
		// value appears as "null".
		Collections.sort(sortPrams);
		
		String paramStr = "";
		for (String key : sortPrams) {
			if (paramStr.equals(""))
				paramStr += key + "=" + params.get(key);
			else
				paramStr += "&" + key + "=" + params.get(key);
		}

		// The partner key is appended with no separator before hashing: {b=2, a=1} with key "K"
		// hashes "a=1&b=2K".
		paramStr += PARTNERKEY;

		// 32位小写
		return md5(paramStr);
	}
	
	/**
	 * 根据名称与类型获取ID
	 * 
	 * @param resourceName 资源名称
	 * @param resourcesType 资源类型
	 * @return 资源id，失败返回0
	 */
	public static int getResourcesID(String resourceName, String resourcesType, Context context) {
		int resourceID = 0;
		
		try {
			// getIdentifier returns 0 when no such resource exists, so 0 means not found as well
			// as failure.
			resourceID = context.getResources().getIdentifier(resourceName, resourcesType, context.getPackageName());
		} catch (Exception e) {
			FLogUtils.getInstance().e("getResourcesID error: type=" + resourcesType + ", name=" + resourceName, e);
		}
		
		return resourceID;
	}
	
	/**
	 * 获取比例
	 * 
	 * @function_name getScare
	 * @param contxt
	 * @param size
	 * @return
	 */
	public static int getScare(Context contxt, float size) {
		// Floors instead of rounding: size 10 at density 2.75 gives 27, where dip2px gives 28.
		return (int) (Math.floor(contxt.getResources().getDisplayMetrics().density * size));
	}
	
	/**
	 * 获取屏幕宽高
	 * 
	 * @param contxt
	 * @return int[]
	 */
	public static int[] getScreen(Context contxt) {
		int[] widthHeight = new int[2];
		WindowManager wm = (WindowManager) contxt.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		// Uses the default display's metrics; index 0 holds the width and index 1 the height, in
		// pixels.
		display.getMetrics(dm);
		widthHeight[0] = dm.widthPixels;
		widthHeight[1] = dm.heightPixels;
		return widthHeight;
	}
	
	/**
	 * 获取共享文件
	 * 
	 * @param spName 共享文件名称，可用文件存放路径
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(String spName) {
		// MODE_PRIVATE keeps the file private to this app; the same name always opens the same
		// file.
		return QuYouSdk.getInstance().getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
	}
	
	/** 
	 * 获取状态栏高度
	 * */
	public static int getStatusHeight(Context context){
		int statusHeight = -1;
		try
		{
			// Reads the system's internal status_bar_height dimension by reflection; if the class
			// or field is unavailable, -1 is returned.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			// The field holds a resource id, which is resolved to pixels for the current density.
			statusHeight = context.getResources().getDimensionPixelSize(height);
		}
		catch (Exception e)
		{
			FLogUtils.getInstance().e("getStatusHeight error", e);
		}
		
		return statusHeight;
	}
	
	/**
	 * 通过key获得String值
	 * 
	 * @param spName: 共享文件名称
	 * @return key 对应的值，没有则返回默认值
	 */
	public static String getString(String spName, String key, String defValue) {
		return getSharedPreferences(spName).getString(key, defValue);
	}
	
	/**
	 * 通过key获得String集合
	 * 
	 * @param spName: 共享文件名称
	 * @return key 对应的值，没有则返回null
	 */
	public static Set<String> getStringSet(String spName, String key) {
		// An absent key returns null rather than an empty set.
		return getSharedPreferences(spName).getStringSet(key, null);
	}
	
	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public static int getVerCode(Context ctx) {
		int verCode = -1;
		
		try {
			String packName = ctx.getApplicationContext().getPackageName();
			// Stays -1 when the package cannot be found.
			verCode = ctx.getApplicationContext().getPackageManager().getPackageInfo(packName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			FLogUtils.getInstance().e("getVerCode error", e);
		}
		
		return verCode;
	}
	
	/**
	 * Same lookup as getVerCode but returns versionName, or "" when the package is not found.
	 */
	public static String getVerName(Context ctx) {
		String verName = "";
		
		try {
			String packName = ctx.getApplicationContext().getPackageName();
			verName = ctx.getApplicationContext().getPackageManager().getPackageInfo(packName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			FLogUtils.getInstance().e("getVerName error", e);
		}
		
		return verName;
	}
	
	public static boolean isFullScreen(Activity activity) {
		// Tests only the FULLSCREEN bit of the window flags, ignoring any other flags set with it.
		return ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * 判断是否是数字
	 * 
	 * @param str ： “2131” ：true
	 * @return boolean
	 */
	public static boolean isNumeric(String str) {
		// Needs at least one ASCII digit and nothing else: "2131" is true, while "", "-1" and
		// "1.5" are false.
		return str != null && str.matches("[0-9]+");
	}
	
	/***
	 * 是否为横屏
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isScreenLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/***
	 * @Description: 是否每天第一次显示公告
	 * @Param: []
	 * @return: boolean
	 */
	public static boolean isShowNoticeToday() {
		// The last shown date comes from file "data", key "showTodayNotice"; it must be stored in
		// the same yyyy-MM-dd form for the comparison below to match.
		String oldDate = getString("data", "showTodayNotice", "");
		if (!TextUtils.isEmpty(oldDate)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			String nowDate = simpleDateFormat.format(new Date());
			FLogUtils.getInstance().d("当前日期是："+nowDate);
			// Returns true when nothing is stored or the stored date differs from today's in the
			// default locale; false only on an exact match.
			if (oldDate.equals(nowDate)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @Description: 加入QQ群
	 * @Param: [key, 群号key, contxt]
	 * @return: boolean
	 */
	public static boolean joinQQGroup(String key , Context contxt) {
		Intent intent = new Intent();
		// The group key is appended unencoded to a fixed, already percent-encoded URL; failure to
		// start the activity returns false.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			contxt.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 字符串的MD5加密
	 * 
	 * @param string
	 * @return
	 */
	public static String md5(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashes the UTF-8 bytes of the string.
			md.update(string.getBytes("UTF-8"));
	        byte[] bt = md.digest();
	        
	        StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < bt.length; offset++) {
	            int i = bt[offset];
	            // Java bytes are signed, so negatives are shifted into 0..255, and values below 16
	            // get a leading zero: byte -1 becomes "ff" and 5 becomes "05", giving 32 lowercase
	            // hex characters.
	            if (i < 0) i += 256;
	            if (i < 16) buf.append("0");
	            buf.append(Integer.toHexString(i));
	        }
			
	        return buf.toString();
		} catch (Exception e) {
			FLogUtils.getInstance().e("md5 error", e);
		}
		
		// On any failure the input is returned unchanged instead of a hash.
		return string;
	}

	/**
	 * 通过反射将obj转为map
	 * 
	 * @param obj 序列化后的实体对象
	 * @return 参数Map
	 * 
	 */
	public static Map<String, Object> obj2Map(Object obj) {
		if (obj == null) {
			return null;
		}
		
		Class<?> clazz;
		try {
			clazz = obj.getClass();

			List<Class<?>> clazzs = new ArrayList<Class<?>>();
			// Collects the runtime class and each superclass up to, but not including, Object,
			// subclass first.
			do {
				clazzs.add(clazz);
				clazz = clazz.getSuperclass();
			} while (clazz != null && clazz != Object.class);

			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < clazzs.size(); i++) {
				Field[] fields = clazzs.get(i).getDeclaredFields();

				for (Field field : fields) {
					int mod = field.getModifiers();
					// Static and final fields are skipped, so constants never appear in the map.
					if (Modifier.isStatic(mod) || Modifier.isFinal(mod))
						continue;

					field.setAccessible(true);
					// Superclasses are processed after the subclass, so when both declare a field
					// with the same name, the superclass value overwrites it in the map.
					map.put(field.getName(), field.get(obj));
				}
			}
			return map;
		} catch (Exception e) {
			FLogUtils.getInstance().e("obj2Map error", e);
		}

		// A null input and any reflection error both return null.
		return null;

	}

    /**
     * @Description: 打开微信，将要搜索的微信号保存到剪切板
     * @Param: [key, 搜索的微信号, contxt]
     * @return: boolean
     */
    public static boolean openWeiXin(String key , Context contxt) {
        try {
            // The key is copied first so it is on the clipboard for pasting once the target app
            // opens.
            copy(key, contxt);
            // 启动微信
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // 系统默认应用：微信
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component targets one app's launcher activity; only
            // ActivityNotFoundException, thrown when that app is absent, is caught and returns
            // false.
            intent.setComponent(cmp);
            contxt.startActivity(intent);
            return true;

        } catch (ActivityNotFoundException e) {
        	FLogUtils.getInstance().e("openWeiXin failed", e);
            return false;
        }
    }

	/***
	 * 获取剪切板数据
	 * 
	 * @param context
	 * @return
	 */
	public static String paste(Context context) {
		CharSequence text = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
		// Returns the clipboard text trimmed, or "" when it holds none.
		return text == null ? "" : text.toString().trim();
	}
	
	/**
	 * @param spName : 共享文件名称
	 * @return boolean
	 */
	public static boolean putBoolean(String spName, String key, boolean value) {
		// Each put helper opens a fresh editor per call, so writing several keys this way commits
		// to disk once per key.
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.putBoolean(key, value);
		return spe.commit();
	}
	
	/**
	 * @param spName : 共享文件名称
	 * @return
	 */
	public static boolean putInt(String spName, String key, int value) {
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.putInt(key, value);
		return spe.commit();
	}
	
	/**
	 * param : 共享文件名称
	 * @param spName
	 * @return 成功
	 */
	public static boolean putLong(String spName, String key, long value) {
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.putLong(key, value);
		return spe.commit();
	}
	
	/**
	 * @param spName : 共享文件名称
	 * @return
	 */
	public static boolean putString(String spName, String key, String value) {
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.putString(key, value);
		return spe.commit();
	}
	
	/**
	 * @param spName : 共享文件名称
	 * @return
	 */
	public static boolean putStringSet(String spName, String key, Set<String> value) {
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.putStringSet(key, value);
		return spe.commit();
	}

	/**
	 * @Description: 读取输入流中的数据
	 * @Param: [inStream]
	 * @return: java.lang.String
	 */
	public static String readInp(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			// Copies in 1024-byte chunks until end of stream, then closes the input stream, so the
			// caller cannot reuse it.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
			outStream.close();
		} catch (IOException e) {
		}
		// Decodes with the platform default charset; an IOException returns whatever was read
		// before it, with no error signal.
		return outStream.toString();
	}

	/**
	 * @Description: 获取文件properties内数据
	 *
	 * @Param: [context, fileName]
	 * @return: java.util.Properties
	 */
	public static Properties readPropertites(Context context, String fileName){
		Properties properties;
		InputStream input = null;
		try{
			Resources resources = context.getResources();
			//getAssets()注意是复数形式
			input = resources.getAssets().open(fileName);
			properties = new Properties();
			// load reads the stream as ISO 8859-1; a missing file makes the method return null
			// rather than an empty Properties.
			properties.load(input);
		}catch(IOException e){
			properties = null;
		}finally{
			if (input != null) {
				try { input.close(); } catch (IOException e) { }
			}
		}
		return properties;
	}
	
	/***
	 * 移除HTML标签,留下纯文本数据.
	 * @param htmlStr : HTML 文本
	 * @return
	 */
	public static String removeHtmlTags(String htmlStr) {
	    if(htmlStr == null) {
	        return null;
	    }
	    // 定义HTML标签的正则表达式
	    String regEx = "<[^>]*>";
	    // Deletes everything from "<" to the next ">", so "<b>hi</b>" becomes "hi"; entities such
	    // as &amp; are left as they are.
	    return htmlStr.replaceAll(regEx, "");
	}
	
	/**
	 * @param spName: 共享文件名称
	 * @return boolean
	 */
	public static boolean removeSp(String spName, String key) {
		SharedPreferences.Editor spe = getSharedPreferences(spName).edit();
		spe.remove(key);
		return spe.commit();
	}

	public static void showTipsOnTop(final Activity activity, final String tipsString, final String url) {

        // Posting to the main looper lets callers use this from any thread, since the notification
        // is built and shown on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                final MsgNotification notification = new MsgNotification(activity);
                notification.setMessageText(tipsString);
                // Tapping the notification opens a MenuDialog on the same activity with the given
                // url.
                notification.setOnClickListener(new MsgNotification.TipsOnClickListener() {
                    @Override
                    public void onClick() {
                                MenuDialog dialog = new MenuDialog(activity);
                                dialog.setObjUrl(url);
                                dialog.show();
                    }
                });
                notification.show();
            }
        });
    }
}
