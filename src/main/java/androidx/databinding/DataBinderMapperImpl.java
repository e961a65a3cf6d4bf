package androidx.databinding;

import android.view.View;

import com.symenex.technical.BR;
import com.symenex.technical.R;
import com.symenex.technical.databinding.DialogPermissionTipBindingImpl;

/**
 * DataBindingUtil instantiates this class by name; the build tool normally generates it. The app
 * has one data-binding layout, dialog_permission_tip (root tagged "layout/dialog_permission_tip_0",
 * buttons tagged "binding_1" and "binding_2").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_DIALOG_PERMISSION_TIP = "layout/dialog_permission_tip_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.dialog_permission_tip) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (TAG_DIALOG_PERMISSION_TIP.equals(tag)) {
                return new DialogPermissionTipBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_permission_tip is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_DIALOG_PERMISSION_TIP.equals(tag) ? R.layout.dialog_permission_tip : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        if (id == BR._all) {
            return "_all";
        }
        if (id == BR.click) {
            return "click";
        }
        return null;
    }
}
