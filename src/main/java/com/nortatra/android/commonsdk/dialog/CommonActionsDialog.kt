/*
 * Shows a centered dialog with an optional title, an optional body and up to three buttons:
 * cancel, neutral and confirm. The setters fill builder fields, and create() copies them into the
 * argument Bundle of a new instance. That instance's initData reads only the Bundle to style and
 * show or hide each view. Callbacks skip the Bundle and are copied straight onto the new
 * instance's fields, where the click listeners set in initView read them.
 */
package com.nortatra.android.commonsdk.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.android.arch.context.DFContextPotion
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.ext.getScreenWidth
import com.nortatra.android.commonsdk.util.StringUtils
import com.nortatra.android.commonsdk.widget.BeldarixBaseDialogFragment

/**
 * Dialog from [R.layout.public_dialog_with_actions] with a title, a body and up to three
 * action buttons; configure it through the setters and build the shown instance with [create].
 */
class CommonActionsDialog : BeldarixBaseDialogFragment() {

    /**
     * Assigned in initView; initData reads these lateinit views, so calling it before initView has
     * run would throw.
     */
    private lateinit var tvDialogTitle: TextView
    private lateinit var tvDialogBody: TextView
    private lateinit var titleSplit: View
    private lateinit var cancelBtn: TextView
    private lateinit var confirmBtn: TextView
    /**
     * Builder state: the setters write these fields and only create() reads them. The defaults
     * shown here are what create() bundles for any setter left uncalled.
     */
    private var title: String = ""
    private var titleTextSize:Float = 17f
    private var titleTextColor:Int = Color.parseColor("#111111")
    private var content: CharSequence = ""
    private var contentTextSize: Float = 15F
    private var contentTextColor: Int = Color.parseColor("#333333")
    private var contentGravity: Int = Gravity.CENTER
    private var cancelBtnLabel: String = ""
    private var cancelBtnColor: Int = Color.parseColor("#333333")
    private var confirmBtnLabel = ""
    private var confirmBtnColor:Int = Color.parseColor("#333333")
    private var neutralBtnLabel = ""
    private var neutralBtnColor:Int = Color.parseColor("#333333")
    private var dialogCancelable: Boolean = true
    /**
     * These are not put into the Bundle; create() copies them by reference onto the dialog it
     * returns.
     */
    private var cancelBtnCallBack: (() -> Unit)? = null
    private var confirmBtnCallBack: (() -> Unit)? = null
    private var neutralBtnCallBack: (() -> Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.public_dialog_with_actions
    }

    override fun initData() {
        // An instance with no arguments, such as the builder itself, closes at once instead of
        // rendering.
        val arguments = arguments ?: run {
            dismiss()
            return
        }
        // The flag drives both back-press cancelling and touch-outside cancelling; when there is
        // no dialog yet, both calls are skipped.
        val dialogCancelable = arguments.getBoolean("dialogCancelable", true)
        dialog?.apply {
            setCancelable(dialogCancelable)
            setCanceledOnTouchOutside(dialogCancelable)
        }

        val title = arguments.getString("title","")
        // For an empty title, the divider below the title is hidden along with the title, so no
        // stray line stays above the body.
        if (StringUtils.isEmpty(title)){
            tvDialogTitle.visibility = View.GONE
            titleSplit.visibility = View.GONE
        } else {
            tvDialogTitle.text = title
        }
        // No default is given here, so a missing key yields 0f. Values from create() always carry
        // the key, with 17f unless the builder's setter changed it.
        val titleTextSize = arguments.getFloat("titleTextSize")
        tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTextSize)
        val titleTextColor = arguments.getInt("titleTextColor")
        tvDialogTitle.setTextColor(titleTextColor)

        val content = arguments.getCharSequence("content")
        // Set before the empty check, so ClickableSpans in the body text react to taps whenever
        // the body is shown.
        tvDialogBody.movementMethod = LinkMovementMethod.getInstance()
        if (StringUtils.isEmpty(content)){
            tvDialogBody.visibility = View.GONE
        } else {
            tvDialogBody.text = content
        }
        // Falls back to Gravity.CENTER only when the key is missing; create() always writes it.
        tvDialogBody.gravity = arguments.getInt("contentGravity", Gravity.CENTER)

        val contentTextSize = arguments.getFloat("contentTextSize")
        tvDialogBody.setTextSize(TypedValue.COMPLEX_UNIT_SP,contentTextSize)
        val contentTextColor = arguments.getInt("contentTextColor")
        tvDialogBody.setTextColor(contentTextColor)

        val cancelBtnLabel = arguments.getString("cancelBtnLabel")
        // An empty label hides the button and its separator line, so setting no label removes that
        // action. For example, a builder given only a confirm label shows a single confirm button.
        if (StringUtils.isNotEmpty(cancelBtnLabel)){
            cancelBtn.text = cancelBtnLabel
        } else {
            cancelBtn.visibility = View.GONE
            cancel_line.visibility = View.GONE
        }
        val cancelBtnColor = arguments.getInt("cancelBtnColor")
        cancelBtn.setTextColor(cancelBtnColor)

        val neutralBtnLabel = arguments.getString("neutralBtnLabel")
        if (StringUtils.isNotEmpty(neutralBtnLabel)){
            neutralBtn.text = neutralBtnLabel
        } else {
            neutralBtn.visibility = View.GONE
            neutral_line.visibility = View.GONE
        }
        val neutralBtnColor = arguments.getInt("neutralBtnColor")
        neutralBtn.setTextColor(neutralBtnColor)

