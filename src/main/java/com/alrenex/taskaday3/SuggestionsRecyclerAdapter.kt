/*
 * Backs a pager of suggestion pages. Each position picks one row of string ids from
 * suggestionTexts and hands it to a SuggestionsViewHolder, which is created with the shared click
 * listener.
 */
package com.alrenex.taskaday3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.taskaday3.databinding.SuggestionsItemBinding

/**
 * One page per suggestion category. suggestionCategories holds the title string ids, in page order.
 */
class SuggestionsRecyclerAdapter(
    private val context: Context,
    private val suggestionTextClickListener: SuggestionTextViewHolder.SuggestionTextClickListener
) : RecyclerView.Adapter<SuggestionsViewHolder>() {

  /**
   * getItemCount counts this array, so it and suggestionTexts must have the same length and order.
   * For example, position 1 pairs the productivity title with its five texts.
   */
  val suggestionCategories = intArrayOf(
      R.string.suggestion_category_health,
      R.string.suggestion_category_productivity,
      R.string.suggestion_category_mindfulness)

  /**
   * One row per category, in the same order as suggestionCategories; each row here has five ids.
   */
  private val suggestionTexts = arrayOf(
      intArrayOf(R.string.suggestion_drink_water, R.string.suggestion_go_for_a_walk,
                 R.string.suggestion_stretch, R.string.suggestion_eat_vegetables,
                 R.string.suggestion_sleep_by_11),
      intArrayOf(R.string.suggestion_read_10_pages, R.string.suggestion_plan_tomorrow,
                 R.string.suggestion_no_phone_before_9, R.string.suggestion_inbox_zero,
                 R.string.suggestion_learn_something_new),
      intArrayOf(R.string.suggestion_meditate, R.string.suggestion_journal,
                 R.string.suggestion_gratitude, R.string.suggestion_deep_breaths,
                 R.string.suggestion_call_a_friend))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionsViewHolder {
    val binding = SuggestionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    // Holders get the adapter's context, not the parent's.
    return SuggestionsViewHolder(context, binding, suggestionTextClickListener)
  }

  override fun onBindViewHolder(holder: SuggestionsViewHolder, position: Int) {
    holder.setSuggestionTexts(suggestionTexts[position])
  }

  override fun getItemCount(): Int = suggestionCategories.size
}
