/*
 * Both public methods hand request a Consumer for the response body. request fetches the URL
 * through DownloadService on the default Retrofit client, runs it on the io scheduler, checks the
 * HTTP result and passes a usable body on. Any exception from that Consumer, like any transport
 * error, ends as listener.onFail. NetRequestManager.init must have run first, or getDefault
 * throws.
 */
package net.calronix.lazy.repository.net;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.calronix.lazy.repository.NetRequestManager;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.repository.net.interfaces.DownloadService;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads a URL into a local file, or reads the size the server reports for it. The listener is
 * called on a background thread. A non-null lifecycleProvider cancels the request with its owner.
 */
public class DownloadUtil {

    public static void download(LifecycleProvider<?> lifecycleProvider, String url, final String localPath,
                                final DownloadListener listener) {
        request(lifecycleProvider, url, listener, new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws Exception {
                // onStart fires only after a successful response, before any byte is written.
                listener.onStart();
                // contentLength is -1 when the server sends no length; then the total > 0 check
                // below skips progress entirely.
                long total = body.contentLength();
                File file = new File(localPath);
                // getParentFile is null for a bare file name; a failed mkdirs surfaces as an
                // exception from FileOutputStream.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long written = 0;
                // Starting at -1 makes the first computed percentage, even 0, get reported.
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (total > 0) {
                            // Long arithmetic avoids overflow on large files; e.g. 4096 bytes
                            // written of 10000 gives 409600 / 10000 = 40, reported once until it
                            // reaches 41.
                            int progress = (int) (written * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                } catch (Exception e) {
                    // a partial file must not pass for a finished one
                    file.delete();
                    // The streams are already closed when this catch runs, so the delete can
                    // succeed; the rethrow reaches request, which turns it into onFail.
                    throw e;
                }
                // Reports bytes actually written, which stays right when the length was unknown.
                listener.onFinish(localPath, written);
            }
        });
    }

    /**
     * Reports the server's Content-Length for url through onFinish(localPath, size) without
     * downloading the body.
     */
    public static void getFileSize(LifecycleProvider<?> lifecycleProvider, String url, final String localPath,
                                   final DownloadListener listener) {
        request(lifecycleProvider, url, listener, new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws Exception {
                long size = body.contentLength();
                // Closing without reading releases the connection; the size is -1 when no length
                // was sent.
                body.close();
                if (size < 0) {
                    listener.onFail("unknown file size");
                } else {
                    listener.onFinish(localPath, size);
                }
            }
        });
    }

    private static void request(LifecycleProvider<?> lifecycleProvider, String url, final DownloadListener listener,
                                final Consumer<ResponseBody> onBody) {
        // The default client lacks RequestInterceptor, so the URL is fetched unchanged.
        Observable<Response<ResponseBody>> observable = NetRequestManager.getDefault(DownloadService.class)
                .download(url).subscribeOn(Schedulers.io());
        // With null the request runs to completion regardless of any screen's lifecycle.
        if (lifecycleProvider != null) {
            observable = observable.compose(lifecycleProvider.<Response<ResponseBody>>bindToLifecycle());
        }
        observable.subscribe(new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> response) throws Exception {
                ResponseBody body = response.body();
                // Any non-2xx code, e.g. 404, becomes onFail("HTTP 404") and onBody is never
                // called.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    listener.onFail("HTTP " + response.code());
                    return;
                }
                try {
                    onBody.accept(body);
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    listener.onFail(String.valueOf(e.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                listener.onFail(String.valueOf(e.getMessage()));
            }
        });
    }
}
