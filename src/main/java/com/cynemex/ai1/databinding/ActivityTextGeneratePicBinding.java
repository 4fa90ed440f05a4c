/*
 * Holds direct references to the views of one inflated screen layout, so screen code reads them as
 * fields instead of searching the view tree. The static bind method takes an already inflated root
 * and looks up each required child by ID, in declaration order. It passes all of them to the
 * private constructor in a single call, so an instance exists only when every view was found. If
 * any lookup returns null, bind stops at that view and throws with the view's resource name
 * instead of returning a partly filled object. getRoot returns the same root that was passed to
 * bind.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_text_generate_pic.xml that ActivityTextGeneratePic's screen reads. */
public final class ActivityTextGeneratePicBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it was given to LinearLayout only after every
   * lookup has passed, so a layout with a different root type fails with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type is enforced when bind assigns the generic lookup result. If
   * R.id.adContainer, for example, named something other than a FrameLayout, bind would throw
   * ClassCastException at that assignment.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as plain View, so without a cast only View methods such as visibility, background and
   * click listeners are available on it; avatarInner, posterInner, poster2Inner and wallpaperInner
   * are typed the same way.
   */
  @NonNull
  public final View articleInner;

  /**
   * One of five parallel groups: article, avatar, poster, poster2 and wallpaper. Each group is
   * bound as an xOption LinearLayout, an xInner View, an rlX RelativeLayout and tvXName and tvXTag
   * TextViews, so the five sets have the same shape.
   */
  @NonNull
  public final LinearLayout articleOption;

  @NonNull
  public final View avatarInner;

  @NonNull
  public final LinearLayout avatarOption;

  @NonNull
  public final ImageView backView;

  /**
   * etContent and etContentExtra each sit beside a counter TextView (tvContentCount,
   * tvContentExtraCount). The binding only stores the references, and it keeps no link between an
   * input and its counter.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etContentExtra;

  /**
   * etPicNumber and sbPicNumber are bound independently. Nothing here ties the EditText's text to
   * the SeekBar's progress, so keeping them in step is left to the code that uses them.
   */
  @NonNull
  public final EditText etPicNumber;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View poster2Inner;

  @NonNull
  public final LinearLayout poster2Option;

  @NonNull
  public final View posterInner;

  @NonNull
  public final LinearLayout posterOption;

  @NonNull
  public final LinearLayout resolutionOption;

  @NonNull
  public final RelativeLayout rlArticle;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlPoster;

  @NonNull
  public final RelativeLayout rlPoster2;

  @NonNull
  public final RelativeLayout rlWallpaper;

  /**
   * The binding attaches no adapter or layout manager, so this RecyclerView shows nothing until
   * the screen code sets both.
   */
  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final SeekBar sbPicNumber;

  @NonNull
  public final LinearLayout styleToggle;

  @NonNull
  public final TextView tvArticleName;

  @NonNull
  public final TextView tvArticleTag;

  @NonNull
  public final TextView tvAvatarName;

  @NonNull
  public final TextView tvAvatarTag;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentExtraCount;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvPoster2Name;

  @NonNull
  public final TextView tvPoster2Tag;

  @NonNull
  public final TextView tvPosterName;

  @NonNull
  public final TextView tvPosterTag;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvWallpaperName;

  @NonNull
  public final TextView tvWallpaperTag;

  @NonNull
  public final View wallpaperInner;

  @NonNull
  public final LinearLayout wallpaperOption;

  /**
   * Private, so bind is the only way to get an instance. The parameters follow the field order,
   * and bind passes them in that same order. Swapping two arguments of the same type, such as two
   * TextViews, still compiles but stores the wrong view in a field.
   */
  private ActivityTextGeneratePicBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull View articleInner, @NonNull LinearLayout articleOption, @NonNull View avatarInner, @NonNull LinearLayout avatarOption, @NonNull ImageView backView, @NonNull EditText etContent, @NonNull EditText etContentExtra, @NonNull EditText etPicNumber, @NonNull ImageView ivArrow, @NonNull View poster2Inner, @NonNull LinearLayout poster2Option, @NonNull View posterInner, @NonNull LinearLayout posterOption, @NonNull LinearLayout resolutionOption, @NonNull RelativeLayout rlArticle, @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlPoster, @NonNull RelativeLayout rlPoster2, @NonNull RelativeLayout rlWallpaper, @NonNull RecyclerView rvStyle, @NonNull SeekBar sbPicNumber, @NonNull LinearLayout styleToggle, @NonNull TextView tvArticleName, @NonNull TextView tvArticleTag, @NonNull TextView tvAvatarName, @NonNull TextView tvAvatarTag, @NonNull TextView tvContentCount, @NonNull TextView tvContentExtraCount, @NonNull TextView tvGenerate, @NonNull TextView tvPoster2Name, @NonNull TextView tvPoster2Tag, @NonNull TextView tvPosterName, @NonNull TextView tvPosterTag, @NonNull TextView tvResolution, @NonNull TextView tvWallpaperName, @NonNull TextView tvWallpaperTag, @NonNull View wallpaperInner, @NonNull LinearLayout wallpaperOption) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.articleInner = articleInner;
    this.articleOption = articleOption;
    this.avatarInner = avatarInner;
    this.avatarOption = avatarOption;
    this.backView = backView;
    this.etContent = etContent;
    this.etContentExtra = etContentExtra;
    this.etPicNumber = etPicNumber;
    this.ivArrow = ivArrow;
    this.poster2Inner = poster2Inner;
    this.poster2Option = poster2Option;
    this.posterInner = posterInner;
    this.posterOption = posterOption;
    this.resolutionOption = resolutionOption;
    this.rlArticle = rlArticle;
    this.rlAvatar = rlAvatar;
    this.rlPoster = rlPoster;
    this.rlPoster2 = rlPoster2;
    this.rlWallpaper = rlWallpaper;
    this.rvStyle = rvStyle;
    this.sbPicNumber = sbPicNumber;
    this.styleToggle = styleToggle;
    this.tvArticleName = tvArticleName;
    this.tvArticleTag = tvArticleTag;
    this.tvAvatarName = tvAvatarName;
    this.tvAvatarTag = tvAvatarTag;
    this.tvContentCount = tvContentCount;
    this.tvContentExtraCount = tvContentExtraCount;
    this.tvGenerate = tvGenerate;
    this.tvPoster2Name = tvPoster2Name;
    this.tvPoster2Tag = tvPoster2Tag;
    this.tvPosterName = tvPosterName;
    this.tvPosterTag = tvPosterTag;
    this.tvResolution = tvResolution;
    this.tvWallpaperName = tvWallpaperName;
    this.tvWallpaperTag = tvWallpaperTag;
    this.wallpaperInner = wallpaperInner;
    this.wallpaperOption = wallpaperOption;
  }

  /**
   * Returns the covariant LinearLayout type, so callers can use the root, for example in
   * setContentView, without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches rootView's descendants but not rootView
   * itself. Example: if the layout lacks tvResolution, every lookup up to tvPosterTag succeeds,
   * the block is left while id holds R.id.tvResolution, and the exception names that ID.
   */
  @NonNull
  public static ActivityTextGeneratePicBinding bind(@NonNull View rootView) {
    // id is set before each lookup and declared outside the labelled block, so after a break it
    // still holds the ID of the view that was not found.
    int id;
    // Labelled block: a break jumps past the return to the error path below, so the constructor
    // runs only when every lookup has succeeded.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.articleInner;
      View articleInner = ViewBindings.findChildViewById(rootView, id);
      if (articleInner == null) {
        break missingId;
      }

      id = R.id.articleOption;
      LinearLayout articleOption = ViewBindings.findChildViewById(rootView, id);
      if (articleOption == null) {
        break missingId;
      }

      id = R.id.avatarInner;
      View avatarInner = ViewBindings.findChildViewById(rootView, id);
      if (avatarInner == null) {
        break missingId;
      }

      id = R.id.avatarOption;
      LinearLayout avatarOption = ViewBindings.findChildViewById(rootView, id);
      if (avatarOption == null) {
        break missingId;
      }

      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etContentExtra;
      EditText etContentExtra = ViewBindings.findChildViewById(rootView, id);
      if (etContentExtra == null) {
        break missingId;
      }

      id = R.id.etPicNumber;
      EditText etPicNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPicNumber == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.poster2Inner;
      View poster2Inner = ViewBindings.findChildViewById(rootView, id);
      if (poster2Inner == null) {
        break missingId;
      }

      id = R.id.poster2Option;
      LinearLayout poster2Option = ViewBindings.findChildViewById(rootView, id);
      if (poster2Option == null) {
        break missingId;
      }

      id = R.id.posterInner;
      View posterInner = ViewBindings.findChildViewById(rootView, id);
      if (posterInner == null) {
        break missingId;
      }

      id = R.id.posterOption;
      LinearLayout posterOption = ViewBindings.findChildViewById(rootView, id);
      if (posterOption == null) {
        break missingId;
      }

      id = R.id.resolutionOption;
      LinearLayout resolutionOption = ViewBindings.findChildViewById(rootView, id);
      if (resolutionOption == null) {
        break missingId;
      }

      id = R.id.rlArticle;
      RelativeLayout rlArticle = ViewBindings.findChildViewById(rootView, id);
      if (rlArticle == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rlPoster;
      RelativeLayout rlPoster = ViewBindings.findChildViewById(rootView, id);
      if (rlPoster == null) {
        break missingId;
      }

      id = R.id.rlPoster2;
      RelativeLayout rlPoster2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPoster2 == null) {
        break missingId;
      }

      id = R.id.rlWallpaper;
      RelativeLayout rlWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (rlWallpaper == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sbPicNumber;
      SeekBar sbPicNumber = ViewBindings.findChildViewById(rootView, id);
      if (sbPicNumber == null) {
        break missingId;
      }

      id = R.id.styleToggle;
      LinearLayout styleToggle = ViewBindings.findChildViewById(rootView, id);
      if (styleToggle == null) {
        break missingId;
      }

      id = R.id.tvArticleName;
      TextView tvArticleName = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleName == null) {
        break missingId;
      }

      id = R.id.tvArticleTag;
      TextView tvArticleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTag == null) {
        break missingId;
      }

      id = R.id.tvAvatarName;
      TextView tvAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarName == null) {
        break missingId;
      }

      id = R.id.tvAvatarTag;
      TextView tvAvatarTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTag == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvContentExtraCount;
      TextView tvContentExtraCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentExtraCount == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvPoster2Name;
      TextView tvPoster2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPoster2Name == null) {
        break missingId;
      }

      id = R.id.tvPoster2Tag;
      TextView tvPoster2Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvPoster2Tag == null) {
        break missingId;
      }

      id = R.id.tvPosterName;
      TextView tvPosterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterName == null) {
        break missingId;
      }

      id = R.id.tvPosterTag;
      TextView tvPosterTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTag == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvWallpaperName;
      TextView tvWallpaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperName == null) {
        break missingId;
      }

      id = R.id.tvWallpaperTag;
      TextView tvWallpaperTag = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperTag == null) {
        break missingId;
      }

      id = R.id.wallpaperInner;
      View wallpaperInner = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperInner == null) {
        break missingId;
      }

      id = R.id.wallpaperOption;
      LinearLayout wallpaperOption = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperOption == null) {
        break missingId;
      }

      return new ActivityTextGeneratePicBinding((LinearLayout) rootView, adContainer, articleInner, articleOption, avatarInner, avatarOption, backView, etContent, etContentExtra, etPicNumber, ivArrow, poster2Inner, poster2Option, posterInner, posterOption, resolutionOption, rlArticle, rlAvatar, rlPoster, rlPoster2, rlWallpaper, rvStyle, sbPicNumber, styleToggle, tvArticleName, tvArticleTag, tvAvatarName, tvAvatarTag, tvContentCount, tvContentExtraCount, tvGenerate, tvPoster2Name, tvPoster2Tag, tvPosterName, tvPosterTag, tvResolution, tvWallpaperName, tvWallpaperTag, wallpaperInner, wallpaperOption);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with an absent view; a
    // caller that wants to recover must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
