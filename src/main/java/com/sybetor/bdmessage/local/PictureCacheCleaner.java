/*
 * Deletes cached picture files on an IO thread: it calls the picture library's own cleanup, then
 * deletes plain files in the external cache dir and in its picture_cache and luban_disk_cache
 * folders. In the luban folder only, a file whose name matches the given path's file name is kept.
 * The outcome is only logged, so callers get no result.
 */
package com.sybetor.bdmessage.local;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PictureCacheCleaner {

    public static PictureCacheCleaner create() {
        return new PictureCacheCleaner();
    }

    @SuppressLint("CheckResult")
    public void clearExcept(final String exceptPicPath) {
        // The work runs on Schedulers.io(); neither success nor failure reaches the caller beyond
        // a log line.
        AppContextProvider.getApplicationObservable()
                .map(application -> clearCache(exceptPicPath, application))
                .subscribeOn(Schedulers.io())
                .subscribe(PictureCacheCleaner::logSuccess, PictureCacheCleaner::logError);
    }

    /**
     * Returns 0 only to give map a non-null value to emit, since RxJava 2 does not allow null
     * items.
     */
    private Integer clearCache(String exceptPicPath, Application application) throws Exception {
        PictureFileUtils.deleteCacheDirFile(application);
        clearCacheDirs(application, exceptPicPath);
        return 0;
    }

    private void clearCacheDirs(Context context, String exceptPicPath) {
        // 1.清除剪切后和压缩后图片
        // 2.只剩下用户视线的
        File cacheDir = context.getExternalCacheDir();
        // Subfolders are not descended into: every loop below deletes files only and leaves
        // directories in place.
        File pictureCacheDir = new File(context.getExternalCacheDir() + "/picture_cache");
        File lubanCacheDir = new File(context.getExternalCacheDir() + "/luban_disk_cache");
        if (cacheDir != null) {
            for (File d : cacheDir.listFiles()) {
                if (d.isFile()) {
                    d.delete();
                }
            }
        }

        File[] pictureFiles = pictureCacheDir.listFiles();
        if (pictureFiles != null) {
            for (File d : pictureFiles) {
                if (d.isFile()) {
                    d.delete();
                }
            }
        }

        File[] lubanFiles = lubanCacheDir.listFiles();
        if (lubanFiles != null) {
            for (File d : lubanFiles) {
                // Matching is by file name only, so for an exceptPicPath of "/x/y/a.jpg", a luban
                // file named "a.jpg" survives whatever folder that path names.
                if (!getFileName(d.getName()).equals(getFileName(exceptPicPath))) {
                    if (d.isFile()) {
                        d.delete();
                    }
                }
            }
        }
    }

    private static void logSuccess(Integer result) throws Exception {
        Log.d("FileModel", "copyPic: 清除缓存成功");
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.e("FileModel", "clearPictureSelectCacheExcept: ", throwable);
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String filePath) {
        // Null or empty input yields "", which matches no real file name, so all luban files are
        // deleted.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Returns the text after the last separator: "/a/b/c.jpg" gives "c.jpg", and "c.jpg" with
        // no separator is returned unchanged.
        int i = filePath.lastIndexOf(File.separator);
        return i != -1 ? filePath.substring(i + 1) : filePath;
    }

}
