/*
 * Binds one user row: it shows the user's email and, 300 ms later, scrolls the row's horizontal
 * habits strip to its right end.
 */
package com.alrenex.taskaday3

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.taskaday3.databinding.UsersItemBinding
import com.alrenex.taskaday3.model.User

class UsersViewHolder(
    private val fragmentManager: FragmentManager,
    private val binding: UsersItemBinding,
): RecyclerView.ViewHolder(binding.root) {

  private val context = binding.root.context
  /**
   * Reading this before setUser has run throws, because the property is lateinit.
   */
  private lateinit var user: User

  fun setUser(user: User) {
    this.user = user
    binding.usersName.text = this.user.email

    // The scroll is posted to run later rather than during binding.
    binding.usersHabitsHscroll.postDelayed({
      binding.usersHabitsHscroll.fullScroll(View.FOCUS_RIGHT)
    }, 300)
  }

}
