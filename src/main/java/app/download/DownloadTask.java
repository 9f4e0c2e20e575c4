package app.download;

import app.download.DownloadError;
import app.download.DownloadPauseListener;
import app.download.DownloadProgressListener;
import app.download.DownloadResultListener;
import app.download.DownloadStartListener;
import app.download.TaskState;
import app.download.core.DownloadConfig;
import app.download.core.FetchTask;
import app.download.core.TaskManager;
import app.download.executor.ExecutorPool;
import app.download.executor.TaskExecutors;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Future;

/**
 * One queued download; its request id keys the task in the shared task map until release runs.
 */
public class DownloadTask {

    public TaskState state;
    public Future future;
    public String baseDir;
    public String category;
    public String fileName;
    public String redirectUrl;
    public int taskId;
    public int requestId;
    public int connectTimeout;
    public int readTimeout;
    public long totalBytes;
    public long downloadedBytes;
    public DownloadProgressListener callback;
    public DownloadResultListener completionListener;
    public DownloadStartListener cancelListener;
    public DownloadPauseListener pauseListener;

    public DownloadTask(DownloadRequest request) {
        baseDir = request.baseDir;
        category = request.category;
        fileName = request.fileName;

        // Apply the default timeouts to the shared config the first time they are needed
        DownloadConfig config = DownloadConfig.instance;
        // Double-checked so concurrent constructors set the default only once; 20000 ms is used
        // only while the config still holds zero.
        if (config.connectTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (config.connectTimeout == 0) {
                    config.connectTimeout = 20000;
                }
            }
        }
        connectTimeout = config.connectTimeout;
        if (config.readTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (config.readTimeout == 0) {
                    config.readTimeout = 20000;
                }
            }
        }
        readTimeout = config.readTimeout;
        redirectUrl = null;
    }

    /**
     * Drops all listeners and removes the task from the manager map, so no later callback reaches
     * a finished task.
     */
    public static void release(DownloadTask task) {
        task.callback = null;
        task.completionListener = null;
        task.cancelListener = null;
        task.pauseListener = null;
        TaskManager.getInstance().tasks.remove(Integer.valueOf(task.requestId));
    }

    /**
     * A cancelled task reports nothing; otherwise the error is delivered on the main thread, and
     * the task is then released.
     */
    public void fail(DownloadError error) {
        if (state != TaskState.CANCELLED) {
            state = TaskState.FAILED;
            ((TaskExecutors) ExecutorPool.getInstance().executors).mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (completionListener != null) {
                        completionListener.onError(error);
                    }
                    release(DownloadTask.this);
                }
            });
        }
    }

    /**
     * Calls the start listener on the main thread, and never for a cancelled task.
     */
    public void notifyProgress() {
        if (state != TaskState.CANCELLED) {
            ((TaskExecutors) ExecutorPool.getInstance().executors).mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancelListener != null) {
                        cancelListener.onStart();
                    }
                }
            });
        }
    }

    /**
     * Returns the request id; the same base directory, category and file name always give the same
     * id.
     */
    public int enqueue(final DownloadResultListener listener) {
        completionListener = listener;
        int requestId = -1;

        // The request id is the hash of the hex MD5 of the target path
        String downloadPath = baseDir;
        String category = this.category;
        String imageName = fileName;

        String downloadRequest;
        StringBuilder builder = new StringBuilder(downloadPath);
        builder.append(File.separator);
        builder.append(category);
        builder.append(File.separator);
        builder.append(imageName);
        downloadRequest = builder.toString();

        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] bytes = md5Digest.digest(downloadRequest.getBytes("UTF-8"));
            // Two hex digits per byte, so a 16-byte MD5 gives a 32-character string.
            StringBuilder shamedFileName = new StringBuilder(2 * bytes.length);
            for (byte hashByte : bytes) {
                int b = hashByte & 0xff;
                // Pads single-digit bytes, for example 0x0a becomes "0a" rather than "a".
                if (b < 0x10) shamedFileName.append("0");
                shamedFileName.append(Integer.toHexString(b));
            }
            downloadRequest = shamedFileName.toString();
            // A String hash can collide, and a colliding request replaces the earlier entry in the
            // task map.
            requestId = downloadRequest.hashCode();
        } catch (NoSuchAlgorithmException nsae) {
            throw new RuntimeException("NoSuchAlgorithmException", nsae);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("UnsupportedEncodingException", uee);
        }

        this.requestId = requestId;

        TaskManager taskManager = TaskManager.getInstance();
        // Registered before submission so that the fetch task can already find it by id.
        taskManager.tasks.put(requestId, DownloadTask.this);
        state = TaskState.QUEUED;
        taskId = taskManager.taskIdCounter.incrementAndGet();
        future = ((TaskExecutors) ExecutorPool.getInstance().executors).downloadExecutor.submit(new FetchTask(DownloadTask.this));
        return requestId;
    }
}
