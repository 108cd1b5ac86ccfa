/*
 * Set up through its Builder, it makes the text view selectable and colours the highlight. From
 * Android 10 it also colours the selection handles. It then installs a custom action mode
 * callback. A menu click first reads the current selection into the shared SelectionInfo, and copy
 * or share then act on that text and close the menu. The listener may be set after building, since
 * it is only read at click time.
 */
package com.nortatra.news.util.copytext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nortatra.news.R;

/**
 * Lets the user select part of a text view by long-pressing it. Copying the selection puts it on
 * the clipboard and reports it to the listener; a share item, when asked for, hands the selection
 * to the listener instead. Links in the text stay clickable.
 */
public class SelectableTextHelper {
    /**
     * Item id for share, compared in onActionItemClicked; it must not clash with the platform's
     * menu ids.
     */
    private static final int MENU_SHARE = 0x7f5a0001;

    private final TextView textView;
    private final boolean showShareText;
    /**
     * Reused for every click and overwritten by readSelection.
     */
    private final SelectionInfo selectionInfo = new SelectionInfo();
    private OnSelectListener selectListener;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        showShareText = builder.showShareText;
        // setTextIsSelectable installs its own movement method, so a link movement method is read
        // first and put back afterwards.
        MovementMethod movementMethod = textView.getMovementMethod();
        textView.setTextIsSelectable(true);
        if (movementMethod instanceof LinkMovementMethod) {
            textView.setMovementMethod(movementMethod);
        }
        textView.setHighlightColor(builder.selectedColor);
        // Handle drawables can be set only from API 29; older versions keep the platform handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Density turns dp into pixels: 24 dp at density 3 gives 72 pixels.
            int size = (int) (builder.cursorHandleSizeInDp * textView.getResources().getDisplayMetrics().density);
            // Each handle gets its own drawable instance.
            textView.setTextSelectHandle(handle(builder.cursorHandleColor, size));
            textView.setTextSelectHandleLeft(handle(builder.cursorHandleColor, size));
            textView.setTextSelectHandleRight(handle(builder.cursorHandleColor, size));
        }
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Share is added beside the platform items, which keep copy and the rest.
                if (showShareText) {
                    menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share_to);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false leaves the menu unchanged when it is redrawn.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Read before the items act and mode.finish() closes the menu, while the selection
                // is still there.
                readSelection();
                if (item.getItemId() == android.R.id.copy) {
                    ClipboardManager clipboard = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The selection serves as both the clip label and the clip text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(selectionInfo.mSelectionContent, selectionInfo.mSelectionContent));
                    }
                    if (selectListener != null) {
                        selectListener.onTextSelected(selectionInfo.mSelectionContent);
                    }
                    mode.finish();
                    return true;
                } else if (item.getItemId() == MENU_SHARE) {
                    if (selectListener != null) {
                        selectListener.onTextShared(selectionInfo.mSelectionContent);
                    }
                    mode.finish();
                    return true;
                }
                // Any other item is left to the text view's own handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void readSelection() {
        // Start can pass end when selecting backwards, so min and max put the two in order. With
        // no selection both are -1 and the content is empty.
        selectionInfo.mStart = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
        selectionInfo.mEnd = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        selectionInfo.mSelectionContent = selectionInfo.mStart < 0 ? ""
                : textView.getText().subSequence(selectionInfo.mStart, selectionInfo.mEnd).toString();
    }

    private static GradientDrawable handle(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * Collects the styling and the share option; build() applies them to the text view at once.
     */
    public static class Builder {
        private final TextView textView;
        /**
         * Default highlight colour, handle colour and handle size, used when their setters are not
         * called.
         */
        private int selectedColor = 0xffafe1f4;
        private int cursorHandleColor = 0xff1379d6;
        private float cursorHandleSizeInDp = 24;
        private boolean showShareText;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            this.cursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setShowShareText(boolean showShareText) {
            this.showShareText = showShareText;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
