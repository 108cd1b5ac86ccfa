/*
 * Holds what an update dialog needs: a layout resource, the ids of its title, content, cancel and
 * OK views, their texts, whether cancel is hidden, and the two click handlers. The layout and the
 * four view ids default together to the library's own app_update_dialog layout and its views.
 * Texts and handlers start as null and hideCancel as false, so the cancel button shows unless set
 * otherwise.
 */
package io.library.android.appupdater.dialog;

import android.view.View;

import io.library.android.appupdater.R;

/** The update dialog's layout, the ids of its views, their texts and the button handlers. */
public class AppUpdateDialogConfig {

    private int layoutId = R.layout.app_update_dialog;
    private int titleId = R.id.tv_update_title;
    private int contentId = R.id.tv_update_content;
    private int cancelId = R.id.btn_update_cancel;
    private int okId = R.id.btn_update_ok;
    /**
     * CharSequence accepts styled text such as a Spanned, not only a plain String.
     */
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancel;
    private CharSequence ok;
    private boolean hideCancel;
    private View.OnClickListener onClickCancel;
    private View.OnClickListener onClickOk;

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCancelId() {
        return cancelId;
    }

    public int getOkId() {
        return okId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public CharSequence getCancel() {
        return cancel;
    }

    public CharSequence getOk() {
        return ok;
    }

    public boolean isHideCancel() {
        return hideCancel;
    }

    public View.OnClickListener getOnClickCancel() {
        return onClickCancel;
    }

    public View.OnClickListener getOnClickOk() {
        return onClickOk;
    }
}
