package app.download;

/**
 * Reports success on whichever thread runs it, then releases the task.
 */
public class SuccessRunnable implements Runnable {

  public final DownloadTask task;

  public SuccessRunnable(DownloadTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.completionListener != null) {
      task.completionListener.onSuccess();
    }
    DownloadTask.release(task);
  }
}
