// Stand-in for IndexRecyclerView's base adapter (the obfuscated com.jiang.android.lib.a.a_2): a
// RecyclerView.Adapter over its own list of items; addAll appends, remove drops an item and clear
// empties the list, each followed by notifyDataSetChanged.
package com.jiang.android.lib.a;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class a_2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> items = new ArrayList<>();

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void remove(T object) {
        if (items.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
