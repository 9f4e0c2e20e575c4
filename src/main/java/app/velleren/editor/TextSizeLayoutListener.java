/*
 * Runs once after a newly added text view is laid out, copies its measured size into the
 * activity's selected TextInfo, and appends that item to the theme's text list.
 */
package app.velleren.editor;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velleren.activity.VelleRenEditorActivity;

import app.text.model.TextThemeData.TextInfo;
import app.util2.LogUtil;

import java.util.List;

public class TextSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VelleRenEditorActivity activity;
    private final TextView textView;
    private final List<TextInfo> list;

    public TextSizeLayoutListener(VelleRenEditorActivity activity, TextView textView, List<TextInfo> list) {
        this.activity = activity;
        this.textView = textView;
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        String logTag = "addNewText";
        LogUtil.logDebug(logTag, "text dimen width -> " + textView.getWidth());
        LogUtil.logDebug(logTag, "text dimen height -> " + textView.getHeight());

        // Removed first so later layout passes do not append the item again.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.selectedTextItem.width = textView.getWidth();
        activity.selectedTextItem.height = textView.getHeight();
        // The given list, empty when AddTextClickListener creates it, takes the existing entries
        // then the new one: two existing items give three, the new one last; a null existing list
        // gives just the new item.
        List<TextInfo> existing = activity.themeTextData.textInfoList;
        if (existing != null) {
            list.addAll(existing);
        }

        list.add(activity.selectedTextItem);
        activity.themeTextData.textInfoList = list;
        LogUtil.logDebug("newTextInfoBeanList", "New TextInfo List -> " + activity.themeTextData.textInfoList);
    }
}
