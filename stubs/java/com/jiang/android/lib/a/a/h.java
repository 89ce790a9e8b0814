// Stand-in for IndexRecyclerView's sticky-headers adapter contract (the obfuscated
// com.jiang.android.lib.a.a.h): items with equal header ids share one header; a negative id
// means no header.
package com.jiang.android.lib.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface h<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
