/*
 * Shows one suggestion and reports taps on the whole row to the listener.
 */
package com.alrenex.taskaday3

import androidx.recyclerview.widget.RecyclerView
import com.alrenex.taskaday3.databinding.SuggestionTextItemBinding

/**
 * One suggestion text; a tap hands the text to the listener.
 */
class SuggestionTextViewHolder(
    private val binding: SuggestionTextItemBinding,
    private val listener: SuggestionTextClickListener
) : RecyclerView.ViewHolder(binding.root) {

  interface SuggestionTextClickListener {
    fun onSuggestionTextClick(suggestionString: String)
  }

  fun setSuggestionText(suggestionText: String) {
    binding.suggestionText.text = suggestionText
    // The click listener is replaced on each call, so a recycled holder reports the text it shows
    // now, not an earlier one.
    binding.root.setOnClickListener { listener.onSuggestionTextClick(suggestionText) }
  }
}
