/*
 * Dialog for changing the user's nickname. A text watcher keeps confirm enabled only while the
 * field is non-empty and hides the error hint on every edit; confirm runs setNickname, which
 * checks the text locally and then posts it through UserModule. On success, the returned User
 * replaces the one in AppContext, a UserinfoChange event is posted, the dialog closes and the
 * optional external listener is called. On failure, a toast appears and dealWithErro shows an
 * inline hint for the server codes it knows.
 */
package com.nortatra.news.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.rxjava.ApiObserver;

public class UserNicknameDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private EditText et_nickname;
    private TextView tv_nickname_invalid;
    /**
     * Optional callback run after a successful update, given tv_confirm as its view; set through
     * setmClickListener.
     */
    private View.OnClickListener mClickListener;

    public UserNicknameDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    public UserNicknameDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_user_nickname);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden first, so an old error never stays beside edited text.
                tv_nickname_invalid.setVisibility(View.GONE);
                // Confirm is enabled only while the field holds at least one character.
                if (TextUtils.isEmpty(et_nickname.getText()))
                    tv_confirm.setEnabled(false);
                else
                    tv_confirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_nickname_invalid = (TextView) findViewById(R.id.tv_nickname_invalid);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Hides the soft keyboard before dismissing.
                CommonUtils.hideActivityInput(mContext, et_nickname);
                dismiss();
                break;
            case R.id.tv_confirm:
                setNickname();
                break;
        }
    }

    public void setTitle(String title) {
        // Only takes effect once initView has found tv_title; before that, the call is ignored.
        if (tv_title != null)
            tv_title.setText(title);
    }

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    private void setNickname() {
        CommonUtils.hideActivityInput(mContext, et_nickname);
        String nickname = et_nickname.getText().toString();
        //判断昵称是否符合规则
        if (!StringUtils.isTextValid(nickname)) {
            tv_nickname_invalid.setVisibility(View.VISIBLE);
            tv_nickname_invalid.setText(R.string.nickname_not_valid);
            return;
        }
        // Length counts UTF-16 chars, so a one-character nickname such as "a" fails here with
        // nickname_less_than. The validity check runs first, so text it rejects shows
        // nickname_not_valid whatever its length.
        if (nickname.length() < 2) {
            tv_nickname_invalid.setVisibility(View.VISIBLE);
            tv_nickname_invalid.setText(R.string.nickname_less_than);
            return;
        }

        // Sends the same text that was validated above.
        UserModule.postNickname(et_nickname.getText().toString())
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void success(User user) {
                        ToastHelper.toastMessage(R.string.reset_nickname_success);
                        // The user is stored before the event is posted, so subscribers that read
                        // AppContext see the new nickname.
                        AppContext.getInstance().setUser(user);
                        BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));
                        dismiss();
                        if (mClickListener != null)
                            mClickListener.onClick(tv_confirm);
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        // super.dealError runs first, then the failure toast, then the inline
                        // hint.
                        super.dealError(failureDTO);
                        ToastHelper.toastMessage(R.string.reset_nickname_failed);
                        dealWithErro(failureDTO.getError());
                    }
                });
    }

    /**
     * A null error returns before the hint is touched. Code 1014 shows nickname_unusable and 1015
     * shows nickname_not_valid; for any other code the hint becomes visible with whatever text it
     * last held.
     */
    private void dealWithErro(HttpError error) {
        if (error == null)
            return;
        tv_nickname_invalid.setVisibility(View.VISIBLE);
        if (StringUtils.equals(error.getCode(), "1014"))
            tv_nickname_invalid.setText(R.string.nickname_unusable);
        else if (StringUtils.equals(error.getCode(), "1015"))
            tv_nickname_invalid.setText(R.string.nickname_not_valid);
    }
}
