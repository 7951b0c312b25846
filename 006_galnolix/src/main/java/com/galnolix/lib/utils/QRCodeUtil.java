/*
 * Encodes text as a black-and-white QR code with ZXing, optionally overlays a centred logo, and
 * writes the result to a PNG-compressed file. The generateQrCodeBitmap variants then decode that
 * file back into a Bitmap. createQRImage does the encoding, pixel fill and file write, calling
 * addLogo for the overlay. The two public wrappers differ only in how the file name is formed.
 */
package com.galnolix.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 水印层
     *
     * @param src
     *            底下图片
     * @param logo
     *            水印图片
     * @return 加了水印层的图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null source gives null, while a missing or zero-sized logo returns the source
        // unchanged.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        // The logo is scaled so its width becomes one fifth of the source width, keeping its
        // aspect ratio. For example, an 800-wide code and a 200-wide logo give 160 / 200 = 0.8.
        float ori_scale= (srcWidth*1.0f)/5;

        // 水印宽度缩放到底图宽度的1/5，等比缩放
        float scaleWidth = ori_scale/logoWidth;

        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(b);

            // 在 0，0坐标开始画入src
            cv.drawBitmap(src, 0, 0, null);
            // The source is drawn first, then the canvas is scaled about its centre and the logo
            // is drawn centred in unscaled coordinates, which keeps it centred. With 800x800 and a
            // 200x200 logo at 0.8, the logo spans 300..500 before scaling and 320..480 after.
            cv.scale(scaleWidth, scaleWidth,srcWidth/2,srcHeight/2);
            // 在src的中间位置开始画入水印
            cv.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);


            // 保存
            cv.save();
            cv.restore();
        } catch (Throwable e) {
            b = null;
            e.getStackTrace();
        }

        if (b == null) {
            return src;
        }

        return b;
    }

    /**
     * <p>
     * 生成二维码图片
     * </p>
     *
     * @param content
     *            二维码内容
     * @param destWidth
     *            二维码图片宽度
     * @param destHeight
     *            二维码图片高度
     * @param logBitmap
     *            水印图片，可为空
     * @param outPath
     *            二维码图片生成路径
     * @return 是否生成成功
     */
    public static boolean createQRImage(String content, int destWidth, int destHeight, Bitmap logBitmap, String outPath) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        try {
            if (content == null || "".equals(content))
                return isSuccess;
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded, H is ZXing's highest error-correction
            // level, and a margin of 0 removes the blank border around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, destWidth, destHeight, hints);
            } catch (WriterException e) {
                e.printStackTrace();
                return isSuccess;
            }
            // 开始利用二维码数据创建Bitmap图片,分别设为黑（0xFF000000）白（0xFFFFFFFF）两色
            int[] pixels = new int[destWidth * destHeight];
            for (int y = 0; y < destHeight; y++) {
                for (int x = 0; x < destWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * destWidth + x] = 0xFF000000;
                    } else {
                        pixels[y * destWidth + x] = 0xFFFFFFFF;
                    }
                }
            }
            // RGB_565 has no alpha channel, which is enough for pure black and white pixels.
            Bitmap bitmap = Bitmap.createBitmap(destWidth, destHeight,
                    Bitmap.Config.RGB_565);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, destWidth, 0, 0, destWidth, destHeight);
            if (logBitmap != null) {
                bitmap = addLogo(bitmap, logBitmap);
            }
            // The output file is created or truncated even if a null bitmap later skips
            // compression. The method returns true only when PNG compression succeeds.
            fos = new FileOutputStream(outPath);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    isSuccess = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory while allocating the pixel array or a bitmap returns false
            // instead of crashing, and the stream is still closed in finally.
            Log91.d("生成二维码异常！");
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Always makes an 800x800 code from the URL-decoded text. The file goes under the internal
     * files directory with a millisecond timestamp in its name, so each call writes a new file,
     * which is then decoded back into a Bitmap. Returns null on empty input or failed generation.
     */
    public static Bitmap generateQrCodeBitmap(Context mContext, String qrCodeUrl, Bitmap logo) {
        if(TextUtils.isEmpty(qrCodeUrl))
            return null;
        qrCodeUrl = URLDecoder.decode(qrCodeUrl);
        String filePath = "";
        filePath = mContext.getFilesDir() + File.separator + "qr_" + System.currentTimeMillis( ) + ".jpg";

        boolean flag = createQRImage(qrCodeUrl, 800, 800, logo, filePath);
        if (flag != false) {
            Log91.d("filePath："+filePath);
            return BitmapFactory.decodeFile(filePath);
        }
        return null;
    }

    /**
     * Same as the three-argument version, except the file name uses uniteKey, so calls with the
     * same key overwrite one file; the decoded text is also logged at error level with tag
     * "Launcher".
     */
    public static Bitmap generateQrCodeBitmap(Context mContext, String qrCodeUrl, Bitmap logo,String uniteKey) {
        if(TextUtils.isEmpty(qrCodeUrl)) {
            Log91.d("qrCodeUrl为空！");
            return null;
        }
        qrCodeUrl = URLDecoder.decode(qrCodeUrl);
        Log91.e("Launcher",qrCodeUrl);
        String filePath = "";
        filePath = mContext.getFilesDir() + File.separator + "qr_" + uniteKey + ".jpg";

        boolean flag = createQRImage(qrCodeUrl, 800, 800, logo, filePath);
        if (flag != false) {
            Log91.d("filePath："+filePath);
            return BitmapFactory.decodeFile(filePath);
        }
        return null;
    }


}
