/*
 * Holds the data binding of one inflated row so the adapter can set variables on it and execute
 * them.
 */
package com.obvavan.fatbook.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder{
    public final ViewDataBinding binding;

    public ItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
