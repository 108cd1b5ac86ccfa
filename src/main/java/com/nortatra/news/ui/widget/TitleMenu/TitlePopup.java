/*
 * Builds its rows in code, in a vertical LinearLayout that is the popup's content. Each addAction
 * appends a TextView row and fixes its position from the running count. A click dismisses the
 * popup, then reports the item and position to whatever listener is set at that moment.
 */
package com.nortatra.news.ui.widget.TitleMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu under a title-bar button: one row per ActionItem, in the order added.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final LinearLayout list;
    private OnItemOnClickListener itemOnClickListener;
    private int count;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The elevation is given in dp and converted to pixels: 8dp at density 3 gives 24.
        setElevation(8 * context.getResources().getDisplayMetrics().density);
        setFocusable(true);
        // Focusable and outside-touchable together let the back key or a touch outside close the
        // popup.
        setOutsideTouchable(true);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        itemOnClickListener = listener;
    }

    public void addAction(final ActionItem item) {
        // Positions start at 0 and follow the order of adding. Rows are never removed, so each
        // position stays unique.
        final int position = count++;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(item.mTitle);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(Color.DKGRAY);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The base padding is 12dp, doubled at the sides.
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
        row.setCompoundDrawablePadding(padding);
        row.setOnClickListener(v -> {
            dismiss();
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(item, position);
            }
        });
        list.addView(row);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
