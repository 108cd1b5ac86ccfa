/*
 * Builds and shows three bottom sheet dialogs from layout resources: a single-choice list with a
 * confirm button, a confirm or cancel prompt, and a list of text actions. Each method inflates its
 * layout, wires its buttons through clickWithTrigger, sets the view as the dialog content and then
 * shows it. A result reaches the caller only through the callback, just before the dialog is
 * dismissed.
 */
package com.nortatra.android.commonsdk.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortatra.android.commonsdk.R
import com.nortatra.android.commonsdk.ext.clickWithTrigger

import com.velvirex.adapter.LQRAdapterForRecyclerView as RecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import io.library.android.recyclerview.LQRRecyclerView

object BottomSheetDialogUtil {

    fun showBottomSingleChoiceListDialog(context: Context, title: String, itemArray: List<String>, callback: ((String) -> Unit)) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_list_single_choice, null)
        view.findViewById<TextView>(R.id.titleLabel).setText(title)
        // Captured by the adapter's listeners and the confirm button; it starts at 0, so the first
        // item is shown checked and is returned if the user confirms without tapping.
        var choosedItemIndex: Int = 0 // 已选取的项目索引
        val rv = view.findViewById<LQRRecyclerView>(R.id.rvChoice)
        // The adapter gets its own copy of the list, in the same order as itemArray, so row
        // positions index itemArray directly.
        rv.setAdapter(object : RecyclerAdapter<String>(context, ArrayList<String>(itemArray), R.layout.com_bottom_dialog_list_single_choice_item) {
            override fun convert(helper: RecyclerViewHolder, item: String, pos: Int) {
                helper.setText(R.id.itemTitleLabel, item)
                val ckBox = helper.getView(R.id.itemChoice) as CheckBox
                // Detaches the old listener before the checked state is set, so a recycled
                // checkbox does not fire its previous row's listener during binding.
                ckBox.setOnCheckedChangeListener(null)
                ckBox.setChecked(choosedItemIndex == pos)
                // Any change, even unchecking the selected box, makes this row the choice; the
                // refresh then checks only this row, so exactly one box stays checked.
                ckBox.setOnCheckedChangeListener { button, isChecked ->
                    choosedItemIndex = pos // 记录已选取的项目索引
                    notifyDataSetChanged() // 在checkbox状态有改变时通知刷新列表
                }
                // Tapping the label toggles the checkbox, which goes through the same listener.
                helper.getView<TextView>(R.id.itemTitleLabel).clickWithTrigger {
                    ckBox.performClick()
                }
            }
        })

        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        confirmBtn.clickWithTrigger {
            callback(itemArray[choosedItemIndex])
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    fun showOnlyTitleDialog(context: Context, title: String, callback: ((Boolean) -> Unit)) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_only_title, null)
        view.findViewById<TextView>(R.id.titleLabel).setText(title)

        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
        confirmBtn.clickWithTrigger {
            // The callback is called before the dismiss; no cancel listener is set, so closing the
            // sheet any other way calls nothing.
            callback(true)
            bottomSheetDialog.dismiss()
        }
        cancelBtn.clickWithTrigger {
            callback(false)
            bottomSheetDialog.dismiss()
        }
        // Comes before the background change, because the inflated view only gets its sheet
        // container as a parent once it is set as content.
        bottomSheetDialog.setContentView(view)
        // make the sheet container background transparent
        try {
            (view.getParent() as ViewGroup).setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            // A failed cast only logs here, and the dialog is still shown with the default
            // background.
            e.printStackTrace()
        }
        bottomSheetDialog.show()
    }

    fun showSingleTextChoiceDialog(context: Context, actions: List<String>, callback: ((Int) -> Unit)) {
        // An empty title makes the overload below hide the title label.
        showSingleTextChoiceDialog(context, "", actions, callback)
    }

    fun showSingleTextChoiceDialog(context: Context, title: String, actions: List<String>, callback: ((Int) -> Unit)) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_list_single_text, null)
        val tvDialogTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
        // The label is hidden only when the title has no characters; a blank title of spaces is
        // still shown.
        if (title.length > 0) {
            tvDialogTitle.visibility = View.VISIBLE
            tvDialogTitle.setText(title)
        } else {
            tvDialogTitle.visibility = View.GONE
        }
        val rv = view.findViewById<LQRRecyclerView>(R.id.rvChoice)
        val actionAdapter = object : RecyclerAdapter<String>(context, ArrayList<String>(actions), R.layout.com_bottom_dialog_list_single_text_item) {
            override fun convert(helper: RecyclerViewHolder, item: String, pos: Int) {
                helper.setText(R.id.itemLabel, item)
            }
        }
        rv.setAdapter(actionAdapter)
        // pos is the index of the tapped row in actions, because the adapter holds a copy in the
        // same order.
        actionAdapter.setOnItemClickListener { holder, parent, itemView, pos ->
            callback(pos)
            bottomSheetDialog.dismiss()
        }

        val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
        // Cancel closes the sheet without calling the callback, so the caller gets no index.
        cancelBtn.clickWithTrigger {
            bottomSheetDialog.dismiss()
        }
        // As in the prompt dialog, this must follow setContentView so that the parent exists when
        // the transparent background is set.
        bottomSheetDialog.setContentView(view)
        // make the sheet container background transparent
        try {
            (view.getParent() as ViewGroup).setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bottomSheetDialog.show()
    }
}
