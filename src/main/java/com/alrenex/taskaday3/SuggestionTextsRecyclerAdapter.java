/*
 * Shows a fixed array of string resource ids as clickable rows, turning each id into its text when
 * the row is bound. The same click listener is passed to every holder it creates, so all rows
 * report to one receiver.
 */
package com.alrenex.taskaday3;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrenex.taskaday3.databinding.SuggestionTextItemBinding;

public class SuggestionTextsRecyclerAdapter extends RecyclerView.Adapter<SuggestionTextViewHolder> {

  private int[] suggestionTexts;
  private Context context;
  private Resources res;

  private SuggestionTextViewHolder.SuggestionTextClickListener mSuggestionTextClickListener;

  public SuggestionTextsRecyclerAdapter(Context context, int[] suggestionTexts, SuggestionTextViewHolder.SuggestionTextClickListener mSuggestionTextClickListener) {
    this.context = context;
    // Resources are kept so that each bind can resolve suggestionTexts[position] directly. For
    // example, position 0 shows the string for the first id in the array.
    this.res = context.getResources();
    this.suggestionTexts = suggestionTexts;
    this.mSuggestionTextClickListener = mSuggestionTextClickListener;
  }

  @NonNull
  @Override
  public SuggestionTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new SuggestionTextViewHolder(SuggestionTextItemBinding.inflate(layoutInflater, parent, false), mSuggestionTextClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull SuggestionTextViewHolder holder, int position) {
    holder.setSuggestionText(res.getString(suggestionTexts[position]));
  }

  @Override
  public int getItemCount() {
    return suggestionTexts.length;
  }
}
