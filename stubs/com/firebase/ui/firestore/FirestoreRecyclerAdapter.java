// Stands in for FirebaseUI's FirestoreRecyclerAdapter: between startListening() and stopListening() it follows the
// options' query, keeps the parsed models in query order and notifies inserts, changes, moves and removals.
package com.firebase.ui.firestore;

import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.ListenerRegistration;
import java.util.ArrayList;
import java.util.List;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private final FirestoreRecyclerOptions<T> options;
  private final List<T> items = new ArrayList<>();
  private ListenerRegistration registration;

  public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) { this.options = options; }

  public void startListening() {
    if (registration != null) return;
    registration = options.query.addSnapshotListener((snapshot, error) -> {
      // A failed snapshot is dropped here; FirebaseUI's adapter instead passes the error to its
      // overridable onError and calls onDataChanged after each snapshot, neither of which this
      // stub has.
      if (snapshot == null) return;
      for (DocumentChange change : snapshot.getDocumentChanges()) apply(change);
    });
  }

  public void stopListening() {
    if (registration == null) return;
    registration.remove();
    registration = null;
    items.clear();
    notifyDataSetChanged();
  }

  private void apply(DocumentChange change) {
    int from = change.getOldIndex(), to = change.getNewIndex();
    switch (change.getType()) {
      case ADDED:
        items.add(to, change.getDocument().toObject(options.modelClass));
        notifyItemInserted(to);
        break;
      case MODIFIED:
        items.remove(from);
        items.add(to, change.getDocument().toObject(options.modelClass));
        if (from != to) notifyItemMoved(from, to);
        notifyItemChanged(to);
        break;
      case REMOVED:
        items.remove(from);
        notifyItemRemoved(from);
        break;
    }
  }

  public T getItem(int position) { return items.get(position); }

  @Override public int getItemCount() { return items.size(); }

  @Override public final void onBindViewHolder(VH holder, int position) { onBindViewHolder(holder, position, getItem(position)); }

  protected abstract void onBindViewHolder(VH holder, int position, T model);
}
