package com.alrenex.etils

import androidx.recyclerview.widget.RecyclerView

import carbon.widget.CheckBox

import com.alrenex.etils.databinding.GodTodoItemBinding

class GodTodoHolder(private val itemBinding: GodTodoItemBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

  private lateinit var mInternalTodo: InternalTodoFS
  private val c = itemBinding.root.context

  fun bind(internalTodo: InternalTodoFS) {
    mInternalTodo = internalTodo

    itemBinding.todoTextView.setText(internalTodo.todoText)
    itemBinding.todoCheckbox.isChecked = internalTodo.isChecked
  }

  init {
    itemBinding.todoCheckbox.setOnCheckedChangeListener(object: CheckBox.OnCheckedChangeListener {
      override fun onCheckedChanged(checkBox: CheckBox?, checked: Boolean) {
        mInternalTodo.updateField("isChecked", checked)
      }
    })

  }

}
