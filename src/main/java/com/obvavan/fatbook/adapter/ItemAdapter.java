/*
 * Generic RecyclerView adapter that inflates each row through data binding and binds one item of
 * an ObservableList to it. The AdapterBinder supplies the layout for each view type, the view type
 * for each position and the binding variable id for each item. The list drives notifications
 * through an AdapterListChangeCallback, which is registered in setItems and on attach and removed
 * on detach. Each row's root view carries its item as a tag, so the adapter itself serves as the
 * click and long-click listener and hands that item to the registered handlers.
 */
package com.obvavan.fatbook.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.util.ValueUtils;

import java.util.Collection;

public class ItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder>
        implements View.OnClickListener,
        View.OnLongClickListener {

    private LayoutInflater inflater;
    // default value.
    private ObservableList<T> items = new ObservableArrayList<>();
    private final AdapterBinder<T> binder;
    /**
     * A single callback instance is kept so the same object can be added and removed across
     * setItems, attach and detach.
     */
    private final AdapterListChangeCallback<T> listener;
    private ClickHandler<T> clickHandler;
    private LongClickHandler<T> longClickHandler;
    private ItemViewHandler itemViewHandler;

    public ItemAdapter(@NonNull AdapterBinder<T> binder, Collection<T> items) {
        this.binder = binder;
        this.listener = new AdapterListChangeCallback<>(ItemAdapter.this);
        // The field already holds an empty observable list here, so the first setItems call sends
        // no removal notification.
        setItems(items);
    }

    /**
     * The same instance is ignored. An ObservableList is used as given, not copied. Other
     * non-empty collections are copied, with the callback added before addAll so the inserts are
     * notified. Empty input leaves an empty observable list.
     */
    private void setItems(Collection<T> newItems) {
        if (this.items != newItems) {
            if (!ValueUtils.isEmpty(this.items)) {
                this.items.removeOnListChangedCallback(listener);
                // Removal is announced with the old size before the field is replaced; for
                // example, an old list of 5 gives notifyItemRangeRemoved(0, 5).
                notifyItemRangeRemoved(0, this.items.size());
            }
            if (newItems instanceof ObservableList) {
                this.items = (ObservableList<T>) newItems;
                // Inserts are notified directly because the callback is only registered
                // afterwards, so the list's own events never report items that were already
                // present.
                notifyItemRangeInserted(0, this.items.size());
                this.items.addOnListChangedCallback(this.listener);
            } else if (!ValueUtils.isEmpty(newItems)) {
                this.items = new ObservableArrayList<>();
                this.items.addOnListChangedCallback(this.listener);
                this.items.addAll(newItems);
            } else {
                this.items = new ObservableArrayList<>();
                this.items.addOnListChangedCallback(this.listener);
            }
        }
    }


    public void removeItem(int position) {
        // Removing from the observable list reaches the adapter as an item-range-removed
        // notification, through the callback, while it is registered.
        this.items.remove(position);
    }

    @Override
    public int getItemViewType(int position) {
        return binder.itemViewType(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for every later
            // view type; getInflater returns null until then.
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, binder.resId(viewType), parent, false);
        if (this.itemViewHandler != null) {
            // Called once per created view holder, before any item is bound, so the handler
            // receives an unbound root view.
            itemViewHandler.onGetItemVIew(binding.getRoot());
        }
        return new ItemViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final T item = items.get(position);
        holder.binding.setVariable(binder.bindingVariable(item, position), item);
        // The item is stored as a tag on the root view so onClick and onLongClick can recover it
        // without looking up a position.
        holder.binding.getRoot().setTag(R.id.ITEM_MODEL, item);
        holder.binding.getRoot().setOnClickListener(this);
        holder.binding.getRoot().setOnLongClickListener(this);
        // Applies the new variable immediately instead of waiting for the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Resumes list notifications on attach; the registry ignores a callback already added.
        if (items != null) {
            items.addOnListChangedCallback(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops list notifications after detaching.
        if (items != null) {
            items.removeOnListChangedCallback(listener);
        }
    }

    @Override
    public int getItemCount() {
        return ValueUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        if (clickHandler != null) {
            // Casts the tag set in onBindViewHolder back to T; with no handler set, the click is
            // ignored.
            clickHandler.onClick((T) view.getTag(R.id.ITEM_MODEL));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickHandler != null) {
            return longClickHandler.onLongClick((T) view.getTag(R.id.ITEM_MODEL));
        }
        // Returning false leaves the long press unconsumed when no handler is set.
        return false;
    }

    public void setOnClickHandler(ClickHandler<T> handler) {
        this.clickHandler = handler;
    }

    public void setOnLongClickHandler(LongClickHandler<T> handler) {
        this.longClickHandler = handler;
    }

    public void setmOnItemViewHandler(ItemViewHandler handler) {
        this.itemViewHandler = handler;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ObservableList<T> getDataList() {
        return items;
    }

    public AdapterBinder<T> getAdapterBinder() {
        return binder;
    }


    public interface ItemViewHandler {
        void onGetItemVIew(View item);
    }

    public interface ClickHandler<T> {
        void onClick(T item);
    }

    public interface LongClickHandler<T> {
        boolean onLongClick(T item);
    }


}
