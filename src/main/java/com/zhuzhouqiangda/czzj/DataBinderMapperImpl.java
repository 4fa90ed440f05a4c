/*
 * DataBindingUtil asks this mapper for bindings by layout id. It answers only for fragment_main,
 * fragment_creation and fragment_notify, and only when the root view carries that layout's tag.
 * Any other layout or tag gives null from getDataBinder and 0 from getLayoutId.
 */
package com.zhuzhouqiangda.czzj;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynemex.ai1.databinding.FragmentCreationBindingImpl;
import com.cynemex.ai1.databinding.FragmentMainBindingImpl;
import com.cynemex.ai1.databinding.FragmentNotifyBindingImpl;

/** Stands in for the app's generated mapper: the three data-binding layouts -> their *BindingImpl. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag check confirms that the view was inflated from the expected layout before its
        // binding class is built over it.
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_main && "layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_creation && "layout/fragment_creation_0".equals(tag)) {
            return new FragmentCreationBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_notify && "layout/fragment_notify_0".equals(tag)) {
            return new FragmentNotifyBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Bindings over several root views are never made: this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_main_0".equals(tag)) return R.layout.fragment_main;
        if ("layout/fragment_creation_0".equals(tag)) return R.layout.fragment_creation;
        if ("layout/fragment_notify_0".equals(tag)) return R.layout.fragment_notify;
        // 0 is never a valid resource id, so callers can read it as no match.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are named; null is returned for any id.
        return null;
    }
}
