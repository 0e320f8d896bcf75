/*
 * Builds alert dialogs: one with an editable text field that reports the saved text to a listener,
 * and a plain titled builder that the caller finishes.
 */
package com.alrenex.etils.etil

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater

import androidx.annotation.StringRes

import com.alrenex.etils.databinding.DialogCustomInputBinding

object DialogEtil {

  interface DialogEtilListener {
    fun onCustomDialogInputSaved(updatedText: String)
  }

  /**
   * A dialog with a title and a text input holding text. OK hands the edited text to the listener;
   * Cancel leaves it.
   */
  @JvmStatic
  fun showCustomDialogWithInput(
      context: Context?,
      title: String,
      text: String,
      titleColor: Int,
      buttonColor: Int,
      listener: DialogEtilListener
  ) {
    // A null context fails here with a NullPointerException.
    val binding = DialogCustomInputBinding.inflate(LayoutInflater.from(context!!))
    binding.title.text = title
    binding.title.setTextColor(titleColor)
    binding.input.setText(text)
    // Puts the cursor after the existing text.
    binding.input.setSelection(text.length)

    val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener.onCustomDialogInputSaved(binding.input.text.toString()) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
    // getButton returns the button only once the dialog is shown, so the colour is set after
    // show().
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor)
  }

  /**
   * The builder comes back unshown, so callers add buttons before calling show().
   */
  @JvmStatic
  fun getCustomDialogBuilder(context: Context, @StringRes titleResId: Int, @StringRes descriptionResId: Int): AlertDialog.Builder =
      AlertDialog.Builder(context)
          .setTitle(titleResId)
          .setMessage(descriptionResId)
}
