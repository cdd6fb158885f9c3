/*
 * Connects a TranslateWriteActivity to its layout. The constructor finds two NiceSpinner views, a
 * result TextView and an input EditText by id and stores them in the activity's fields. It then
 * gives three more views each a debounced click listener that calls the activity's onClick. Those
 * three views are kept in fields so that unbind can detach their listeners. unbind may run only
 * once after binding.
 */
package com.daldevia.business.translate.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fanydashi.yhapo.R;

import org.angmarch.views.NiceSpinner;

public class TranslateWriteActivity_ViewBinding implements Unbinder {
  private TranslateWriteActivity target;

  private View view7f0800c0;

  private View view7f080053;

  private View view7f080055;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups fail.
   */
  public TranslateWriteActivity_ViewBinding(TranslateWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TranslateWriteActivity_ViewBinding(final TranslateWriteActivity target, View source) {
    this.target = target;

    View view;
    target.spinnerSrc = Utils.findRequiredViewAsType(source, R.id.nice_spinner_src, "field \'spinnerSrc\'", NiceSpinner.class);
    target.spinnerDes = Utils.findRequiredViewAsType(source, R.id.nice_spinner_des, "field \'spinnerDes\'", NiceSpinner.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field \'tv_result\'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field \'et_input\'", EditText.class);
    // findRequiredView throws if the id is not in the bound layout; the string names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_voice_back, "method \'onClick\'");
    view7f0800c0 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_translate, "method \'onClick\'");
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_index_exchange, "method \'onClick\'");
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TranslateWriteActivity target = this.target;
    // Checking and clearing target first makes a second unbind throw instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSrc = null;
    target.spinnerDes = null;
    target.tv_result = null;
    target.et_input = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures the
    // activity.
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
