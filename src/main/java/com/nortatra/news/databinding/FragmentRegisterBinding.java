/*
 * Gives the registration screen typed, final references to the controls in the fragment_register
 * layout, so fragment code reaches them without repeated ID lookups. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind, and both
 * paths end in bind. bind resolves seventeen required children by ID in a fixed order and builds
 * the binding only when every one is found. The first absent view stops the search and is reported
 * by resource name in a NullPointerException. The root must be a RelativeLayout because bind casts
 * it.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. Its type matches the cast that bind applies
     * to the root view.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field holds a child view that bind has already confirmed is non-null, so callers
     * can use it without null checks.
     */
    public final CheckBox cbPrivacySelect;

    public final EditText etRegisterConfirmPassword;

    public final EditText etRegisterEamilAccount;

    public final EditText etRegisterNickname;

    public final EditText etRegisterPassword;

    public final FrameLayout flRegister;

    public final ImageView ivLoading;

    public final ConstraintLayout llRegisterProtocol;

    public final RelativeLayout rlToLogin;

    public final TextView tvPrivacyError;

    public final TextView tvPrivacyLink;

    public final TextView tvRegister;

    public final TextView tvRegisterConfirmPassword;

    public final TextView tvRegisterEamil;

    public final TextView tvRegisterNickname;

    public final TextView tvRegisterPassword;

    public final TextView tvRegisterToLogin;

    /**
     * Private, so instances come only from bind, which passes no argument until it has checked
     * that argument against null.
     */
    private FragmentRegisterBinding(
            RelativeLayout rootView,
            CheckBox cbPrivacySelect,
            EditText etRegisterConfirmPassword,
            EditText etRegisterEamilAccount,
            EditText etRegisterNickname,
            EditText etRegisterPassword,
            FrameLayout flRegister,
            ImageView ivLoading,
            ConstraintLayout llRegisterProtocol,
            RelativeLayout rlToLogin,
            TextView tvPrivacyError,
            TextView tvPrivacyLink,
            TextView tvRegister,
            TextView tvRegisterConfirmPassword,
            TextView tvRegisterEamil,
            TextView tvRegisterNickname,
            TextView tvRegisterPassword,
            TextView tvRegisterToLogin
    ) {
        this.rootView = rootView;

        this.cbPrivacySelect = cbPrivacySelect;
        this.etRegisterConfirmPassword = etRegisterConfirmPassword;
        this.etRegisterEamilAccount = etRegisterEamilAccount;
        this.etRegisterNickname = etRegisterNickname;
        this.etRegisterPassword = etRegisterPassword;
        this.flRegister = flRegister;
        this.ivLoading = ivLoading;
        this.llRegisterProtocol = llRegisterProtocol;
        this.rlToLogin = rlToLogin;
        this.tvPrivacyError = tvPrivacyError;
        this.tvPrivacyLink = tvPrivacyLink;
        this.tvRegister = tvRegister;
        this.tvRegisterConfirmPassword = tvRegisterConfirmPassword;
        this.tvRegisterEamil = tvRegisterEamil;
        this.tvRegisterNickname = tvRegisterNickname;
        this.tvRegisterPassword = tvRegisterPassword;
        this.tvRegisterToLogin = tvRegisterToLogin;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
     * without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The view is therefore not attached anywhere, and its root
     * layout parameters are not resolved against a parent.
     */
    public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or the addView call fails with a
     * NullPointerException.
     */
    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards. With attachment
        // requested, LayoutInflater would return the parent rather than the layout root, and bind
        // would then search the wrong view and cast it.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of fragment_register or of a layout with the same IDs and view
     * types. Otherwise a lookup returns null and the method throws.
     */
    public static FragmentRegisterBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after an early exit it names exactly the view
        // that was not found.
        int id;
        // The labelled block lets a failed lookup fall through to the error reporting below. Each
        // lookup sits inside the one before it, so the search stops at the first missing view.
        missingId: {
            id = R.id.cb_privacy_select;
            // findChildViewById returns null when no child with this ID exists. Only then does
            // control leave the nesting early.
            CheckBox cbPrivacySelect = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacySelect != null) {
                id = R.id.et_register_confirm_password;
                EditText etRegisterConfirmPassword = ViewBindings.findChildViewById(rootView, id);
                if (etRegisterConfirmPassword != null) {
                    // The misspelled ID name must match the layout resource exactly. Renaming it
                    // on only one side makes this lookup return null.
                    id = R.id.et_register_eamil_account;
                    EditText etRegisterEamilAccount = ViewBindings.findChildViewById(rootView, id);
                    if (etRegisterEamilAccount != null) {
                        id = R.id.et_register_nickname;
                        EditText etRegisterNickname = ViewBindings.findChildViewById(rootView, id);
                        if (etRegisterNickname != null) {
                            id = R.id.et_register_password;
                            EditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
                            if (etRegisterPassword != null) {
                                id = R.id.fl_register;
                                FrameLayout flRegister = ViewBindings.findChildViewById(rootView, id);
                                if (flRegister != null) {
                                    id = R.id.iv_loading;
                                    ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
                                    if (ivLoading != null) {
                                        id = R.id.ll_register_protocol;
                                        ConstraintLayout llRegisterProtocol = ViewBindings.findChildViewById(rootView, id);
                                        if (llRegisterProtocol != null) {
                                            id = R.id.rl_to_login;
                                            RelativeLayout rlToLogin = ViewBindings.findChildViewById(rootView, id);
                                            if (rlToLogin != null) {
                                                id = R.id.tv_privacy_error;
                                                TextView tvPrivacyError = ViewBindings.findChildViewById(rootView, id);
                                                if (tvPrivacyError != null) {
                                                    id = R.id.tv_privacy_link;
                                                    TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvPrivacyLink != null) {
                                                        id = R.id.tv_register;
                                                        TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvRegister != null) {
                                                            id = R.id.tv_register_confirm_password;
                                                            TextView tvRegisterConfirmPassword = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvRegisterConfirmPassword != null) {
                                                                id = R.id.tv_register_eamil;
                                                                TextView tvRegisterEamil = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvRegisterEamil != null) {
                                                                    id = R.id.tv_register_nickname;
                                                                    TextView tvRegisterNickname = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvRegisterNickname != null) {
                                                                        id = R.id.tv_register_password;
                                                                        TextView tvRegisterPassword = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvRegisterPassword != null) {
                                                                            id = R.id.tv_register_to_login;
                                                                            TextView tvRegisterToLogin = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvRegisterToLogin != null) {
                                                                                // Reached only when all seventeen lookups succeed.
                                                                                // The cast throws ClassCastException if the root is
                                                                                // not a RelativeLayout.
                                                                                return new FragmentRegisterBinding((RelativeLayout) rootView, cbPrivacySelect, etRegisterConfirmPassword, etRegisterEamilAccount, etRegisterNickname, etRegisterPassword, flRegister, ivLoading, llRegisterProtocol, rlToLogin, tvPrivacyError, tvPrivacyLink, tvRegister, tvRegisterConfirmPassword, tvRegisterEamil, tvRegisterNickname, tvRegisterPassword, tvRegisterToLogin);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, and id still holds that lookup's ID.
            // Example: if the layout lacks et_register_nickname, the four earlier lookups succeed,
            // this lookup fails, and id is R.id.et_register_nickname.
            break missingId;
        }
        // Turns the numeric ID into its full resource name, such as
        // package:id/et_register_nickname, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException because a required view reference would
        // otherwise be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
