/*
 * Shows every user returned by the users query in a vertical list that updates live. onCreate
 * builds the list and its adapter. onStart and onStop start and stop the adapter's listening, so
 * the list follows query changes only while the screen is visible. Other screens open it through
 * the static launcher, which passes no extras.
 */
package com.alrenex.taskaday3;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrenex.taskaday3.databinding.GodActivityBinding;

public class GodActivity extends BaseActivity {

  private GodActivityBinding binding;

  private UsersRecyclerAdapter mUsersRecyclerAdapter;

  // ==== Extras ==== // no extras!

  public static void launchActivityFromActivity(FragmentActivity mActivity) {
    Intent intent = new Intent(mActivity, GodActivity.class);
    mActivity.startActivity(intent);
  }

  // ==== Lifecycle Methods ====
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = GodActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    initUsersRecyclerView();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // This relies on onCreate having already created the adapter. The matching stopListening call
    // in onStop keeps query updates from reaching a stopped screen.
    mUsersRecyclerAdapter.startListening();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mUsersRecyclerAdapter.stopListening();
  }

  // ========== Init Methods ==========
  private void initUsersRecyclerView() {
    mUsersRecyclerAdapter = new UsersRecyclerAdapter(getSupportFragmentManager());
    binding.usersRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    binding.usersRecyclerView.setAdapter(mUsersRecyclerAdapter);
  }

}
