package org.cocos2dx.lua;

/**
 * Progress of unpacking the expansion files, reported back to Lua.
 */
public interface IZipExtractorCallback {
    void onProgress(int max, int progress);

    void onFinish(Boolean result);
}