        val confirmBtnLabel = arguments.getString("confirmBtnLabel")
        // The confirm button has no separator of its own here; only cancel_line and neutral_line
        // are toggled.
        if (StringUtils.isNotEmpty(confirmBtnLabel)){
            confirmBtn.text = confirmBtnLabel
        } else {
            confirmBtn.visibility = View.GONE
        }
        val confirmBtnColor = arguments.getInt("confirmBtnColor")
        confirmBtn.setTextColor(confirmBtnColor)
    }

    private lateinit var neutralBtn: TextView
    private lateinit var neutral_line: View
    private lateinit var cancel_line: View
    override fun initView(dialogView: View) {
        tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle)
        tvDialogBody = dialogView.findViewById(R.id.tvDialogBody)
        titleSplit = dialogView.findViewById(R.id.titleSplit)
        cancelBtn = dialogView.findViewById(R.id.cancelBtn)
        confirmBtn = dialogView.findViewById(R.id.confirmBtn)
        neutralBtn = dialogView.findViewById(R.id.neutralBtn)
        neutral_line = dialogView.findViewById(R.id.neutral_line)
        cancel_line = dialogView.findViewById(R.id.cancel_line)
        // Each button dismisses the dialog first and then runs its callback, if any. A null
        // callback leaves a plain close button.
        cancelBtn.setOnClickListener {
            dismiss()
            if (cancelBtnCallBack != null) {
                cancelBtnCallBack?.invoke()
            }
        }
        confirmBtn.setOnClickListener {
            dismiss()
            if (confirmBtnCallBack != null) {
                confirmBtnCallBack?.invoke()
            }
        }
        neutralBtn.setOnClickListener {
            dismiss()
            if (neutralBtnCallBack != null) {
                neutralBtnCallBack?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setCancelBtnColor(cancelBtnColor: Int) {
        this.cancelBtnColor = cancelBtnColor
    }

    /**
     * The callback is optional, so a label alone gives a button that only dismisses.
     */
    fun setCancelBtnLabel(label: String, cancelBtnCallBack: (() -> Unit)? = null) {
        this.cancelBtnLabel = label
        this.cancelBtnCallBack = cancelBtnCallBack
    }

    fun setConfirmBtnColor(confirmBtnColor: Int) {
        this.confirmBtnColor = confirmBtnColor
    }

    fun setConfirmBtnLabel(label: String, confirmBtnCallBack: (() -> Unit)? = null) {
        this.confirmBtnLabel = label
        this.confirmBtnCallBack = confirmBtnCallBack
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }

    fun setContentGravity(contentGravity: Int) {
        this.contentGravity = contentGravity
    }

    fun setContentTextColor(contentTextColor: Int) {
        this.contentTextColor = contentTextColor
    }

    fun setContentTextSize(contentTextSize: Float) {
        this.contentTextSize = contentTextSize
    }

    fun setDialogCancelable(dialogCancelable: Boolean) {
        this.dialogCancelable = dialogCancelable
    }

    /**
     * The requested location is ignored; the dialog is always placed at Gravity.CENTER.
     */
    override fun setLocation(location: Int) {
        super.setLocation(Gravity.CENTER)
    }

    fun setNeutralBtnColor(neutralBtnColor: Int) {
        this.neutralBtnColor = neutralBtnColor
    }

    fun setNeutralBtnLabel(label: String, neutralBtnCallBack: (() -> Unit)? = null) {
        this.neutralBtnLabel = label
        this.neutralBtnCallBack = neutralBtnCallBack
    }

    /**
     * The requested width is ignored: the width is the screen width minus twice the size of
     * R.dimen.dp_30 in pixels. For example, a 1080 px screen and a 45 px dimension give 1080 − 90
     * = 990 px. The height passes through unchanged.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(getScreenWidth() - DFContextPotion.currentApplication.dimenValPxInt(com.nortatra.android.commonsdk.R.dimen.dp_30)*2, height)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitleTextColor(titleTextColor: Int) {
        this.titleTextColor = titleTextColor
    }

    fun setTitleTextSize(titleTextSize: Float) {
        this.titleTextSize = titleTextSize
    }

    /**
     * Returns a new instance rather than this one; the builder itself has no arguments and would
     * dismiss on initData. Each call yields a fresh dialog holding the same bundled values and the
     * same callback references.
     */
    fun create(): CommonActionsDialog {
        val dialog = CommonActionsDialog()
        val args = Bundle()
        args.putString("title", this.title)
        args.putFloat("titleTextSize", this.titleTextSize)
        args.putInt("titleTextColor", this.titleTextColor)
        args.putCharSequence("content", this.content)
        args.putFloat("contentTextSize", this.contentTextSize)
        args.putInt("contentTextColor", this.contentTextColor)
        args.putInt("contentGravity", this.contentGravity)
        args.putString("cancelBtnLabel", this.cancelBtnLabel)
        args.putInt("cancelBtnColor", this.cancelBtnColor)
        args.putString("confirmBtnLabel", this.confirmBtnLabel)
        args.putInt("confirmBtnColor", this.confirmBtnColor)
        args.putString("neutralBtnLabel", this.neutralBtnLabel)
        args.putInt("neutralBtnColor", this.neutralBtnColor)
        args.putBoolean("dialogCancelable", this.dialogCancelable)
        dialog.arguments = args
        dialog.cancelBtnCallBack = this.cancelBtnCallBack
        dialog.confirmBtnCallBack = this.confirmBtnCallBack
        dialog.neutralBtnCallBack = this.neutralBtnCallBack
        return dialog
    }

    companion object {
        @JvmStatic
        fun generate(body: CommonActionsDialog.() -> CommonActionsDialog): CommonActionsDialog {
            return CommonActionsDialog().body()
        }
    }
}
