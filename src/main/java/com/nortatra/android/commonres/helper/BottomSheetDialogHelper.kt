/*
 * Builds and shows three Material bottom-sheet dialogs, each inflating its own layout, passing the
 * user's pick to a callback and then dismissing itself. In the list picker, one local index is
 * captured by both the row binder and the confirm button, so it is the single source of the
 * selection.
 */
package com.nortatra.android.commonres.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortatra.android.commonres.R
import com.velvirex.adapter.LQRAdapterForRecyclerView
import com.velvirex.adapter.LQRViewHolderForRecyclerView
import io.library.android.recyclerview.LQRRecyclerView

object BottomSheetDialogHelper {

  fun showBottomSingleChoiceListDialog(context: Context, title: String, itemArray: List<String>, callback: (String) -> Unit) {
    val dialog = BottomSheetDialog(context)
    val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_list_single_choice, null)
    view.findViewById<TextView>(R.id.titleLabel).text = title
    // Starts at 0, so the first row shows as checked and confirm returns itemArray[0] if nothing
    // is tapped; an empty itemArray makes that lookup throw.
    var choosedItemIndex = 0
    view.findViewById<LQRRecyclerView>(R.id.rvChoice).apply {
      adapter = object : LQRAdapterForRecyclerView<String>(context, itemArray.toMutableList(), R.layout.com_bottom_dialog_list_single_choice_item) {

        override fun convert(helper: LQRViewHolderForRecyclerView, item: String, position: Int) {
          helper.setText(R.id.itemTitleLabel, item)
          helper.getView<CheckBox>(R.id.itemChoice).apply {
            // Detached before setting isChecked so that setting the state of a recycled row does
            // not fire the previous listener and overwrite the selection.
            this.setOnCheckedChangeListener(null)
            isChecked = choosedItemIndex == position
            // Any change, even an uncheck, moves the selection here and rebinds all rows. Tapping
            // row 2 while row 0 is chosen checks row 2 and clears row 0, and tapping the checked
            // row just re-checks it.
            setOnCheckedChangeListener { buttonView, isChecked ->
              choosedItemIndex = position
              notifyDataSetChanged()
            }
            // Tapping the title toggles the row's checkbox
            helper.getView<TextView>(R.id.itemTitleLabel).onClick {
              performClick(); Unit
            }
          }
        }
      }
    }
    view.findViewById<TextView>(R.id.confirmBtn).apply {
      onClick {
        callback(itemArray[choosedItemIndex])
        dialog.dismiss()
      }
    }
    dialog.setContentView(view)
    dialog.show()
  }

  /**
   * Reports true for confirm and false for cancel; if the sheet is closed any other way, the
   * callback is not called.
   */
  fun showOnlyTitleDialog(context: Context, title: String, callback: (Boolean) -> Unit) {
    val dialog = BottomSheetDialog(context)
    val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_only_title, null)
    view.findViewById<TextView>(R.id.titleLabel).text = title
    val confirmBtnView = view.findViewById<TextView>(R.id.confirmBtn)
    val cancelBtnView = view.findViewById<TextView>(R.id.cancelBtn)
    confirmBtnView.onClick {
      callback(true)
      dialog.dismiss()
    }
    cancelBtnView.onClick {
      callback(false)
      dialog.dismiss()
    }
    dialog.setContentView(view)
    // view.parent is the sheet's container only after setContentView; a missing or non-ViewGroup
    // parent makes the cast throw, which is caught so the dialog still shows.
    try {
      (view.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    dialog.show()
  }

  fun showSingleTextChoiceDialog(context: Context, actions: List<String>, callback: (Int) -> Unit) {
    val dialog = BottomSheetDialog(context)
    val view = LayoutInflater.from(context).inflate(R.layout.com_bottom_dialog_list_single_text, null)
    view.findViewById<LQRRecyclerView>(R.id.rvChoice).apply {
      adapter = object : LQRAdapterForRecyclerView<String>(context, actions, R.layout.com_bottom_dialog_list_single_text_item) {
        override fun convert(helper: LQRViewHolderForRecyclerView, item: String, position: Int) {
          helper.setText(R.id.itemLabel, item)
        }
      }.apply {
        // Position indexes actions; the cancel button below dismisses without a callback.
        setOnItemClickListener { holder, parent, itemView, position ->
          callback(position)
          dialog.dismiss()
        }
      }
    }
    view.findViewById<TextView>(R.id.cancelBtn).onClick {
      dialog.dismiss()
    }
    dialog.setContentView(view)
    try {
      (view.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    dialog.show()
  }
}
