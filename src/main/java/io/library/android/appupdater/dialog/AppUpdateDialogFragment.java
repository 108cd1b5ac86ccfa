/*
 * Shows a centered update prompt whose layout, view ids, texts and button listeners all come from
 * the AppUpdateDialogConfig passed to newInstance. onCreateView styles the window, inflates the
 * configured layout and binds it through initView. onStart then centers the window and sets its
 * width to 85% of the screen width. Buttons without their own listener close the dialog, dismiss
 * allows state loss, and show ignores any exception thrown while showing.
 */
package io.library.android.appupdater.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.library.android.appupdater.R;

/**
 * 应用内选择更新更新器
 */
public class AppUpdateDialogFragment extends DialogFragment {
    /**
     * Static cache shared by every instance; zero means the width has not been read yet, so it is
     * read once and reused.
     */
    private static int screenWidth;
    /**
     * Set only by newInstance and held only in this field, since the arguments bundle is left
     * empty.
     */
    private AppUpdateDialogConfig config;

    private int getDisplayWidth() {
        if (screenWidth == 0) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    private int getLayoutResId() {
        // Without a config, a default AppUpdateDialogConfig is created here, so initView, which
        // runs after this in onCreateView, binds the default ids and texts.
        if (config == null) {
            config = new AppUpdateDialogConfig();
        }
        return config.getLayoutId();
    }

    /**
     * 初始化界面
     *
     */
    private void initView(View view) {
        if (config != null) {
            setText((TextView) view.findViewById(config.getTitleId()), config.getTitle());
            setText((TextView) view.findViewById(config.getContentId()), config.getContent());

            Button cancelBtn = (Button) view.findViewById(config.getCancelId());
            setText(cancelBtn, config.getCancel());
            // The configured cancel listener wins; otherwise a click simply dismisses the dialog.
            cancelBtn.setOnClickListener(config.getOnClickCancel() != null ? config.getOnClickCancel() : mOnClickDismissDialog);
            cancelBtn.setVisibility(config.isHideCancel() ? View.GONE : View.VISIBLE);

            Button okBtn = (Button) view.findViewById(config.getOkId());
            setText(okBtn, config.getOk());
            // The OK button has no visibility switch, so it is always shown.
            okBtn.setOnClickListener(config.getOnClickOk() != null ? config.getOnClickOk() : mOnClickDismissDialog);
        }
    }

    /**
     * 关闭弹窗 点击确定或取消时进行调用
     */
    @Override
    public void dismiss() {
        // Allowing state loss lets a button click close the dialog even after the host's state has
        // been saved.
        super.dismissAllowingStateLoss();
    }

    /**
     * 创建DialogFragment实例
     *
     * @param config AppUpdateDialogConfig
     * @return AppUpdateDialogFragment
     */
    static AppUpdateDialogFragment newInstance(AppUpdateDialogConfig config) {
        Bundle args = new Bundle();
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        fragment.config = config;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置弹窗模式动画
     *
     * @param anim 动画style Id
     */
    private void setAnim(@StyleRes int anim) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.windowAnimations = anim;
        }
    }

    /**
     * 设置弹窗位置
     *
     */
    private void setLocation(int gravity) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(gravity);
        }
    }

    /**
     * 设置弹窗大小
     *
     */
    private void setSize(int width, int height) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * @param view     控件属性
     * @param textText 控件文本文案
     */
    private void setText(TextView view, CharSequence textText) {
        // A null or empty text leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(textText)) {
            view.setText(textText);
        }
    }

    /**
     * 未设置按钮点击事件时，点击按钮关闭弹窗
     */
    private View.OnClickListener mOnClickDismissDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature is requested before the view is inflated and attached, which Android
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 无标题样式
        setStyle(STYLE_NO_TITLE, R.style.AppUpdateDialogFragmentStyle);
        Window window = getDialog().getWindow();
        if (window != null) {
            // 背景透明
            window.setBackgroundDrawable(new ColorDrawable(0));
            setAnim(R.style.AppUpdateDialogFromAlphaAnim);
        }
        // The back key can cancel the dialog, but a touch outside it cannot.
        getDialog().setCancelable(true); // false:不能手动取消弹窗 true:可以手动取消弹窗
        getDialog().setCanceledOnTouchOutside(false);
        // With a null parent, the layout root's own layout parameters are not applied; the size is
        // set in onStart instead.
        View v = inflater.inflate(getLayoutResId(), null);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity and size are applied in onStart because the dialog window exists by then.
        setLocation(Gravity.CENTER); // 统一调整弹出方向为Gravity.CENTER
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 弹窗宽占屏幕的0.85
            Window window = getDialog().getWindow();
            // For example, a 1080 px wide screen gives a width of (int)(1080 × 0.85) = 918 px,
            // while the height keeps the window's current value.
            setSize((int) (getDisplayWidth() * 0.85f), window.getAttributes().height);
        }
    }

    /**
     * 显示弹窗，忽略显示时的异常
     *
     * @param manager manager
     * @param tag     tag
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If showing throws, for example after the host has saved its state, the exception is
        // ignored and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // 忽略显示异常
        }
    }
}
