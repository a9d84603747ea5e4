/*
 * Callbacks reporting a download's start, integer progress, completion with local path and size,
 * or failure text.
 */
package net.calronix.lazy.repository.net.interfaces;

public interface DownloadListener {
    /**
     * 开始下载了
     */
    void onStart();

    /**
     * 进度
     */
    void onProgress(int progress);

    /**
     * 完成
     */
    void onFinish(String localPath,long fileSize);

    /**
     * 失败
     */
    void onFail(String errorInfo);
}
