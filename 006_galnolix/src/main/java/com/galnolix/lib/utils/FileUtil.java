/*
 * Keeps a process-wide list of writable storage mount points and offers file helpers for copying,
 * reading, writing, sizing and deleting. scanDevMounts gathers candidate paths from primary
 * external storage, /proc/mounts and /system/etc/vold.fstab. It drops paths that are not writable
 * directories or that repeat another path's disk statistics, then orders the rest by the order
 * recorded at the first scan. getDefPath and getDevMounts run that scan lazily and read the shared
 * static lists. getDefPath and realRemovePath shrink devMounts until the next scan rebuilds it,
 * and no method synchronizes access to this state.
 */
package com.galnolix.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class FileUtil {
    /*当前可用的挂载路径，按firstDevMountsPathOrder的顺序排列*/
    private static List<String> devMounts = new ArrayList<String>();
    private static List<String> needChmodPaths = new ArrayList<String>();

    /*第一次获取的/dev/block/vold/阵列顺序，作为不同程序获取目录的标准*/
    private static List<String> firstDevMountsPathOrder = new ArrayList<String>();

    /**
     * 文件内容复制
     *
     * @param sourceFile
     * @param targetFile
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        // Both streams start as null so the finally block can close whichever was opened if a
        // constructor throws.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            // read returns -1 only at end of file. Each chunk of up to 5 KB is written with its
            // actual length, so a short final read writes no stale bytes. An existing target file
            // is truncated first.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }
    }

    /**
     * True when the current default mount path contains the app's internal files directory as a
     * substring; an empty default path, meaning no usable mount, gives false.
     */
    public static boolean defPathIsInterior(Context mContext) {
        String path = getDefPath();
        String innerPath = mContext.getFilesDir().getAbsolutePath();
        if (path.contains(innerPath))
            return true;

        return false;
    }

    /**
     * 迭代删除以及指定路径下的所有文件
     * @param file
     * @return
     */
    public static boolean delete(File file) {
        Log91.i("删除文件-->"+file.getAbsolutePath());
        // Children are deleted depth-first before the directory itself. The first failure returns
        // false at once, leaving the remaining siblings and every ancestor in place.
        if (file.isDirectory()) {
            File[] fs = file.listFiles();
            // listFiles returns null for an unreadable directory; that case and an empty directory
            // both go straight to deleting the directory itself.
            if (null != fs&&fs.length!=0) {
                for (File f : fs) {
                    if(!delete(f)){
                        return false;
                    }
                }

                return deleteFileSafely(file);
            }else{
                return deleteFileSafely(file);
            }
        } else {
            return deleteFileSafely(file);
        }
    }

    /**
     * 安全删除文件，文件先重命名，然后再删除
     * @param file
     * @return
     */
    private static boolean deleteFileSafely(File file) {
        boolean result = false;
        if (file != null) {
            // The file is first renamed, within the same directory, to a name made of the current
            // time in milliseconds, and then that new name is deleted. Success needs both steps,
            // so a failed rename leaves the original in place and returns false.
            String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
            File to = new File(tmpPath);
            boolean rename = file.renameTo(to);
            boolean delete = to.delete();
            if (rename && delete) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取当前默认存储路径
     *
     * @return 当前获得的默认存储路径
     */
    public static String getDefPath() {
        String str = "";

        // 如果获取到的结果是空的，重新进行查询
        if (devMounts == null || devMounts.size() == 0) {
            scanDevMounts();
        }

        // The first entry that still exists and is writable wins. Each entry that fails is removed
        // from devMounts until the next scan, and i-- keeps the index on the element that slid
        // into its slot. For example, with [A, B, C] where A is gone, A is removed, i returns to 0
        // and B is checked next. If no entry qualifies, the list ends empty and "" is returned.
        for (int i = 0; i < devMounts.size(); i++) {
            File f = new File(devMounts.get(i));
            if (f.exists() && f.canWrite()) {
                str = devMounts.get(i);
                break;
            }

            devMounts.remove(devMounts.get(i));
            i--;
        }
        return str;
    }

    /**
     * 获取所有可能存在于此设备上的路径
     *
     * @return 所有路径
     */
    public static List<String> getDevMounts() {
        // The rescan depends on firstDevMountsPathOrder being empty, so a devMounts emptied only
        // by getDefPath does not trigger one here. A copy is returned so callers cannot change the
        // shared list.
        if (FileUtil.devMounts == null || FileUtil.firstDevMountsPathOrder.isEmpty()) {
            scanDevMounts();
        }
        return new ArrayList<String>(FileUtil.devMounts);
    }

    /**
     * Precondition: path must have a parent directory. Missing parent directories are created, and
     * an existing directory at the path is deleted, which File.delete does only if it is empty. A
     * new empty file is then created; null is returned only when createNewFile throws.
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * 取得文件夹大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        // Sums file lengths recursively through subdirectories. listFiles returns null for a plain
        // file or an unreadable directory, so those give 0 rather than their own length.
        long size = 0;
        File flist[] = file.listFiles();
        if (flist == null)
            return size;

        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }

        }

        return size;
    }

    /**
     * Returns the internal files directory plus "/keytrans/", with the trailing slash, creating
     * the directory if needed; a failed mkdirs is not reported.
     */
    public static String getKeyTransPath(Context mContext) {
        StringBuilder path = new StringBuilder();
        path.append(mContext.getFilesDir().getAbsolutePath());
        path.append("/keytrans/");

        File f = new File(path.toString());
        if (!f.exists())
            f.mkdirs();
        return path.toString();
    }
    /**
     * 若另一文件读写使用的文件需要chmod 777权限的情况，需获取到其上个目录所有路径
     * @param file
     * @param mList
     * @param mContext
     */
    public static void getNeedChmodPath(File file, List<String> mList, Context mContext) {
        // Paths that do not contain the package name are ignored, so nothing outside a path naming
        // the app is collected.
        String path = file.getAbsolutePath();
        if (!path.contains(mContext.getPackageName())) {
            return;
        }

        // Adds the path, then walks up through its parents, stopping before the directory named
        // exactly as the package. For <dir>/<pkg>/files/a/b.txt the list gets b.txt, a and files,
        // deepest first. Duplicates are skipped, and a null list collects nothing.
        if (mList != null) {
            if (!mList.contains(path)) {
                mList.add(path);
            }
            File pfile = file.getParentFile();
            if (pfile!=null&&!pfile.getName().equals(mContext.getPackageName())) {
                getNeedChmodPath(pfile, mList,mContext);
            }
        }
    }

    /**
     * 获取SD卡路径
     *
     * @return SD卡路径
     */
    public static String getSDPath() {
        File sdDir;
        // Returns null rather than a path when external storage is not in the mounted state, such
        // as read-only or removed.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        } else
            sdDir = null;
        return sdDir == null ? null : sdDir.toString();

    }

    public static boolean isExternalStorageExist() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        return sdCardExist;
    }

    public static void makesureFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 读取指定目录中的文件内容
     *
     * @param path 文件路径
     * @return 对应文件内容
     * @throws IOException
     */
    public static String readTextFile(File path) throws IOException {
        FileInputStream inStr = null;
        try {
            inStr = new FileInputStream(path);
            return readTextInputStream(inStr);
        } finally {
            if (inStr != null)
                inStr.close();
        }
    }

    /**
     * 读取指定路径的流内容
     *
     * @param inStr InputStream实例
     * @return InputStream的String输出
     * @throws IOException
     */
    public static String readTextInputStream(InputStream inStr)
            throws IOException {
        StringBuffer strBuff = new StringBuffer();
        BufferedReader bufferReader = null;
        try {
            bufferReader = new BufferedReader(new InputStreamReader(inStr));
            String line;
            // readLine strips each line ending, and "\r\n" is appended after every line. Output
            // therefore always uses CRLF and ends with one, even if the input's last line had no
            // newline; an empty stream gives "". The reader uses the platform default charset, and
            // closing it also closes inStr.
            while ((line = bufferReader.readLine()) != null) {
                strBuff.append(line);
                strBuff.append("\r\n");
            }
        } finally {
            if (bufferReader != null)
                bufferReader.close();
        }

        return strBuff.toString();
    }

    /**
     * 真正移除指定的挂载路径
     *
     * @param storagePath 要移除的挂载路径
     */
    public static void realRemovePath(String storagePath) {
        // Removes the path only from devMounts. firstDevMountsPathOrder keeps it, so the next
        // scanDevMounts adds it back if it is still usable.
        if (FileUtil.devMounts.contains(storagePath)) {
            FileUtil.devMounts.remove(storagePath);
        }

    }

    /**
     * 获取此设备上所有可用的存储路径
     *
     */
    public static void scanDevMounts() {
        List<String> paths = new ArrayList<String>(10);
        List<String> pathsOfNotSdcard = new ArrayList<String>(10);
        List<String> usableMounts = new ArrayList<String>(10);

        // Primary external storage is added first, and only if it is mounted and writable, so it
        // ranks ahead of paths found in the system files below.
        String extval = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = new File(extval);
            if (f.exists() && f.canWrite())
                paths.add(extval);

        }

        // 获取已经挂载的存储设备路径
        try {
            File f = new File("/proc/mounts");
            if (f.exists()) {
                Scanner in = new Scanner(f);
                while (in.hasNext()) {
                    String str = in.nextLine();
                    // Only lines for vold-managed block devices are used, and the second
                    // space-separated field of such a line is the mount point. Paths containing
                    // "sdcard" go to paths, others go to pathsOfNotSdcard, and a path already in
                    // either list is skipped.
                    if (str.startsWith("/dev/block/vold/")) {
                        String ms = str.split(" ")[1];
                        if (!paths.contains(ms) && !pathsOfNotSdcard.contains(ms)) {
                            if (ms.contains("sdcard") ) {
                                paths.add(ms);
                            }else{
                                pathsOfNotSdcard.add(ms);
                            }
                        }
                    }
                }
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取已挂载设备的别名
        try {
            File f = new File("/system/etc/vold.fstab");
            if (f.exists()) {
                Scanner in = new Scanner(f);
                String[] arr;
                while (in.hasNext()) {
                    String str = in.nextLine();
                    // In vold.fstab, dev_mount lines give the mount point as the third field.
                    // Anything after a colon is cut off, and lines with fewer than three fields
                    // are skipped.
                    if (str.startsWith("dev_mount")) {
                        arr = str.split(" ");
                        if (arr.length < 3)
                            continue;
                        String ms = arr[2];
                        if (ms.contains(":")) {
                            ms = ms.substring(0, ms.indexOf(":"));
                        }
                        if (!paths.contains(ms) && !pathsOfNotSdcard.contains(ms)) {
                            if (ms.contains("sdcard") ) {
                                paths.add(ms);
                            }else{
                                pathsOfNotSdcard.add(ms);
                            }
                        }
                    }
                }
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sdcard-named paths come before the rest, so when two paths have identical disk
        // statistics the sdcard-named one is kept.
        List<String> pathsAll=new ArrayList<String>();
        pathsAll.addAll(paths);

        pathsAll.addAll(pathsOfNotSdcard);

        // 判断代表磁盘空间大小的数组是否有重复的
        List<String> strlist = new ArrayList<String>(10);
        String each;
        for (int i = 0; i < pathsAll.size(); i++) {
            try {
                File f = new File(pathsAll.get(i));
                if (!f.exists() || !f.isDirectory() || !f.canWrite()) {
                    continue;
                }

                // Two paths with the same block size, free block count and total block count are
                // taken to be one disk under two names, and only the first is kept. For example,
                // "[4096|1000|5000]" seen twice drops the second path. Any exception, including
                // one from StatFs, skips the path.
                StatFs statFs = new StatFs(f.getAbsolutePath());
                StringBuffer buffer = new StringBuffer("[");
                buffer.append(statFs.getBlockSize());
                buffer.append("|");
                buffer.append(statFs.getAvailableBlocks());
                buffer.append("|");
                buffer.append(statFs.getBlockCount());
                buffer.append("]");

                if (strlist.contains(buffer.toString())) {
                    // 已经存在相同磁盘大小数据, 该路径为别名
                    continue;
                }
                strlist.add(buffer.toString());
                each = pathsAll.get(i);
                f = new File(each);
                if (!f.exists() || !f.canWrite()) {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            usableMounts.add(each);
        }

        pathsAll.clear();

        // The recorded order is set on the first scan and replaced only when a scan finds more
        // usable mounts than it holds. Otherwise the old order stays, and a usable path not in it
        // is left out of devMounts.
        if(firstDevMountsPathOrder.size()==0||usableMounts.size()>firstDevMountsPathOrder.size()){
            firstDevMountsPathOrder.clear();
            firstDevMountsPathOrder.addAll(usableMounts);
        }

        // devMounts is rebuilt as the recorded order filtered to the paths usable now, so a mount
        // that disappears drops out and returns when it comes back.
        devMounts.clear();
        for(String tmp:firstDevMountsPathOrder){
            if(usableMounts.contains(tmp))
                devMounts.add(tmp);
        }

    }

    /**
     * 写文本文件
     *
     * @param path    保存目录(/sdcard/123.txt)
     * @param content 写入的内容
     * @throws IOException
     */
    public static void writeTextFile(File path, String content)
            throws IOException {
        DataOutputStream dataOut = null;
        try {
            // Any existing file is truncated, and the content is written in the platform default
            // charset with no trailing newline added.
            dataOut = new DataOutputStream(new FileOutputStream(path));
            dataOut.write(content.getBytes());
        } finally {
            if (dataOut != null)
                dataOut.close();
        }
    }

}
