/*
 * Builds the concrete binding for the creation fragment. A static table maps each view ID to a
 * slot, mapBindings fills an 18-slot array from the view tree, and the three-argument constructor
 * casts those slots into the superclass fields. The layout has no variables or observable fields,
 * so the binding lifecycle reduces to one dirty bit: construction ends with invalidateAll setting
 * it and requesting a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.cynemex.ai1.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zhuzhouqiangda.czzj.R;

public class FragmentCreationBindingImpl extends FragmentCreationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root LinearLayout, so the 17 IDs take slots 1 to 17; with the root
        // that makes the 18 slots requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgPeople, 1);
        sViewsWithIds.put(R.id.imgSearchClick, 2);
        sViewsWithIds.put(R.id.historyClick, 3);
        sViewsWithIds.put(R.id.relClickWSt, 4);
        sViewsWithIds.put(R.id.tval1, 5);
        sViewsWithIds.put(R.id.tvalg2, 6);
        sViewsWithIds.put(R.id.imgalg1, 7);
        sViewsWithIds.put(R.id.relClickTst, 8);
        sViewsWithIds.put(R.id.tval2, 9);
        sViewsWithIds.put(R.id.tvalg, 10);
        sViewsWithIds.put(R.id.imgalg2, 11);
        sViewsWithIds.put(R.id.relTxlj, 12);
        sViewsWithIds.put(R.id.tval3, 13);
        sViewsWithIds.put(R.id.tvalg3, 14);
        sViewsWithIds.put(R.id.imgalg3, 15);
        sViewsWithIds.put(R.id.recyclerViewTop, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentCreationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and stores each view whose ID appears in
        // sViewsWithIds at its mapped slot, then the filled array goes to the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentCreationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: historyClick comes
        // first from slot 3 and recyclerView from slot 17, matching the IDs mapped above, so
        // moving an ID to another slot means changing its index here too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        // bindings[0] is the root itself; its tag is cleared, then setRootTag links root to this
        // binding so a later lookup from the view returns this instance.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single dirty bit this binding uses; the field starts at all ones and
                // the constructor's call narrows it to this value.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; reading under the same lock as invalidateAll and
            // executeBindings keeps the answer consistent with their writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every ID is reported as set without anything being
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change ever asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings only clears the dirty bit, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
