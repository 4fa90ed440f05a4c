/*
 * Builds the concrete binding for the main fragment. A static table gives each of 25 view IDs a
 * slot, mapBindings fills a 26-slot array by scanning the view tree, and the three-argument
 * constructor casts the slots into the superclass fields in its parameter order. Without variables
 * or observables, binding state is one dirty bit: the constructor's invalidateAll sets it and
 * requests a rebind, executeBindings clears it and hasPendingBindings reports it.
 */
package com.cynemex.ai1.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zhuzhouqiangda.czzj.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, so these 25 IDs occupy slots 1 to 25; with the root
        // that gives the 26 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgPeople, 1);
        sViewsWithIds.put(R.id.imgSearchClick, 2);
        sViewsWithIds.put(R.id.historyClick, 3);
        sViewsWithIds.put(R.id.relAi, 4);
        sViewsWithIds.put(R.id.imgalg1, 5);
        sViewsWithIds.put(R.id.tval1, 6);
        sViewsWithIds.put(R.id.relClickMfzw, 7);
        sViewsWithIds.put(R.id.imgalg2, 8);
        sViewsWithIds.put(R.id.tval2, 9);
        sViewsWithIds.put(R.id.relClickJq, 10);
        sViewsWithIds.put(R.id.imgalg3, 11);
        sViewsWithIds.put(R.id.tval3, 12);
        sViewsWithIds.put(R.id.relClickXmt, 13);
        sViewsWithIds.put(R.id.imgalg4, 14);
        sViewsWithIds.put(R.id.tval4, 15);
        sViewsWithIds.put(R.id.viewalg3, 16);
        sViewsWithIds.put(R.id.linClickInstruct, 17);
        sViewsWithIds.put(R.id.linClick1, 18);
        sViewsWithIds.put(R.id.linClick2, 19);
        sViewsWithIds.put(R.id.linClick3, 20);
        sViewsWithIds.put(R.id.linClick4, 21);
        sViewsWithIds.put(R.id.linClick5, 22);
        sViewsWithIds.put(R.id.linClick6, 23);
        sViewsWithIds.put(R.id.relClickDh, 24);
        sViewsWithIds.put(R.id.fragmengmainAlg2, 25);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 26-entry array by scanning root once for the mapped IDs, then delegates to
        // the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in superclass parameter order: fragmengmainAlg2 comes first yet lives in
        // slot 25, while viewalg3 comes last from slot 16, so changing an ID's slot above requires
        // changing the matching index here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            );
        // Slot 0 holds the root; its tag is cleared and setRootTag then links root to this binding
        // so lookups from the view find this instance.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit used; the field's initial all-ones value is replaced
                // by this on construction.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending; the lock matches the one used by the writers of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so any ID is answered with true and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observable field count is 0, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so executing only clears the dirty bit and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
