/*
 * Static binding helpers that set up a RecyclerView from data-binding attributes. setDataList does
 * a one-time setup of an ItemAdapter, a layout manager and an item decoration. It then installs a
 * scroll-load listener and item click, long-click and view-created handlers, each wrapping a
 * ConditionalAction call and logging its exceptions. Two static collections with weak keys record,
 * for each RecyclerView, whether a decoration was added and which scroll listener is current, so
 * repeated calls do not stack them. ScrollLoadListener turns a scroll that settles at an edge into
 * a throttled call carrying the adapter's item count.
 */
package com.obvavan.fatbook.binding.recycler;

import android.databinding.ObservableArrayList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.adapter.ItemAdapter;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.contact.adapter.LayoutManagers;
import com.obvavan.fatbook.util.DecorationUtils;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ValueUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class RecyclerBindings {
    /**
     * Weak keys let a RecyclerView be garbage collected while it is still in the set; add returns
     * false for a view that is already decorated.
     */
    private static final Set<RecyclerView> DECORATED = Collections.newSetFromMap(new WeakHashMap<RecyclerView, Boolean>());
    /**
     * Maps each view to the listener most recently added by setDataList, so the next call can
     * remove it.
     */
    private static final Map<RecyclerView, ScrollLoadListener> SCROLL_LISTENERS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static void setDataList(RecyclerView recyclerView,
                                   AdapterBinder adapterBinder,
                                   ObservableArrayList list,
                                   LayoutManagers.LayoutManagerCreator layoutManagerCreator,
                                   DecorationUtils.ItemDecoration itemDecoration,
                                   ConditionalAction onScrollLoad,
                                   ConditionalAction onItemClick,
                                   ConditionalAction onItemLongClick,
                                   boolean hasOnTop,
                                   ConditionalAction onItemViewCreated) {
        // This setup runs only while no adapter is set. If the list is empty, no adapter is
        // created, so a later call enters this block again; the decoration is added once per view.
        if (recyclerView.getAdapter() == null) {
            // No adapter is built for a null binder or an empty list; the handler blocks below
            // then find no ItemAdapter and set nothing on this call.
            if (adapterBinder != null && !ValueUtils.isEmpty(list)) {
                ItemAdapter adapter = new ItemAdapter<>(adapterBinder, list);
                recyclerView.setAdapter(adapter);
            }
            // An existing layout manager is kept; the creator runs only when none is set.
            if (layoutManagerCreator != null && recyclerView.getLayoutManager() == null) {
                RecyclerView.LayoutManager layoutManager = layoutManagerCreator.create(recyclerView);
                recyclerView.setLayoutManager(layoutManager);
            }
            if (itemDecoration != null && DECORATED.add(recyclerView)) {
                recyclerView.addItemDecoration(itemDecoration.create(recyclerView));
            }
        }
        // Each call replaces the scroll listener added by the previous call.
        if (onScrollLoad != null) {
            ScrollLoadListener scrollLoadListener = new ScrollLoadListener(onScrollLoad, hasOnTop);
            // put returns the listener stored by the previous call, which is then taken off the
            // view, so only the newest ScrollLoadListener stays attached.
            ScrollLoadListener previous = SCROLL_LISTENERS.put(recyclerView, scrollLoadListener);
            if (previous != null) {
                recyclerView.removeOnScrollListener(previous);
            }
            recyclerView.addOnScrollListener(scrollLoadListener);
        }
        if (onItemClick != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof ItemAdapter) {
                ((ItemAdapter) adapter).setOnClickHandler((item) -> {
                    // The item recovered from the row tag is passed to onItemClick; an exception
                    // from execute is logged instead of propagating out of the click handler.
                    try {
                        onItemClick.execute(item);
                    } catch (Exception e) {
                        LogUtil.e("ViewBindingAdapter", e);
                    }
                });
            }

        }

        if (onItemLongClick != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof ItemAdapter) {
                ((ItemAdapter) adapter).setOnLongClickHandler((item) -> {
                    try {
                        onItemLongClick.execute(item);
                    } catch (Exception e) {
                        LogUtil.e("ViewBindingAdapter", e);
                    }
                    // Always returns false, so the long press is never reported as consumed.
                    return false;
                });
            }
        }
        if (onItemViewCreated != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof ItemAdapter) {
                ((ItemAdapter) adapter).setmOnItemViewHandler(view1 -> {
                    // Runs for each newly created row view and passes its root view to
                    // onItemViewCreated.
                    try {
                        onItemViewCreated.execute(view1);
                    } catch (Exception e) {
                        LogUtil.e("ViewBindingAdapter", e);
                    }
                });
            }
        }
    }

    public static void setLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }


    public static class ScrollLoadListener extends RecyclerView.OnScrollListener {
        private final boolean scrollUp;
        private final ConditionalAction<Integer> listener;
        /**
         * Edge events are pushed into this subject, and the subscription made in the constructor
         * delivers them to the action.
         */
        PublishSubject<Integer> subject = PublishSubject.create();

        /**
         * For example, two idle events at the bottom 300 ms apart with 20 items produce
         * execute(20) only once, because throttleFirst drops the second.
         */
        public ScrollLoadListener(ConditionalAction<Integer> listener, boolean scrollUp) {
            this.listener = listener;
            this.scrollUp = scrollUp;
            // Don't repeat calls if list is scrolling quickly
            subject.throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(listener::execute);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only delegates to the superclass; loading is triggered by scroll-state changes, not
            // by each scroll movement.
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                // Without an adapter there is no item count to report.
                return;
            }
            // With scrollUp, the trigger is the list coming to rest unable to scroll further up;
            // otherwise it is the list coming to rest unable to scroll further down. In both cases
            // the value emitted is the current item count.
            if (scrollUp && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && listener != null && hasItemsBelow(recyclerView)) {
                subject.onNext(adapter.getItemCount());
            } else if (!scrollUp && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && listener != null && hasItemsAbove(recyclerView)) {
                subject.onNext(adapter.getItemCount());
            }
        }

        private boolean hasItemsAbove(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // With a linear layout, items exist above when the first fully visible position is
                // past 0; for example, position 3 gives true.
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0;
            }

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
                // Sorting puts the smallest per-span position first, so the check uses the span
                // whose first fully visible item is nearest the top; for example, {4, 2} sorts to
                // {2, 4} and gives true.
                Arrays.sort(firstVisibleItemPositions);
                return firstVisibleItemPositions[0] > 0;
            }

            // Other layout managers report false, which blocks the bottom-edge trigger.
            return false;
        }

        /**
         * Compares the last fully visible position with the adapter's item count; for a staggered
         * grid, the largest position across spans is used after sorting.
         */
        private boolean hasItemsBelow(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int totalItemCount = recyclerView.getAdapter().getItemCount();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                return lastVisibleItemPosition < totalItemCount;
            }

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
                Arrays.sort(lastVisibleItemPositions);
                return lastVisibleItemPositions[lastVisibleItemPositions.length - 1] < totalItemCount;
            }

            // Other layout managers report false, which blocks the top-edge trigger.
            return false;
        }
    }
}
