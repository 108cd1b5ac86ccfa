/*
 * A dialog fragment with a title, a body and up to three buttons (cancel, neutral, confirm).
 * `generate` runs a builder lambda on a throwaway instance whose setters only store values in
 * fields. `create` copies those values into an argument Bundle on a fresh instance and hands the
 * click callbacks over as plain fields. When the dialog is shown, `initView` binds the views and
 * click listeners, then `initData` reads the Bundle to apply text, sizes, colours and visibility.
 * The callbacks are not in the Bundle, so a dialog the system recreates keeps its texts, but its
 * buttons only dismiss.
 */
package com.nortatra.android.commonres.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.nortatra.android.commonres.R
import com.nortatra.android.commonsdk.widget.BeldarixBaseDialogFragment
import com.nortatra.android.commonsdk.util.StringUtils
import io.galvafen.library.mvp.util.UIUtils

class CommonActionsDialog : BeldarixBaseDialogFragment() {
    companion object {
        /**
         * The lambda is expected to end with `create()`, so the returned instance is the fresh one
         * that holds arguments. If it returns `this` instead, `arguments` is null and `initData`
         * dismisses the dialog at once.
         */
        fun generate(body: CommonActionsDialog.() -> CommonActionsDialog): CommonActionsDialog {
            return CommonActionsDialog().body()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.public_dialog_with_actions
    }

    private lateinit var tvDialogTitle: TextView
    private lateinit var tvDialogBody: TextView
    private lateinit var cancelBtn: TextView
    private lateinit var confirmBtn: TextView
    private lateinit var neutralBtn: TextView

    private lateinit var cancel_line: View
    private lateinit var neutral_line: View
    private lateinit var titleSplit: View

    /**
     * These defaults apply for any setter that is not called. An empty button label leaves that
     * button hidden.
     */
    private var title = ""
    private var titleTextSize = 17f
    private var titleTextColor = Color.parseColor("#111111")
    private var content : CharSequence = ""
    private var contentTextSize = 15f
    private var contentTextColor = Color.parseColor("#333333")
    private var contentGravity = Gravity.CENTER
    private var cancelBtnLabel = ""
    private var cancelBtnCallBack: (() -> Unit)? = null
    private var cancelBtnColor = Color.parseColor("#333333")
    private var confirmBtnCallBack: (() -> Unit)? = null
    private var confirmBtnLabel = ""
    private var confirmBtnColor = Color.parseColor("#333333")
    private var neutralBtnCallBack: (() -> Unit)? = null
    private var neutralBtnLabel = ""
    private var neutralBtnColor = Color.parseColor("#333333")

    private var dialogCancelable = true

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitleTextSize(textSize: Float) {
        this.titleTextSize = textSize
    }

    fun setTitleTextColor(textColor: Int) {
        this.titleTextColor = textColor
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }

    fun setContentTextSize(textSize: Float) {
        this.contentTextSize = textSize
    }

    fun setContentTextColor(textColor: Int) {
        this.contentTextColor = textColor
    }

    fun setContentGravity(gravity: Int) {
        this.contentGravity = gravity
    }

    /**
     * Calling this again replaces both the label and the callback. Omitting the callback leaves a
     * button that only dismisses.
     */
    fun setCancelBtnLabel(label: String, callback: (() -> Unit)? = null) {
        this.cancelBtnLabel = label
        this.cancelBtnCallBack = callback
    }

    fun setCancelBtnColor(btnColor: Int) {
        this.cancelBtnColor = btnColor
    }

    fun setConfirmBtnLabel(label: String, callback: (() -> Unit)? = null) {
        this.confirmBtnLabel = label
        this.confirmBtnCallBack = callback
    }

    fun setConfirmBtnColor(btnColor: Int) {
        this.confirmBtnColor = btnColor
    }

    fun setNeutralBtnLabel(label: String, callback: (() -> Unit)? = null) {
        this.neutralBtnLabel = label
        this.neutralBtnCallBack = callback
    }

    fun setNeutralBtnColor(btnColor: Int) {
        this.neutralBtnColor = btnColor
    }

    fun setDialogCancelable(cancelable: Boolean) {
        this.dialogCancelable = cancelable
    }

    /**
     * Builds a separate instance and leaves this builder's fields untouched. The callbacks are
     * shared by reference, not copied into the Bundle.
     */
    fun create(): CommonActionsDialog {
        val commonConfirmDialog = CommonActionsDialog()
        val args = Bundle()
        args.putString("title", title)
        args.putFloat("titleTextSize", titleTextSize)
        args.putInt("titleTextColor", titleTextColor)
        args.putCharSequence("content", content)
        args.putFloat("contentTextSize", contentTextSize)
        args.putInt("contentTextColor", contentTextColor)
        args.putInt("contentGravity", contentGravity)
        args.putString("cancelBtnLabel", cancelBtnLabel)
        args.putInt("cancelBtnColor", cancelBtnColor)
        args.putString("confirmBtnLabel", confirmBtnLabel)
        args.putInt("confirmBtnColor", confirmBtnColor)
        args.putString("neutralBtnLabel", neutralBtnLabel)
        args.putInt("neutralBtnColor", neutralBtnColor)
        args.putBoolean("dialogCancelable", dialogCancelable)
        commonConfirmDialog.arguments = args
        commonConfirmDialog.cancelBtnCallBack = cancelBtnCallBack
        commonConfirmDialog.confirmBtnCallBack = confirmBtnCallBack
        commonConfirmDialog.neutralBtnCallBack = neutralBtnCallBack
        return commonConfirmDialog
    }

    override fun initView(dialogView: View) {
        tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle)
        tvDialogBody = dialogView.findViewById(R.id.tvDialogBody)
        titleSplit = dialogView.findViewById(R.id.titleSplit)
        cancelBtn = dialogView.findViewById(R.id.cancelBtn)
        confirmBtn = dialogView.findViewById(R.id.confirmBtn)
        neutralBtn = dialogView.findViewById(R.id.neutralBtn)
        neutral_line = dialogView.findViewById(R.id.neutral_line)
        cancel_line = dialogView.findViewById(R.id.cancel_line)

        // Each listener dismisses first and then invokes its callback if one is set, so every
        // button closes the dialog.
        cancelBtn.setOnClickListener {
            dismiss()
            cancelBtnCallBack?.invoke()
        }
        confirmBtn.setOnClickListener {
            dismiss()
            confirmBtnCallBack?.invoke()
        }

        neutralBtn.setOnClickListener {
            dismiss()
            neutralBtnCallBack?.invoke()
        }
    }

