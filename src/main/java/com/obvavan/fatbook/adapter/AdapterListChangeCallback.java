/*
 * Forwards change events from an ObservableList to the matching RecyclerView.Adapter notify
 * method, so the rows on screen follow the data. The adapter is held through a WeakReference, so
 * being registered on a list does not keep the adapter reachable. Once the adapter has been
 * collected, every callback does nothing.
 */
package com.obvavan.fatbook.adapter;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 弱引用rv.Adapter的监听者
 *
 * @param <T> 列表中数据的类型
 */
public class AdapterListChangeCallback<T> extends ObservableList.OnListChangedCallback {
    /**
     * The garbage collector clears this once nothing else references the adapter, which is why
     * each callback checks the result of get() for null before notifying.
     */
    private final WeakReference<ItemAdapter<T>> adapterRef;

    public AdapterListChangeCallback(ItemAdapter<T> adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    //列表内容发生改变
    @Override
    public void onChanged(ObservableList list) {
        ItemAdapter<T> adapter = adapterRef.get();
        if (adapter != null) {
            // A whole-list change gives no range, so every visible row is rebound.
            adapter.notifyDataSetChanged();
        }
    }

    //列表元素范围改变
    @Override
    public void onItemRangeChanged(ObservableList list, int positionStart, int itemCount) {
        ItemAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

    }

    //列表新增元素，比如add(),addAll(),
    @Override
    public void onItemRangeInserted(ObservableList list, int positionStart, int itemCount) {
        RecyclerView.Adapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    //列表某元素发生移动
    @Override
    public void onItemRangeMoved(ObservableList list, int fromPosition, int toPosition, int itemCount) {
        RecyclerView.Adapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

    }

    //列表元素被删除，比如remove()
    @Override
    public void onItemRangeRemoved(ObservableList list, int positionStart, int itemCount) {
        RecyclerView.Adapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

    }
}
