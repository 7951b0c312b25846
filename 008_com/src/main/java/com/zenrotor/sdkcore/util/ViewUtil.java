/*
 * Snapshots a view into a bitmap and saves it to the device gallery when storage access allows it.
 * applyStoragePermissionAndSavePic renders the view with loadBitmapFromView, then either saves at
 * once or consults a stored flag in the "huo_sdk_sp" preferences. That flag allows at most one
 * further attempt. savePicToAlbum inserts the image through MediaStore, broadcasts a media scan
 * and shows a toast with the result.
 */
package com.zenrotor.sdkcore.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkjar.util.AppContextHelper;

public class ViewUtil {

    private static SharedPreferences sp_permission_once;
    /**
     * Holds the value read from the "albumAgree" preference: 0 means never tried, 2 means stop
     * trying, and 1 exists only in memory after a save during this call.
     */
    private static int albumAgree;

    /**
     * 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission for the calling process or this app itself.
        int perm = context.checkCallingOrSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 截取视图并在有存储权限时保存到相册
     */
    public static void applyStoragePermissionAndSavePic(View v, String userName) {
        Log.i("ViewUtil", "applyStoragePermissionAndSavePic");
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT); //颜色随便
        Bitmap cropBmp = loadBitmapFromView(v);
        v.destroyDrawingCache();
        boolean isGetPermission;
        // If the permission plugin reports the storage group as granted, the picture is saved and
        // the stored flag is neither read nor written.
        if (PluginPermissionUtils.isGranted(Manifest.permission_group.STORAGE)) {
            savePicToAlbum(cropBmp, userName);
            return;
        }
        Log.i("huounion", "相册账号密码保存");
        sp_permission_once = ZenroTorManager.getInstance().getContext().getSharedPreferences("huo_sdk_sp", 0);
        albumAgree = sp_permission_once.getInt("albumAgree", 0);//默认值0，从没访问过
        Log.i("albumAgree", "albumAgree = " + albumAgree);
        // Trace: on the first call without permission the flag is 0 and the check fails, so 2 is
        // stored and later calls skip saving. If the check passes, the picture is saved and 1 is
        // kept only in memory, so later calls read 0 and check again.
        if (albumAgree == 0) {//之前没有访问
            isGetPermission = hasPermission(ZenroTorManager.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.i("ViewUtil", "isGetPermission = " + isGetPermission);
            if (isGetPermission) {
                savePicToAlbum(cropBmp, userName);
                albumAgree = 1;
            }
        }
        if (albumAgree == 0) {
            SharedPreferences.Editor editor = sp_permission_once.edit();
            editor.putInt("albumAgree", 2);//已经访问过，不想再被访问了
            editor.commit();
        }
    }

    private static Bitmap loadBitmapFromView(View v) {
        // The view is laid out at the origin at its current size and drawn into a fresh ARGB_8888
        // bitmap; a width or height of 0 makes createBitmap throw.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private static void savePicToAlbum(Bitmap cropBmp, String userName) {
        try {
            // 检查外部存储是否已挂载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The user name becomes the image title with an empty description; insertImage
                // returns null when it cannot store the image.
                String url = MediaStore.Images.Media.insertImage(AppContextHelper.contentResolver(), cropBmp, userName, "");
                if (url == null) {
                    Toast.makeText(Utils.getApp(), ZenroTorManager.getInstance().getResources().getString(R.string.FailedToSavedAlbum), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scan-broadcast errors are caught separately so that the success toast still
                // appears.
                try {
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Utils.getApp().sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(Utils.getApp(), ZenroTorManager.getInstance().getResources().getString(R.string.AccountsSavedPhone), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Utils.getApp(), ZenroTorManager.getInstance().getResources().getString(R.string.FailedToSavedAlbum), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
