package app.download;

/**
 * Reports a pause without releasing the task, so it stays in the task map.
 */
public class PauseRunnable implements Runnable {

  public final DownloadTask task;

  public PauseRunnable(DownloadTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.pauseListener != null) {
      task.pauseListener.onPause();
    }
  }
}
