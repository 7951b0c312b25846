/*
 * Saves a base64 image, optionally prefixed in data-URI style, into the device's public Pictures
 * collection and shows a toast with the result. dealBase64WithPermission is the gate: on Android
 * 10 and up it goes straight to dealBase64, and below that it first requests storage permission.
 * dealBase64 strips the prefix, decodes the data to a Bitmap and hands it to saveBitmap.
 * saveBitmap then picks the MediaStore path or the direct file path by SDK level. A null or
 * undecodable image ends in false and the failure toast.
 */
package cn.tellevel.qysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.permissions.permission.PermissionLists;
import cn.tellevel.qysdk.permissions.permission.base.IPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class SavePicUtils {
    /**
     * Returns null on malformed base64. BitmapFactory also returns null when the bytes are not a
     * supported image format.
     */
    private static Bitmap base64ToPicture(String data) {
        byte[] bitmapArray;
        try {
            bitmapArray = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            FLogUtils.getInstance().e("base64ToPicture decode error", e);
            return null;
        }
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static void dealBase64(Context context, String data) {
        String msg;

        if (TextUtils.isEmpty(data)) {
            msg = "保存失败";
            LwToastUtils.init().show(msg);
            return;
        }

        // Drops a data-URI header: for "data:image/png;base64,AAAA", split[1] is "AAAA". Anything
        // after a second comma is discarded.
        String[] split = data.split(",");
        String base64Date = data.contains(",") ? split[1] : data;

        // A null Bitmap from bad data makes saveBitmap return false, so the user sees the failure
        // toast instead of a crash.
        boolean saveBitmap = saveBitmap(context, base64ToPicture(base64Date));
        msg = saveBitmap ? "保存成功" : "保存失败";
        LwToastUtils.init().show(msg);
    }

    /**
     * base64保存图片（带权限检查）
     */
    public static void dealBase64WithPermission(Activity activity, String data) {
        if (activity == null) {
            FLogUtils.getInstance().e("dealBase64WithPermission failed: activity is null");
            LwToastUtils.init().show("保存失败");
            return;
        }

        // From Android 10, inserting into the Pictures collection through MediaStore needs no
        // storage permission, so the flag is set and saving starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            QuYouSdkConfig.getInstance().canReadWriteSDcard = true;
            dealBase64(activity, data);
            return;
        }

        // Android 10 以下需要申请存储权限
        PermissionUtils.requestPermission(activity, new PermissionUtils.OpenPermissionCallback() {
            @Override
            public void onSuccess(List<IPermission> permissions) {
                // The flag is set only if a granted name contains the read or write storage
                // permission, yet the save is attempted either way.
                for (IPermission permission : permissions) {
                    if (permission.getPermissionName().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            permission.getPermissionName().contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        QuYouSdkConfig.getInstance().canReadWriteSDcard = true;
                    }
                }
                dealBase64(activity, data);
            }

            @Override
            public void onFail(List<IPermission> failPermissions) {
                QuYouSdkConfig.getInstance().canReadWriteSDcard = false;
                FLogUtils.getInstance().e("savePic permission denied: " + failPermissions);
                LwToastUtils.init().show("保存失败，请先授予存储权限");
            }
        }, PermissionLists.getWriteExternalStoragePermission());
    }

    private static String getDiskCacheImg() {
        // The file name is the current time in milliseconds plus .png, placed in the public
        // Pictures directory.
        String fileName = System.currentTimeMillis() + ".png";
        String insertDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + fileName;
        return insertDir;
    }

    /**
     * 保存图片到SD卡（兼容 Android 10+）
     */
    private static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveBitmapByMediaStore(context, bitmap);
        } else {
            return saveBitmapLegacy(context, bitmap);
        }
    }

    /**
     * Android 10+ 使用 MediaStore 保存图片
     */
    private static boolean saveBitmapByMediaStore(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }

        Uri insertUri = null;
        OutputStream outputStream = null;
        try {
            String fileName = System.currentTimeMillis() + ".png";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // IS_PENDING 1 keeps the new entry hidden from other apps until the bytes are written
            // and the flag is cleared below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insertUri == null) {
                return false;
            }

            outputStream = context.getContentResolver().openOutputStream(insertUri);
            if (outputStream == null) {
                return false;
            }
            // PNG is lossless, so the quality value 100 has no effect on the output.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();

            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing IS_PENDING publishes the image to galleries, so this step must come after
            // the write.
            context.getContentResolver().update(insertUri, contentValues, null, null);

            return result;
        } catch (Exception e) {
            FLogUtils.getInstance().e("saveImage mediaStore error", e);
            try {
                if (insertUri != null) {
                    // Removes the half-written entry so a failed save leaves no empty item in the
                    // collection.
                    context.getContentResolver().delete(insertUri, null, null);
                }
            } catch (Exception ignored) {
                FLogUtils.getInstance().e("saveImage mediaStore cleanup error", ignored);
            }
            return false;
        } finally {
            // Closing runs on every exit path, including the early returns above.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    FLogUtils.getInstance().e("saveImage mediaStore close error", e);
                }
            }
        }
    }

    /**
     * Android 10 以下使用传统方式保存图片
     */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            String imgPath = getDiskCacheImg();
            fos = new FileOutputStream(imgPath);
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // 保存图片后发送广播通知更新数据库
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(imgPath);
            // The scan broadcast is sent only for a non-empty file. It lets the system media index
            // pick up the new picture so galleries show it.
            if (file.exists() && file.length() > 0) {
                mediaScanIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(mediaScanIntent);
            }
            return result;
        } catch (FileNotFoundException e) {
            FLogUtils.getInstance().e("saveImage file not found", e);
            return false;
        } catch (IOException e) {
            FLogUtils.getInstance().e("saveImage io error", e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    FLogUtils.getInstance().e("saveImage close error", e);
                }
            }
        }
    }
}
