/*
 * Builds the concrete binding for the notify fragment: five view IDs map to slots 1 to 5,
 * mapBindings fills a six-slot array under root, and the three-argument constructor passes the
 * cast slots up to FragmentNotifyBinding. No variables or observables exist, so binding work
 * reduces to one dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.cynemex.ai1.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zhuzhouqiangda.czzj.R;

public class FragmentNotifyBindingImpl extends FragmentNotifyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total: the root LinearLayout in slot 0 and these five IDs in slots 1 to 5,
        // matching the 6 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgPeople, 1);
        sViewsWithIds.put(R.id.imgCreate, 2);
        sViewsWithIds.put(R.id.linChatDefault, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.notLinRoot, 5);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor, so imgCreate from slot 2 precedes imgPeople
        // from slot 1, and notLinRoot from slot 5 precedes recyclerView from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Slot 0 is the root; its tag is cleared and replaced by a link to this binding, then
        // invalidateAll marks it dirty.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single dirty bit; once set, requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, read under the lock its writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so executing just clears the flag and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
