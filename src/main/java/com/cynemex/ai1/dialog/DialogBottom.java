/*
 * Lets the user pick one size from a single category, shown in a three-column grid, and returns
 * the choice. The caller creates the dialog with newInstance and must call setArguments before the
 * view is built, because the view builder reads the type, category and current size from those
 * fields. The type picks which size table fills sizeMap. getList then looks up the category's list
 * and finds where the current size sits in it, and the adapter shows that list with that index
 * preselected. Confirm sends the adapter's selected item to the callback and closes the dialog.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.cynemex.ai1.ui.adapter.DistinguishabilityAdapter;
import com.zhuzhouqiangda.czzj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 尺寸选择底部弹窗
 */
public class DialogBottom extends AbsBaseCircleDialog {
    public IDialogCallBack callback;
    public String sizeKey;
    public String selectedSize;
    public int selectedIndex;
    public DistinguishabilityAdapter adapter;
    public int dialogType;

    /**
     * Maps each category name to its sizes, written as "widthxheight" strings. It is refilled
     * every time the view is built, so it holds one of the two tables at a time.
     */
    public Map<String, List<String>> sizeMap = new HashMap<>();

    /**
     * 加载大尺寸数据
     */
    public final void loadLargeSizes() {
        // Clearing first ensures no category is left over from the other table. The large table
        // has five categories and the small one has three.
        sizeMap.clear();

        // 头像图
        List<String> avatarSizes = new ArrayList<>();
        avatarSizes.add("768x768");
        avatarSizes.add("1024x1024");
        avatarSizes.add("1536x1536");
        sizeMap.put("头像图", avatarSizes);

        // 海报传单
        List<String> posterSizes = new ArrayList<>();
        posterSizes.add("768x1024");
        posterSizes.add("1536x2048");
        sizeMap.put("海报传单", posterSizes);

        // 文章配图
        List<String> articleSizes = new ArrayList<>();
        articleSizes.add("1024x768");
        articleSizes.add("2048x1536");
        sizeMap.put("文章配图", articleSizes);

        // 海报传单2
        List<String> posterSizes2 = new ArrayList<>();
        posterSizes2.add("576x1024");
        posterSizes2.add("1152x2048");
        sizeMap.put("海报传单2", posterSizes2);

        // 电脑壁纸
        List<String> wallpaperSizes = new ArrayList<>();
        wallpaperSizes.add("1024x576");
        wallpaperSizes.add("2048x1152");
        sizeMap.put("电脑壁纸", wallpaperSizes);

    }

    /**
     * 加载小尺寸数据
     */
    public final void loadSmallSizes() {
        // 清空现有数据
        sizeMap.clear();

        // 头像图
        List<String> avatarSizes = new ArrayList<>();
        avatarSizes.add("512x512");
        avatarSizes.add("1024x1024");
        sizeMap.put("头像图", avatarSizes);

        // 海报传单2
        List<String> posterSizes2 = new ArrayList<>();
        posterSizes2.add("360x640");
        posterSizes2.add("720x1280");
        sizeMap.put("海报传单2", posterSizes2);

        // 电脑壁纸
        List<String> wallpaperSizes = new ArrayList<>();
        wallpaperSizes.add("640x360");
        wallpaperSizes.add("1280x720");
        sizeMap.put("电脑壁纸", wallpaperSizes);

    }
    /**
     * 确定
     */
    private void onOkClick(View v) {
        // Sends the item at the adapter's selectedPosition, so the result is whatever the grid has
        // selected at that moment, not necessarily selectedSize.
        callback.ok(adapter.getItems().get(adapter.selectedPosition));
        dismiss();
    }





    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static DialogBottom newInstance() {
        DialogBottom dialog = new DialogBottom();
        dialog.x(1f);
        dialog.r(Gravity.BOTTOM);
        dialog.m(Color.parseColor("#ffffff"));//白色背景
        return dialog;
    }

    /**
     * This is an overload separate from the Bundle-based setArguments. It only stores the values
     * in plain fields, which the view builder reads, so it must run before the dialog is shown.
     */
    public void setArguments(IDialogCallBack callback,String sizeKey, String selectedSize,int dialogType) {
      this.callback=callback;
        this.sizeKey =sizeKey;
        this.selectedSize =selectedSize;
        this.dialogType =dialogType;
    }

    public List<String> getList(){

        try {
            // The loop has no break, so the last matching entry wins. If nothing matches,
            // selectedIndex keeps its earlier value, which is 0 on a fresh instance. Example: key
            // 头像图 with size 1024x1024 gives index 1 in both the large and small tables.
            for (int i=0;i<sizeMap.get(sizeKey).size();i++){
                if (sizeMap.get(sizeKey).get(i).equals(selectedSize)){
                    selectedIndex=i;
                }

            }

        }catch (Exception e){
            // A category missing from the loaded table makes get return null, so the loop throws.
            // The exception is printed, selectedIndex is left unchanged and the method returns
            // null. For example, 文章配图 exists only in the large table.
            e.printStackTrace();
        }


        return sizeMap.get(sizeKey);
    }


    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Type 1 loads the large table; every other value, including 0, loads the small one.
        if (dialogType==1){
            loadLargeSizes();
        }else {
            loadSmallSizes();
        }

        List<String> mItems =  getList();;

        adapter = new DistinguishabilityAdapter(requireActivity(), mItems,selectedIndex);
        recyclerView.setAdapter(adapter);
        //确定
        view.findViewById(R.id.tvOk).setOnClickListener(v -> onOkClick(v));
        return view;
    }


}
