// Stand-in for bga-update's BGAUpgradeUtil: downloads an APK over HTTP with progress events, then opens the installer.
package cn.bingoogolapple.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BGAUpgradeUtil {

    private static final String MIME_APK = "application/vnd.android.package-archive";
    private static final PublishSubject<BGADownloadProgressEvent> PROGRESS = PublishSubject.create();

    private BGAUpgradeUtil() {
    }

    /** Progress of the running download, delivered on the main thread. */
    public static Observable<BGADownloadProgressEvent> getDownloadProgressEventObservable() {
        return PROGRESS.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    /** Downloads url into the APK folder as version.apk, on an IO thread; the file arrives on the main thread. */
    public static Observable<File> downloadApkFile(final String url, final String version) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return download(url, new File(apkDir(), version + ".apk"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static File download(String url, File target) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            File part = new File(target.getPath() + ".part");
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long progress = 0;
                long lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    long percent = total > 0 ? progress * 100 / total : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        PROGRESS.onNext(new BGADownloadProgressEvent(total, progress));
                    }
                }
                if (total <= 0) {
                    PROGRESS.onNext(new BGADownloadProgressEvent(progress, progress));
                }
            } finally {
                out.close();
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            return target;
        } finally {
            response.close();
        }
    }

    /** Opens the system installer on the APK. */
    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), MIME_APK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app().startActivity(intent);
    }

    /** Deletes the APKs downloaded before. */
    public static void deleteOldApk() {
        File[] files = apkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File apkDir() {
        Context context = app();
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "apk");
        dir.mkdirs();
        return dir;
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
