package com.alrenex.etils

import android.view.View

import androidx.fragment.app.FragmentManager

import com.alrenex.etils.etil.FirebaseEtil

import com.google.firebase.firestore.FirebaseFirestore

class GodTodoPresenter(private val fragmentManager: FragmentManager,
                       private val firestore: FirebaseFirestore
) {
  /** The clickable View that triggers the display of the Todo dialog */
  private var anchorView: View? = null

  fun bindTriggerView(anchorView: View, triggerViewMethod: TriggerViewMethod) {
    this.anchorView = anchorView
    when (triggerViewMethod) {
      TriggerViewMethod.CLICK -> {
        anchorView.setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            openTodoDialog()
          }
        })
      }
      TriggerViewMethod.HOLD -> {
        anchorView.setOnLongClickListener(object: View.OnLongClickListener {
          override fun onLongClick(v: View?): Boolean {
            // Returning true marks the long press as consumed.
            openTodoDialog()
            return true
          }
        })
      }
    }
  }

  private fun openTodoDialog() {
    GodTodoDialog(listener = listener).show(fragmentManager, "GodTodoPresenter")
  }

    interface Listener {
    fun onCreateButtonClick(todoText: String)
  }

  val listener = object : Listener {
    override fun onCreateButtonClick(todoText: String) {
      saveNewTodo(todoText)
    }
  }

  private fun saveNewTodo(todoText: String) {
    val newTodoDocRef = firestore.collection("internal_todos").document()
    val newTodoId = newTodoDocRef.id
    newTodoDocRef.set(InternalTodoFS(
        id = newTodoId,
        userEmail = "todo.owner@mail.example",
        todoText = todoText
    )).addOnCompleteListener { task -> FirebaseEtil.handleFirestoreErrorTaskVoid(task, "Could not save the todo: ") }
  }

}