    override fun initData() {
        // Arguments are missing only when the instance did not come from `create()`. The dialog is
        // then dismissed, and the rest of the setup is skipped.
        val args = arguments ?: run {
            dismiss()
            return
        }

        // One flag controls both back-press cancel and cancel on an outside touch. If `dialog` is
        // still null, the flag is silently not applied.
        args.getBoolean("dialogCancelable", true).let {
            val dialogTemp = dialog
            if (dialogTemp != null) {
                dialogTemp.setCancelable(it)
                dialogTemp.setCanceledOnTouchOutside(it)
            }
        }

        //Title set first
        args.getString("title", "").let {
            // An empty title hides both the title and its divider. Size and colour are still
            // applied to the hidden view below.
            if (StringUtils.isEmpty(it)) {
                tvDialogTitle.visibility = View.GONE
                titleSplit.visibility = View.GONE
            } else {
                tvDialogTitle.text = it
            }
        }

        // `getFloat` returns 0f for a missing key, but `create` always writes this key, so the
        // field value arrives, for example the default 17sp.
        args.getFloat("titleTextSize").let {
            tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        args.getInt("titleTextColor").let {
            tvDialogTitle.setTextColor(it)
        }

        //Content set
        args.getCharSequence("content").let {
            // Makes link spans inside a `CharSequence` body respond to taps.
            tvDialogBody.movementMethod = LinkMovementMethod.getInstance()
            if (StringUtils.isEmpty(it)) {
                tvDialogBody.visibility = View.GONE
            } else {
                tvDialogBody.text = it
            }
        }
        // Falls back to centred text if the key is absent.
        tvDialogBody.gravity = args.getInt("contentGravity", Gravity.CENTER)
        args.getFloat("contentTextSize").let {
            tvDialogBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        args.getInt("contentTextColor").let {
            tvDialogBody.setTextColor(it)
        }
        //Buttons set
        args.getString("cancelBtnLabel").let {
            // A null or empty label hides the button together with its separator line. The neutral
            // button below follows the same rule.
            if (StringUtils.isNotEmpty(it)) {
                cancelBtn.text = it
            } else {
                cancelBtn.visibility = View.GONE
                cancel_line.visibility = View.GONE
            }
        }
        args.getInt("cancelBtnColor").let {
            cancelBtn.setTextColor(it)
        }
        args.getString("neutralBtnLabel").let {
            if (StringUtils.isNotEmpty(it)) {
                neutralBtn.text = it
            } else {
                neutralBtn.visibility = View.GONE
                neutral_line.visibility = View.GONE
            }
        }
        args.getInt("neutralBtnColor").let {
            neutralBtn.setTextColor(it)
        }
        args.getString("confirmBtnLabel").let {
            if (StringUtils.isNotEmpty(it)) {
                confirmBtn.text = it
            } else {
                // The confirm button has no separator of its own, so only the button is hidden.
                confirmBtn.visibility = View.GONE
            }
        }
        args.getInt("confirmBtnColor").let {
            confirmBtn.setTextColor(it)
        }
    }

    override fun setSize(width: Int, height: Int) {
        // Ignores the requested width and uses the screen width minus a 30dp margin on each side.
        // For example, on a 1080px-wide screen where `dip2Px(30)` gives 90, the width is 1080 -
        // 180 = 900px. The height is passed through unchanged.
        super.setSize(UIUtils.getDisplayWidth() - UIUtils.dip2Px(30) * 2, height)
    }

    override fun setLocation(gravity: Int) {
        // Ignores the requested gravity, so the dialog always sits in the centre.
        super.setLocation(Gravity.CENTER)
    }
}
