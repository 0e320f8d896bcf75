/*
 * Binds the results of the users Firestore query to rows, one User per document. The query is
 * fixed when the adapter is built. The owner must call startListening and stopListening for the
 * data to load and update. Each row holder gets the fragment manager.
 */
package com.alrenex.taskaday3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alrenex.taskaday3.databinding.UsersItemBinding;
import com.alrenex.taskaday3.model.User;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

public class UsersRecyclerAdapter extends FirestoreRecyclerAdapter<User, UsersViewHolder> {

  private FragmentManager mFragmentManager;

  public UsersRecyclerAdapter(FragmentManager fragmentManager) {
    // The library converts each document in the query results into a User object before it reaches
    // onBindViewHolder.
    super(new FirestoreRecyclerOptions.Builder<User>()
        .setQuery(User.getUsersQuery(), User.class)
        .build());
    mFragmentManager = fragmentManager;
  }

  @NonNull
  @Override
  public UsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new UsersViewHolder(mFragmentManager, UsersItemBinding.inflate(layoutInflater, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull UsersViewHolder holder, int position, @NonNull User user) {
    holder.setUser(user);
  }
}
