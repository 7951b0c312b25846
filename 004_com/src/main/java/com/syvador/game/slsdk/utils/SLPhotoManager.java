/*
 * Draws the activity's whole window into a bitmap and stores it as a PNG in the shared image
 * collection, named with the current Unix seconds, then shows a toast. Any failure is logged and
 * the toast is not shown.
 */
package com.syvador.game.slsdk.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * 截图保存: the quick-register page (account and password) as a picture in the gallery.
 */
public class SLPhotoManager {
    public static void saveToAlbum(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            // Math.max keeps each side at least 1 pixel, because createBitmap throws for a zero
            // width or height, which the view has before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "account_" + SLTimeUtil.unixTimeString() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // try-with-resources closes the stream whether or not compress succeeds.
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            SLToast.showToast("账号密码已保存到相册");
        } catch (Exception e) {
            SLCommonUtils.log("保存账号截图失败：" + e.toString());
        }
    }
}
