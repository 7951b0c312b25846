/*
 * Static bridge that lets Lua scripts read device, network and package-signature data and receive
 * results through Lua callbacks. init stores the activity and creates the shared device table, and
 * every other method depends on that having run. Results are built as LuaTable text and handed to
 * callLuaFunctionWithString, which runs the Lua handler on the GL thread and then releases it.
 * Requests that carry a JSON string are parsed only to validate them, then handled on the UI
 * thread. The static noLog flag is state shared across threads that silences exactly one log line,
 * used to keep signature text out of the debug log.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;


public class LuaHelper {
    /**
     * Set only by init; any method that reaches it before init runs throws NullPointerException.
     */
    protected static Cocos2dxActivity appActivity;
    /**
     * One-shot switch: when true, the next log call prints nothing and resets it to false.
     */
    private static boolean noLog = false;

    /**
     * Shared by every loadPhoneInfo call; created by init, and a later call overwrites the same
     * keys instead of adding new ones.
     */
    private static LuaTable deviceInfo;
    /**
     * Version segment used in both expansion file names that getExpansionPath reports.
     */
    protected static String EXPANSION_VERSION_CODE="1";
    /**
     * Evaluates to "/Android/obb/" on Android, placed between the external storage root and the
     * package name.
     */
    public static final String EXP_PATH = File.separator + "Android" + File.separator + "obb" + File.separator;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

	/**
	 * Reads the first signing certificate of the named installed package and parses it as X.509;
	 * nothing is parsed when no installed package has that name.
	 */
	public static void CheckSignature(String packageName){
		byte[] key = getSign(Cocos2dxActivity.getContext(), packageName);
		if (key != null) {
			getPublicKey(key);
		}
	}
    /**
     * The handler is released right after the call, so each handler id can be answered only once;
     * callLuaRetainFunctionWithString is the variant for repeated callbacks.
     */
    public static void callLuaFunctionWithString(final String params, final int handler) {
        appActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, params);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
                log(params);
            }
        });
    }
    
    /**
     * Addresses the Lua function by global name rather than by handler id, so there is nothing to
     * release.
     */
    public static void callLuaGlobalFunctionWithString(final String params, final String callFunc) {
        appActivity.runOnGLThread(new Runnable() {

            public void run() {

            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(callFunc, params);
            	
                log(params);
            }
        });
    }
    
    /**
     * Same as callLuaFunctionWithString but the handler is not released here, so Lua can be called
     * back through it again.
     */
    public static void callLuaRetainFunctionWithString(final String params, final int handler) {
        appActivity.runOnGLThread(new Runnable() {

            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, params);
                
                log(params);
            }
        });
    }
    /**
     * On API 23 and later, requests READ_PHONE_STATE only when it is not yet granted and no
     * rationale should be shown, using request code MY_PERMISSIONS_REQUEST_READ_PHONE_STATE.
     */
    private static void checkPermission() {
    	Log.i("SDKHelper", "checkPermission " + Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Cocos2dxActivity.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

				if (!appActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
					appActivity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE },
							MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
				}

			}

		}
	}
    /**
     * Example: "main.1.a.b.obb" becomes "<external storage>/Android/obb/<package>/main.1.a.b.obb".
     */
    public static String generateSaveFileName(String fileName) {  
        return getSaveFilePath() + File.separator +  fileName;  
    }
    
    /**
     * Matches this process's pid against the running process list; returns "" when no entry
     * matches.
     */
    private static String getAppProcessName() {

        Context context = Cocos2dxActivity.getContext();
        int pid = android.os.Process.myPid();
        
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        
        return "";
    }
    
    public static String getDeviceId() {  
    	return CommonUtil.getDeviceID(appActivity);
    }
    /**
     * Example: isMain true, versionCode "1", package "a.b" gives "main.1.a.b.obb"; isMain false
     * gives "patch.1.a.b.obb".
     */
    public static String getExpansionAPKFileName(boolean isMain, String versionCode) {
    	StringBuilder targetFile = new StringBuilder();
    	targetFile.append(isMain ? "main." : "patch.");
    	targetFile.append(versionCode);
    	targetFile.append(".");
    	targetFile.append(appActivity.getPackageName());
    	targetFile.append(".obb");

    	return targetFile.toString();
    }
    /**
     * Sends Lua the version code plus the full main and patch obb paths; if jsonString is not
     * valid JSON the exception is only printed and the handler is never called or released.
     */
    public static void getExpansionPath(final String jsonString,final int handler) {
    	appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	try {
					// Only validates that the parameters are well-formed JSON
					new JSONObject(jsonString);
					LuaTable ts = new LuaTable();
					ts.add("versionCode",EXPANSION_VERSION_CODE);
					ts.add("main", generateSaveFileName(getExpansionAPKFileName(true, EXPANSION_VERSION_CODE)));
                    ts.add("patch", generateSaveFileName(getExpansionAPKFileName(false, EXPANSION_VERSION_CODE)));
					LuaHelper.callLuaFunctionWithString(ts.toString(),handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
	}
    /**
     * Mobile data is checked before Wi-Fi; "0" comes back when neither is connected. On mobile it
     * scans every interface and keeps the last non-loopback IPv4 address found, so with several
     * addresses the result follows enumeration order.
     */
    private static String getLocalIPAdress() {
    	ConnectivityManager cm = (ConnectivityManager)appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        String result ="0";
        if(mobileInfo!=null && mobileInfo.isConnected()) {
	    	try {
	    		List<NetworkInterface> nilist= Collections.list(NetworkInterface.getNetworkInterfaces());
	    		for(NetworkInterface ni: nilist) {
	    			List<InetAddress> ialist=Collections.list(ni.getInetAddresses());
	    			for(InetAddress address : ialist) {
	    				if(!address.isLoopbackAddress()) {
	    					String ip=address.getHostAddress();
	    					if(isIPv4Address(ip)) {
	    						result=ip;
	    					}
	    				}
	    			}
	    		}
	    	} catch (SocketException e) {
	    		// If the interface list cannot be read, the result stays "0".
	    		Log.e("localip",e.toString());
	    	}
        }else if(wifiInfo!=null && wifiInfo.isConnected()) {
        	WifiManager wifiManager = (WifiManager) appActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);  
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();  
            int ipAddress = connectionInfo.getIpAddress();  
            result = intToIp(ipAddress);
        }
		return result;
    }
	/**
	 * Returns the bytes of the first signature of the package whose name matches, or null when
	 * none matches.
	 */
	private static byte[] getSign(Context context, String packageName) {
	    List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
	    byte[] cers = null;
		StringBuilder builder = new StringBuilder();
	    for (PackageInfo packageInfo : packages) {
	    	if (packageInfo.packageName.equals(packageName)) {
	            Signature[] signatures = packageInfo.signatures;
	            for (Signature signature : signatures) {
	                builder.append(signature.toCharsString());
	            }
	            cers = packageInfo.signatures[0].toByteArray();
	            return cers;
	        }
	    }
	    
	   return cers;
	}
	/**
	 * Returns the toString of the certificate's public key, or null when the bytes do not parse as
	 * X.509.
	 */
	private static String getPublicKey(byte[] signature){
    	String publicKey =  null;
    	try {    		
    		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
    		X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
    		publicKey = cert.getPublicKey().toString();
    	} catch (CertificateException e) {
    		e.printStackTrace();
    	}
    	return publicKey;
    }
    /**
     * On the UI thread, concatenates all signature strings of the installed package named like
     * this process and sends them to Lua under "signature".
     */
    public static void getSandglass(final String jsonString, final int handler) {

    	appActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
					// Only validates that the parameters are well-formed JSON
					new JSONObject(jsonString);
					String packageName = getAppProcessName();
					
					List<PackageInfo> pInfoList = Cocos2dxActivity.getContext().getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
	                StringBuilder builder = new StringBuilder();
	                LuaTable ts = new LuaTable();
	                for (PackageInfo info : pInfoList) {
	                    // Signatures are joined with no separator; if no package matches, Lua
	                    // receives "{}".
	                    if (info.packageName.equals(packageName)) {
	                        Signature[] signatures = info.signatures;
	                        for (Signature s : signatures) {
	                            builder.append(s.toCharsString());
	                        }
	                        
	                        ts.add("signature", builder.toString());
	                    }
	                }
	                
	                // Keep the signature out of the debug log
	                noLog = true;
	                // The noLog flag set above is consumed by the log call inside the GL-thread
	                // runnable posted here.
	                LuaHelper.callLuaFunctionWithString(ts.toString(), handler);
				} catch (JSONException e) {

					e.printStackTrace();
				}
            }
        });
	}
    
    public static String getSaveFilePath() {   
        return Environment.getExternalStorageDirectory().toString() + EXP_PATH + appActivity.getPackageName();
    }

    /**
     * Must run before any other method here; calling it again replaces the activity and starts an
     * empty device table.
     */
    public static void init(Cocos2dxActivity activity) {
    	appActivity = activity;
        deviceInfo = new LuaTable();
    } 
    /**
     * Takes the lowest byte as the first octet, e.g. 0x0101A8C0 gives 192.168.1.1.
     */
    private static String intToIp(int i) {       
        return (i & 0xFF ) + "." +       
                ((i >> 8 ) & 0xFF) + "." +       
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF) ;
    }
    /**
     * Accepts only four dot-separated decimal fields in 0–255 with no leading zeros; strings
     * containing only ":" (IPv6) return false.
     */
    private static boolean isIPv4Address(final String IP) {
    	if (IP.contains(".") || IP.contains(":")) {
    		if (IP.contains(".")) {
    			// Needed because split drops trailing empty strings, so "1.2.3.4." would otherwise
    			// yield four valid-looking fields.
    			if (IP.endsWith(".")){
    				return false;
    			}
    			String[] ss = IP.split("\\.");
    			if (ss.length != 4){
    				return false;
    			} else {
    				for (int i = 0; i < 4; i++) {
    					// The three-digit cap keeps Integer.valueOf far from overflow, and the
    					// digit loop rejects signs such as "-1".
    					if ((ss[i].length() == 0) || ss[i].length() > 3) {
    						return false;
    					} else {
    						for (int j = 0; j < ss[i].length(); j++) {
    							if ((ss[i].charAt(j) < '0') || (ss[i].charAt(j) > '9')) {
    								return false;
    							}
    						}
    					}
    					// Examples: "256" fails the range check and "01" fails the leading-zero
    					// rule, while "0" alone passes.
    					if (Integer.valueOf(ss[i]) > 255 || ((ss[i].length() >= 2) && ss[i].startsWith("0"))) {
    						return false;
    					}
    				}
    				return true;
    			}
    		}
	    }
    	return false;
    }  
    
    /**
     * Fills the shared device table and then calls the handler once with its text.
     */
    public static void loadPhoneInfo(final int handler) {
        if (appActivity != null) {

        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				TelephonyManager telephonyManager = (TelephonyManager) appActivity.getSystemService(Context.TELEPHONY_SERVICE);
				// Any one of the three permissions is enough to read the line number; without
				// them, or below API 23, phoneNumber is "0".
				if (appActivity.checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
					|| appActivity.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
					|| appActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					String sim = telephonyManager.getLine1Number();
					if (sim == null || sim.isEmpty()) {
						deviceInfo.add("phoneNumber", "0");
					} else {
						deviceInfo.add("phoneNumber", telephonyManager.getLine1Number());
					}
				} else {
					deviceInfo.add("phoneNumber", "0");
				}
			} else {

				deviceInfo.add("phoneNumber", "0");
			}
        	
        	deviceInfo.add("imei", CommonUtil.getIMEI(appActivity));
        	deviceInfo.add("deviceId", CommonUtil.getDeviceID(appActivity));
        	// pushToken carries the same value as deviceId.
        	deviceInfo.add("pushToken", CommonUtil.getDeviceID(appActivity));
            deviceInfo.add("mac", CommonUtil.getMacID(appActivity));
            deviceInfo.add("resolution", CommonUtil.getResolution(appActivity));
            deviceInfo.add("os", "Android");
            deviceInfo.add("osVersion", Build.VERSION.RELEASE);
            deviceInfo.add("model", Build.MODEL);
            deviceInfo.add("ip", getLocalIPAdress());

            
        }
        callLuaFunctionWithString(deviceInfo.toString(), handler);
    }

    /**
     * With noLog set, the message is dropped and the flag is cleared, so only one message is
     * skipped per setting.
     */
    protected static void log(String msg){
    	if(noLog){
    		noLog = false;
    		return;
    	}
    	if(msg != null) {
            Log.d("SDKHelper", msg);
        }
    }
 
}
