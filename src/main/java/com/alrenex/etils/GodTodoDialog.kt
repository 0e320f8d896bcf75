package com.alrenex.etils

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.databinding.GodTodoDialogBinding
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.etils.etil.FirebaseEtil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.eui.FloatingBaseFragment
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

class GodTodoDialog(
    anchorView: View? = null,
    anchorOffsetX: Float? = null,
    anchorOffsetY: Float? = null,
    /** Null when the system recreates the dialog, after a rotation for example: a new presenter's then saves. */
    listener: GodTodoPresenter.Listener? = null

) : FloatingBaseFragment(anchorView, anchorOffsetX, anchorOffsetY) {

  /**
   * Lazy, so the fallback presenter is built on first use, when parentFragmentManager is
   * available; a recreated dialog has no listener and builds its own presenter.
   */
  private val todoListener: GodTodoPresenter.Listener by lazy {
    listener ?: GodTodoPresenter(parentFragmentManager, FirebaseFirestore.getInstance()).listener
  }

  /** The todos query is listened to while the view exists. */
  private var todosListenerRegistration: ListenerRegistration? = null

  /**
   * The adapter holds this same list, so additions here appear after notifyDataSetChanged.
   */
  private val mInternalTodos = mutableListOf<InternalTodoFS>()

  private lateinit var binding: GodTodoDialogBinding

  override fun getBlackCurtainBackground(): View = binding.blackUnderlay
  override fun getMainDialogContainer(): View = binding.mainDialogContainer

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = GodTodoDialogBinding.inflate(inflater)

    initTodoRecyclerView()
    attachListeners()

    return binding.root
  }

  private fun initTodoRecyclerView() {
    binding.godTodosRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    val godTodoAdapter = GodTodoAdapter(mInternalTodos)
    binding.godTodosRecyclerView.adapter = godTodoAdapter

    todosListenerRegistration = InternalTodoFS.queryForUser("todo.owner@mail.example").addSnapshotListener(object: EventListener<QuerySnapshot> {
      override fun onEvent(value: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        // When the helper returns true the event is skipped and the list is left unchanged.
        if (FirebaseEtil.handleFirebaseFirestoreException(exception, "Error while listening to todos list")) return

        for (snapshot in value!!) {
          val internalTodo = snapshot.toObject(InternalTodoFS::class.java)

          // TODO: can probably be optimized
          var hasExistingTodo = false
          for (existingTodo in mInternalTodos) {
            if (TextUtils.equals(existingTodo.id, internalTodo.id)) {
              hasExistingTodo = true
            }
          }

          if (!hasExistingTodo) {
            mInternalTodos.add(internalTodo)
            godTodoAdapter.notifyDataSetChanged()
          }
        }
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops the Firestore events for this view; a new registration is made when the view is
    // created again.
    todosListenerRegistration?.remove()
  }

  private fun attachListeners() {
    // A tap on the root, outside inner views that consume clicks, closes the dialog with its exit
    // animation.
    binding.root.setOnClickListener(object: View.OnClickListener {
      override fun onClick(v: View?) {
        dismissWithExitAnimation()
      }
    })

    binding.newTodoEditText.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        val color = binding.newTodoCreateButton.resources.getColor(R.color.yellow_highlight)
        val disabledColor = ColorEtil.getAttributeColor(binding.newTodoCreateButton.context, R.attr.fgPrimaryT30)
        val activatedTextColor = binding.newTodoCreateButton.resources.getColor(R.color.white)
        val deactivatedTextColor = ColorEtil.getAttributeColor(binding.newTodoCreateButton.context, R.attr.fgPrimaryT40)
        // The active state is re-read from the field's length on every edit.
        binding.newTodoCreateButton.setBackgroundColor(if (isCreateButtonActive()) color else disabledColor)
        binding.newTodoCreateButton.setTextColor(if (isCreateButtonActive()) activatedTextColor else deactivatedTextColor)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    binding.newTodoCreateButton.setOnClickListener(object: View.OnClickListener {
      override fun onClick(v: View) {
        // Vibrates even when the button is inactive, since the check comes after.
        VibrationEtil.vibrate(v)
        if (!isCreateButtonActive()) return

        todoListener.onCreateButtonClick(binding.newTodoEditText.getText()!!.toString())
        // Clearing the text fires afterTextChanged, which switches the button back to its inactive
        // colours.
        binding.newTodoEditText.setText("")
      }
    })
  }

  /**
   * Any single character, whitespace included, makes the button active.
   */
  fun isCreateButtonActive() = binding.newTodoEditText.length() > 0

}
