/*
 * Pushes one click listener onto both buttons of the permission tip dialog. setClick and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits and, if any are set, installs the listener.
 * The listener is wrapped in a single reused OnClickListenerImpl, so both buttons share one
 * wrapper instance.
 */
package com.symenex.technical.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogPermissionTipBindingImpl extends DialogPermissionTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private DialogPermissionTipBindingImpl.OnClickListenerImpl mClickListener;

    private long mDirtyFlags = -1L;

    public DialogPermissionTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots: index 0 is the root LinearLayout, and 1 and 2 are the two
        // buttons, which is how the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPermissionTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Each captured view's tag is reset to null, and setRootTag then marks root as belonging
        // to this binding.
        this.dialogPermissionTipBtnCancel.setTag(null);
        this.dialogPermissionTipBtnSet.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking everything dirty means the first executeBindings applies the current mClick even
        // if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no variable behind it; it only forces executeBindings past its 0x3
                // check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; for any other id the value is ignored, and false tells the caller
        // it was not taken.
        if (1 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 records the click change, and notifyPropertyChanged(1) tells observers of
            // the same id before the rebind is queued.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock, so a setClick that arrives during this
            // pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogPermissionTipBindingImpl.OnClickListenerImpl clickListener = null;
        android.view.View.OnClickListener click = mClick;

        // Either bit (0x1 click, 0x2 invalidate) means the listener must be reapplied. With click
        // null, clickListener stays null and both buttons lose their listener. Otherwise the
        // cached wrapper gets the new target: after setClick(a) and then setClick(b), both buttons
        // keep the same wrapper, which now forwards to b.
        if ((dirtyFlags & 0x3L) != 0) {
            if (click != null) {
                // reuse the cached listener wrapper
                clickListener = this.mClickListener;
                if (clickListener == null) {
                    clickListener = new DialogPermissionTipBindingImpl.OnClickListenerImpl();
                    this.mClickListener = clickListener;
                }
                clickListener = clickListener.setValue(click);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.dialogPermissionTipBtnCancel.setOnClickListener(clickListener);
            this.dialogPermissionTipBtnSet.setOnClickListener(clickListener);
        }
    }
    /**
     * setValue returns this only for a non-null target, so executeBindings never installs a
     * wrapper whose onClick would call through a null value.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public DialogPermissionTipBindingImpl.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
