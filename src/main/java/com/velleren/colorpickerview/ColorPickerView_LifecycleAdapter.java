package com.velleren.colorpickerview;

import c.p.f_2;
import c.p.g_2;
import c.p.k_2;
import c.p.o;

public class ColorPickerView_LifecycleAdapter implements f_2 {
  public final ColorPickerView view;

  public ColorPickerView_LifecycleAdapter(ColorPickerView view) {
    this.view = view;
  }

  @Override
  public void a(k_2 owner, g_2.a event, boolean onAny, o logger) {
    boolean hasLogger = logger != null;
    // Catch-all dispatches are ignored; only the specific ON_DESTROY event acts.
    if (onAny) {
      return;
    }
    if (event == g_2.a.ON_DESTROY) {
      if (hasLogger) {
        // the logger keeps a bit mask per method so the callback runs only once
        Integer calls = logger.a.get("onDestroy");
        // A missing entry counts as zero, meaning onDestroy has not run yet.
        int _vers = calls != null ? calls : 0;
        boolean _hasLifecycleEventBeenCalled = (_vers & 1) != 0;
        // Bit 1 is set before the check, so a repeated ON_DESTROY with the same logger is skipped;
        // without a logger, every ON_DESTROY reaches the view.
        logger.a.put("onDestroy", _vers | 1);
        if (_hasLifecycleEventBeenCalled) {
          return;
        }
      }
      view.onDestroy();
    }
  }
}
