/*
 * Holds a row that contains a nested two-column list of suggestion texts. Each call to
 * setSuggestionTexts gives the inner list a fresh layout manager and a new adapter over the given
 * ids. It passes along the context and click listener supplied to the constructor.
 */
package com.alrenex.taskaday3;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alrenex.taskaday3.databinding.SuggestionsItemBinding;

public class SuggestionsViewHolder extends RecyclerView.ViewHolder {

  private Context context;
  private SuggestionsItemBinding binding;
  private SuggestionTextViewHolder.SuggestionTextClickListener mSuggestionTextClickListener;

  public SuggestionsViewHolder(Context context, SuggestionsItemBinding binding, SuggestionTextViewHolder.SuggestionTextClickListener mSuggestionTextClickListener) {
    super(binding.getRoot());
    this.context = context;
    this.binding = binding;
    this.mSuggestionTextClickListener = mSuggestionTextClickListener;
  }

  public void setSuggestionTexts(int[] suggestionTexts) {
    // A staggered grid with 2 spans laid out vertically, so items fill two columns whose heights
    // can differ.
    binding.suggestionTextsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    binding.suggestionTextsRecyclerView.setAdapter(new SuggestionTextsRecyclerAdapter(context, suggestionTexts, mSuggestionTextClickListener));
  }
}
