/*
 * Holds typed references to the five views of the nickname dialog layout, built through inflate or
 * bind. Both inflate variants delegate to bind, which checks each required view in turn and throws
 * naming the first absent one, so a returned binding has all its view fields set.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DialogUserNicknameBinding implements ViewBinding {
    public final EditText etNickname;
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvNicknameInvalid;
    public final TextView tvTitle;

    private DialogUserNicknameBinding(LinearLayout rootView2, EditText et_nickname, TextView tv_cancel, TextView tv_confirm, TextView tv_nickname_invalid, TextView tv_title) {
        this.rootView = rootView2;
        this.etNickname = et_nickname;
        this.tvCancel = tv_cancel;
        this.tvConfirm = tv_confirm;
        this.tvNicknameInvalid = tv_nickname_invalid;
        this.tvTitle = tv_title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogUserNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params during inflation; with attachToParent true it must be
     * non-null, because addView is called on it afterwards.
     */
    public static DialogUserNicknameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order et_nickname, tv_cancel, tv_confirm, tv_nickname_invalid, tv_title,
     * and each stores its id first. If et_nickname and tv_cancel are found but tv_confirm is not,
     * id holds R.id.tv_confirm when control falls through to the throw, so the message names that
     * view.
     */
    public static DialogUserNicknameBinding bind(View rootView2) {
        int id = R.id.et_nickname;
        EditText et_nickname = (EditText) ViewBindings.findChildViewById(rootView2, R.id.et_nickname);
        if (et_nickname != null) {
            id = R.id.tv_cancel;
            TextView tv_cancel = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_cancel);
            if (tv_cancel != null) {
                id = R.id.tv_confirm;
                TextView tv_confirm = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_confirm);
                if (tv_confirm != null) {
                    id = R.id.tv_nickname_invalid;
                    TextView tv_nickname_invalid = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_nickname_invalid);
                    if (tv_nickname_invalid != null) {
                        id = R.id.tv_title;
                        TextView tv_title = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_title);
                        if (tv_title != null) {
                            return new DialogUserNicknameBinding((LinearLayout) rootView2, et_nickname, tv_cancel, tv_confirm, tv_nickname_invalid, tv_title);
                        }
                    }
                }
            }
        }
        // Falling out of any nested if lands here; getResourceName turns the stored id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
