/*
 * Binds the dialog_permission_tip layout to an object that exposes its two buttons and a nullable
 * click listener. Subclasses supply setClick, which stores the listener and schedules it onto the
 * buttons. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * dialog_permission_tip layout id, and the overloads without a component pass DataBindingUtil's
 * default component. bind wraps a view that was already inflated from this layout.
 */
package com.symenex.technical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.technical.R;

public abstract class DialogPermissionTipBinding extends ViewDataBinding {
  /**
   * The buttons arrive already resolved from the inflated view, so the public fields stay fixed
   * for the life of this binding.
   */
  protected DialogPermissionTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dialogPermissionTipBtnCancel, Button dialogPermissionTipBtnSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPermissionTipBtnCancel = dialogPermissionTipBtnCancel;
    this.dialogPermissionTipBtnSet = dialogPermissionTipBtnSet;
  }

  @Bindable
  protected View.OnClickListener mClick;

  public final Button dialogPermissionTipBtnCancel;

  public final Button dialogPermissionTipBtnSet;

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a root given and attachToRoot true, the inflated view is added to root as well as
    // bound.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionTipBinding>inflateInternal(inflater, R.layout.dialog_permission_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view is inflated without layout params from a container and
    // stays detached.
    return ViewDataBinding.<DialogPermissionTipBinding>inflateInternal(inflater, R.layout.dialog_permission_tip, null, false, component);
  }

  public static DialogPermissionTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPermissionTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_permission_tip, and the layout
    // id passed here selects the matching binding.
    return (DialogPermissionTipBinding)bind(component, view, R.layout.dialog_permission_tip);
  }
}
