/*
 * Binds the seven views of the chat screen layout, including its list, input field and refresh
 * container, to final fields in one pass. bind looks up each id in turn inside a labelled block
 * and stops at the first one it cannot find. The statements after the block turn the id into its
 * resource name and throw NullPointerException. Only a full set of views reaches the private
 * constructor, so every public field is non-null once bind returns.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_chat_ai.xml that ActivityChatAi's screen reads. */
public final class ActivityChatAiBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickText1Layout;

  @NonNull
  public final LinearLayout clickText2Layout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView finishImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityChatAiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickText1Layout, @NonNull LinearLayout clickText2Layout, @NonNull EditText editText, @NonNull ImageView finishImage, @NonNull RecyclerView recyclerView, @NonNull ImageView rightImage, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.clickText1Layout = clickText1Layout;
    this.clickText2Layout = clickText2Layout;
    this.editText = editText;
    this.finishImage = finishImage;
    this.recyclerView = recyclerView;
    this.rightImage = rightImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAiBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw after the block reports the id that failed, not the
    // last one in the list.
    int id;
    missingId: {
      id = R.id.clickText1Layout;
      // findChildViewById looks below rootView and yields null when no view has that id, which
      // triggers the break.
      LinearLayout clickText1Layout = ViewBindings.findChildViewById(rootView, id);
      if (clickText1Layout == null) {
        break missingId;
      }

      id = R.id.clickText2Layout;
      LinearLayout clickText2Layout = ViewBindings.findChildViewById(rootView, id);
      if (clickText2Layout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.finishImage;
      ImageView finishImage = ViewBindings.findChildViewById(rootView, id);
      if (finishImage == null) {
        break missingId;
      }

      // The checks run in alphabetical id order, which decides which id is reported when several
      // are absent; for example, if recyclerView and rightImage are both absent, recyclerView is
      // named.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast to LinearLayout throws if the root
      // is another type.
      return new ActivityChatAiBinding((LinearLayout) rootView, clickText1Layout, clickText2Layout, editText, finishImage, recyclerView, rightImage, swipeRefreshLayout);
    }
    // getResourceName gives a readable name for the failing id, so the message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
