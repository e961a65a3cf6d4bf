/*
 * Binds ReceivableNoteDialog's edit_note field to its text box and connects the confirm and cancel
 * buttons to the matching methods. Unbind nulls edit_note on the dialog, detaches both listeners
 * and throws if called a second time.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class ReceivableNoteDialog_ViewBinding implements Unbinder {
  private ReceivableNoteDialog target;

  private View view2131231246;

  private View view2131231245;

  public ReceivableNoteDialog_ViewBinding(ReceivableNoteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceivableNoteDialog_ViewBinding(final ReceivableNoteDialog target, View source) {
    this.target = target;

    View view;
    // edit_note is filled before any listener exists, so confirm never runs with an unbound field.
    target.edit_note = Utils.findRequiredViewAsType(source, R.id.dialog_receivable_edit, "field 'edit_note'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_exit_btn_confirm, "method 'confirm'");
    view2131231246 = view;
    // Debounced clicks keep a double tap from calling setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_exit_btn_cancel, "method 'cancel'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets edit_note be cleared after this.target is set to null.
    ReceivableNoteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_note = null;

    view2131231246.setOnClickListener(null);
    view2131231246 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
  }
}
