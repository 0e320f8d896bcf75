/*
 * RecyclerView adapter that shows each InternalTodoFS of the given list through a GodTodoHolder;
 * it reads the list by position, so whoever changes the list must notify the adapter.
 */
package com.alrenex.etils

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.databinding.GodTodoItemBinding

class GodTodoAdapter(
  private val internalTodos: List<InternalTodoFS>
) : RecyclerView.Adapter<GodTodoHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GodTodoHolder {
    val inflater = LayoutInflater.from(parent.context)
    val itemBinding = GodTodoItemBinding.inflate(inflater)
    return GodTodoHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: GodTodoHolder, position: Int) {
    holder.bind(internalTodos[position])
  }

  override fun getItemCount() = internalTodos.size

}
