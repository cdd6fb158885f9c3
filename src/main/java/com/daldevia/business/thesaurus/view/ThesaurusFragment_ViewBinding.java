/*
 * Wires ThesaurusFragment's views once its layout exists. The constructor finds the sidebar, list
 * and search field by id and stores them in the fragment's fields. It also attaches a debouncing
 * click listener to the camera button that forwards to onClick. unbind may run only once; it
 * clears those fields and the listener so the fragment no longer holds the views.
 */
package com.daldevia.business.thesaurus.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fanydashi.yhapo.R;
import com.lzj.sidebar.SideBarLayout;

public class ThesaurusFragment_ViewBinding implements Unbinder {
  private ThesaurusFragment target;

  private View ibCameraView;

  public ThesaurusFragment_ViewBinding(final ThesaurusFragment target, View source) {
    this.target = target;

    target.sidebarView = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebarView'", SideBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_camera, "method 'onClick'");
    ibCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThesaurusFragment target = this.target;
    // Because target was set to null by the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebarView = null;
    target.recyclerView = null;
    target.editText = null;

    ibCameraView.setOnClickListener(null);
    ibCameraView = null;
  }
}
