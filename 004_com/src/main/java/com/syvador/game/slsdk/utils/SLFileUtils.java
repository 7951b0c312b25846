package com.syvador.game.slsdk.utils;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具: the channel tag a packer writes into the APK's zip comment.
 */
public class SLFileUtils {
    public static String getPackagePath(Application application) {
        return application.getApplicationInfo().sourceDir;
    }

    /** The zip comment of the APK (end of central directory record), "" when there is none. */
    public static String readApk(File file) throws IOException {
        try (RandomAccessFile apk = new RandomAccessFile(file, "r")) {
            long length = apk.length();
            // the record is 22 bytes plus a comment of at most 65535 bytes
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 65535); pos--) {
                apk.seek(pos);
                if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                    apk.seek(pos + 20);
                    int commentLength = Short.reverseBytes(apk.readShort()) & 0xffff;
                    byte[] comment = new byte[commentLength];
                    apk.readFully(comment);
                    return new String(comment, StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("not a zip file: " + file);
    }
}
