/*
 * Holds typed references to the views that layout_comment_view adds into a caller's container. The
 * layout is inflated straight into a non-null parent, and that parent is then bound, so getRoot
 * returns the caller's own ViewGroup. bind looks up each id among the root's views in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCommentViewBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores whatever view it receives without a cast; when the
   * binding comes from inflate, this is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnCommentSysExplanation;

  @NonNull
  public final View plBottomComment;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvPostComment;

  @NonNull
  public final View vCommentLine;

  private LayoutCommentViewBinding(@NonNull View rootView,
      @NonNull Button btnCommentSysExplanation, @NonNull View plBottomComment,
      @NonNull RecyclerView rvComment, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvPostComment,
      @NonNull View vCommentLine) {
    this.rootView = rootView;
    this.btnCommentSysExplanation = btnCommentSysExplanation;
    this.plBottomComment = plBottomComment;
    this.rvComment = rvComment;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvPostComment = tvPostComment;
    this.vCommentLine = vCommentLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because this layout's views are put directly into the
   * given container.
   */
  @NonNull
  public static LayoutCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check is needed because @NonNull is only an annotation and does not stop a null
    // argument from arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the views to parent next to its existing children, so
    // calling it twice on the same parent adds a second set of views.
    inflater.inflate(R.layout.layout_comment_view, parent);
    // bind is given parent, not the inflater's result, so the lookups run over everything that
    // parent holds.
    return bind(parent);
  }

  @NonNull
  public static LayoutCommentViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The same labeled-block pattern is used here: the first null breaks out while id still names
    // that view.
    missingId: {
      id = R.id.btn_comment_sys_explanation;
      Button btnCommentSysExplanation = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentSysExplanation == null) {
        break missingId;
      }

      id = R.id.pl_bottom_comment;
      View plBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (plBottomComment == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_post_comment;
      TextView tvPostComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPostComment == null) {
        break missingId;
      }

      id = R.id.v_comment_line;
      View vCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (vCommentLine == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View can serve as the root here.
      return new LayoutCommentViewBinding(rootView, btnCommentSysExplanation, plBottomComment,
          rvComment, tvComment, tvCommentCount, tvPostComment, vCommentLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
