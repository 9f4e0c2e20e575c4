package com.velleren.colorpickerview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.skydoves.colorpickerview.ColorPickerView;

public class ColorPickerView_LifecycleAdapter implements GeneratedAdapter {
  public final ColorPickerView view;

  public ColorPickerView_LifecycleAdapter(ColorPickerView view) {
    this.view = view;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Catch-all dispatches are ignored; only the specific ON_DESTROY event acts.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (hasLogger) {
        // the logger keeps a bit mask per method so the callback runs only once; without a
        // logger, every ON_DESTROY reaches the view.
        if (!logger.approveCall("onDestroy", 1)) {
          return;
        }
      }
      view.onDestroy();
    }
  }
}
