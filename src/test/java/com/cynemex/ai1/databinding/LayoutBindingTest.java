/*
 * A parameterized Robolectric test with one case per layout file. The case list is read from the
 * source layout directory at run time, the layout id is found by reflection on R.layout, and the
 * binding class is found by turning the file name into a class name. Every layout must inflate;
 * the binding checks run only where that class and its bind method exist.
 */
package com.cynemex.ai1.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import android.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.zhuzhouqiangda.czzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout in src/main/res/layout inflates under the app theme, and where a binding class of
 * the layout's name has a static bind(View), it binds the inflated tree: each public view field
 * is a view inside that tree (the three fragment layouts go through DataBindingUtil and the app's
 * DataBinderMapperImpl).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        // The path is relative to the working directory, so the test must run from the module
        // root. Sorting keeps the case names and their order stable.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<Object[]> out = new ArrayList<>();
        // Removing the extension turns activity_main.xml into activity_main, which serves as both
        // the R.layout field name and the case name.
        for (String f : files) out.add(new Object[]{f.replace(".xml", "")});
        return out;
    }

    private final String layout;

    public LayoutBindingTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        // Wrapping the application in AppTheme lets the layouts resolve theme attributes.
        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int id = R.layout.class.getField(layout).getInt(null);
        ViewGroup parent = new FrameLayout(context);
        // Inflating with a parent but attachToRoot false gives the root FrameLayout layout params
        // without adding it to the parent.
        View root = LayoutInflater.from(context).inflate(id, parent, false);
        assertNotNull(root);

        Method bind = bindMethod();
        // Layouts with no binding class, or no bind(View), stop after the inflation check.
        if (bind == null) return;
        Object binding = bind.invoke(null, root);
        assertNotNull(layout, binding);
        // Only a ViewBinding has getRoot, and that root must be the inflated view itself.
        if (binding instanceof ViewBinding) assertSame(root, ((ViewBinding) binding).getRoot());
        for (Field f : binding.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
            View v = (View) f.get(binding);
            assertNotNull(layout + "." + f.getName(), v);
            // A field that holds a view from some other tree fails here.
            assertTrue(layout + "." + f.getName() + " outside the layout", within(v, root));
        }
    }

    /**
     * Builds the class name from the layout name: item_chat_list gives
     * com.cynemex.ai1.databinding.ItemChatListBinding.
     */
    private Method bindMethod() {
        StringBuilder name = new StringBuilder("com.cynemex.ai1.databinding.");
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString()).getMethod("bind", View.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Walks up from v through its parents and returns true on reaching root. A view that is not
     * root and has no path to it counts as outside.
     */
    private static boolean within(View v, View root) {
        if (v == root) return true;
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == root) return true;
        }
        return false;
    }
}
