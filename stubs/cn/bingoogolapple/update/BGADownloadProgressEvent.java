// Stand-in for bga-update's BGADownloadProgressEvent: bytes downloaded so far and the total of an APK download.
package cn.bingoogolapple.update;

public class BGADownloadProgressEvent {

    private final long mTotal;
    private final long mProgress;

    public BGADownloadProgressEvent(long total, long progress) {
        mTotal = total;
        mProgress = progress;
    }

    public long getTotal() {
        return mTotal;
    }

    public long getProgress() {
        return mProgress;
    }

    public boolean isNotDownloadFinished() {
        return mTotal != mProgress;
    }
}
