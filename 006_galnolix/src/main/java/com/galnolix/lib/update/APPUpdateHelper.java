/*
 * Static helpers for the update flow: decide whether a newer SDK version is available, open the
 * update dialog, hand download tasks to the DownloadManager singleton, and launch the system
 * installer for a downloaded APK.
 */
package com.galnolix.lib.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galnolix.lib.app.SDK007FileProvider;
import com.galnolix.lib.hezi.data.DatUpdate;

import java.io.File;

public class APPUpdateHelper {

	/**
	 * Returns true only for a nonzero version, a non-null datUpdate and a strictly greater remote
	 * sdk_version, e.g. remote 5 against 4 gives true, 5 against 5 gives false, and version 0
	 * always gives false.
	 */
	public static boolean checkSDKVersion(DatUpdate datUpdate, int version) {
		if (version == 0) {
			return false;
		}
		if (datUpdate == null) {
			return false;
		} else if (datUpdate.getSdk_version() > version) {
			return true;
		} else {
			return false;
		}
	}

	public static void downLoad(Activity activity, DatUpdate datUpdate) {
		// datUpdate must not be null; its url, remark and sdk_version become the dialog's url,
		// tips and version.
		APPUpdateDialog.makeDialog(activity, datUpdate.getFile_url(), datUpdate.getRemark(), datUpdate.getSdk_version()).show();
	}

	public static void excDownload(Activity activity, DownloadTask task, DownLoadObserver downLoadObserver) {
		DownloadManager.getInstance().download(task, downLoadObserver);
	}

	public static void installApk(Context context, String apkFilePath) {
		File file = new File(apkFilePath);
		if (!file.exists()) {
			return;
		}
		Uri apkUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			apkUri = SDK007FileProvider.getUriForFile(context,  context.getPackageName()+".sdk007FileProvider", file);
		} else {
			apkUri = Uri.fromFile(file);
		}
		Intent install = new Intent();
		// NEW_TASK is needed because the context passed in may not be an Activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.addCategory(Intent.CATEGORY_DEFAULT);
		install.setAction(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Without this read grant the installer could not open the content URI.
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		install.setDataAndType(apkUri, "application/vnd.android.package-archive");
		context.startActivity(install);
	}

}
