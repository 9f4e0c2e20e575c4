/*
 * On click, sets the activity's request code to 101 and increments the app-wide pendingCount, both
 * before handing control to the activity's static proceed method.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.MyApplication;
import com.dorreto.Activity.MineBexInfoActivity;

public class MineBexInfoClickListener implements View.OnClickListener {
    public final MineBexInfoActivity activity;

    public MineBexInfoClickListener(MineBexInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode = 101;
        MyApplication.pendingCount++;
        MineBexInfoActivity.proceed(activity);
    }
}
