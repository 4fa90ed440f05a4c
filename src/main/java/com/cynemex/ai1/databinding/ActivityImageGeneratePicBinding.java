/*
 * Collects ten views under a LinearLayout root: the avatar, poster and wallpaper option TextViews,
 * an EditText, an ImageView, a result RecyclerView, a SeekBar and three more TextViews. bind
 * searches them in alphabetical order of field name, stops at the first id that finds nothing and
 * throws with its resource name. Only when all ten exist does it return an instance, whose getRoot
 * is the root that was searched.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_image_generate_pic.xml that ActivityImageGeneratePic's screen reads. */
public final class ActivityImageGeneratePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatarOption;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView posterOption;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * Held only as a view reference; this class sets no range, progress or listener on it.
   */
  @NonNull
  public final SeekBar sbPicNumber;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvPicNumber;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView wallpaperOption;

  /**
   * Private; bind passes the ten views in the same order as the fields are declared.
   */
  private ActivityImageGeneratePicBinding(@NonNull LinearLayout rootView, @NonNull TextView avatarOption, @NonNull EditText etContent, @NonNull ImageView ivPic, @NonNull TextView posterOption, @NonNull RecyclerView rvResult, @NonNull SeekBar sbPicNumber, @NonNull TextView tvGenerate, @NonNull TextView tvPicNumber, @NonNull TextView tvResolution, @NonNull TextView wallpaperOption) {
    this.rootView = rootView;
    this.avatarOption = avatarOption;
    this.etContent = etContent;
    this.ivPic = ivPic;
    this.posterOption = posterOption;
    this.rvResult = rvResult;
    this.sbPicNumber = sbPicNumber;
    this.tvGenerate = tvGenerate;
    this.tvPicNumber = tvPicNumber;
    this.tvResolution = tvResolution;
    this.wallpaperOption = wallpaperOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGeneratePicBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup most recently tried, so on a break it identifies the failing
    // view; for example, if sbPicNumber is missing, six lookups have run, the last four are
    // skipped, and the message ends with id/sbPicNumber.
    missingId: {
      id = R.id.avatarOption;
      TextView avatarOption = ViewBindings.findChildViewById(rootView, id);
      if (avatarOption == null) {
        break missingId;
      }

      id = R.id.etContent;
      // The found view is cast to EditText on assignment; a plain TextView under this id throws
      // ClassCastException rather than reaching the missing-id message.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.posterOption;
      TextView posterOption = ViewBindings.findChildViewById(rootView, id);
      if (posterOption == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.sbPicNumber;
      SeekBar sbPicNumber = ViewBindings.findChildViewById(rootView, id);
      if (sbPicNumber == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvPicNumber;
      TextView tvPicNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNumber == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.wallpaperOption;
      TextView wallpaperOption = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperOption == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityImageGeneratePicBinding((LinearLayout) rootView, avatarOption, etContent, ivPic, posterOption, rvResult, sbPicNumber, tvGenerate, tvPicNumber, tvResolution, wallpaperOption);
    }
    // getResourceName turns the numeric id into package:type/entry text, which concat appends to
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
