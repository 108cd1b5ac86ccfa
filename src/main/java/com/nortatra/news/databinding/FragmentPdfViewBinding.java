/*
 * Binds the PDF view layout, which has a LinearLayout root, to a ProgressBar and a PDFView from
 * the imported PDF viewer library. inflate creates the layout and hands its root to bind. bind
 * finds both children by id and returns the binding, or throws naming the first missing id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPdfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pdfProgress;

  @NonNull
  public final PDFView pdfView;

  private FragmentPdfViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pdfProgress, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfProgress = pdfProgress;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf_view, parent, false);
    // A null parent together with attachToParent true fails here. The root is attached only after
    // inflation, so bind always receives it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewBinding bind(@NonNull View rootView) {
    int id;
    // pdf_progress is looked up before pdfView, so when both are absent the exception names
    // pdf_progress.
    missingId: {
      id = R.id.pdf_progress;
      ProgressBar pdfProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pdfProgress == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new FragmentPdfViewBinding((LinearLayout) rootView, pdfProgress, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
