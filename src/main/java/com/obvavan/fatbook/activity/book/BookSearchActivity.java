/*
 * Searches books by keyword: gotoActivity stores the keyword in ComposeState, and initViews reads
 * it back to build BookSearchViewModel and prefill the SearchView. A delayed autoRefresh runs the
 * first loadLatest through the PtrHandler; later submits push the new query into keywordSubject,
 * while pull-to-refresh and load-more call loadLatest and loadMore. A completed full load stops
 * the refresh and switches off load-more, and load-more completions are bound on the first
 * load-more only.
 */
package com.obvavan.fatbook.activity.book;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityBookSearchBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookSearchViewModel;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.disposables.Disposable;

public class BookSearchActivity extends BaseActivity {

    static String TAG = "BookSearchActivity";

    ActivityBookSearchBinding binding;
    private BookSearchViewModel searchViewModel;
    private Handler handler = new Handler();

    public static void gotoActivity(Context context, String searchKey) {
        ComposeState.current.setBookSearchKeyword(searchKey);
        Intent it = new Intent(context, BookSearchActivity.class);
        // NEW_TASK lets a non-activity Context start the screen; SINGLE_TOP reuses an instance
        // already at the top of the task instead of stacking another.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_search);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 延迟清除搜索框焦点
        handler.postDelayed(() -> binding.searchView.clearFocus(), 200);
    }

    private void initViews() {
        viewModel = new ToolbarViewModel(this, "搜索");
        viewModel.setBack(true);
        String key = ComposeState.current.getBookSearchKeyword();
        searchViewModel = new BookSearchViewModel(this, key);
        binding.setMViewModel(searchViewModel);
        binding.setTitleBarViewModel(viewModel);
        addLifecycleObserver(searchViewModel);
        bindLoading(searchViewModel.loadingSubject);
        bindToast(searchViewModel.messageSubject);
        observeLoadLatest();

        // The first search starts 150 ms after setup, when autoRefresh(true) runs the PtrHandler
        // and so calls loadLatest with the stored keyword.
        binding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.autoRefresh(true);
            }
        }, 150);

        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Disposable disposable = searchViewModel.loadLatest();
                sub(disposable);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Disposable disposable = searchViewModel.loadMore();
                sub(disposable);
                // Called on every load-more, but the loadMoreBound flag makes it subscribe to
                // refreshSubject only once.
                observeLoadMore();
            }
        });

        // Passing false prefills the box without submitting, so the first search comes from the
        // delayed autoRefresh rather than the listener.
        binding.searchView.setQuery(key, false);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String s) {
                // Returning false leaves typing to the SearchView's default handling; searches
                // start only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                binding.searchView.clearFocus();
                // Empty or null queries are dropped, yet the submit is still consumed and the
                // focus cleared.
                if (!StringUtils.isNullOrEmpty(query)) {
                    searchViewModel.keywordSubject.onNext(query);
                }
                return true;
            }
        });
    }

    private void observeLoadLatest() {
        bindWithConsumer(searchViewModel.dismissSubject, (Boolean completed) -> {
            LogUtil.d(TAG, "loadLatestCompleted = " + completed);
            if (completed) {
                binding.refreshLayout.refreshComplete();
                // A true completion ends the pull spinner and switches off load-more until the
                // next full load.
                binding.refreshLayout.setLoadMoreEnable(false);
            }
        });
    }

    /**
     * Set once by observeLoadMore and never reset, so the refreshSubject binding lasts for the
     * activity's lifetime.
     */
    private boolean loadMoreBound;

    private void observeLoadMore() {
        if (loadMoreBound) {
            return;
        }
        loadMoreBound = true;
        bindWithConsumer(searchViewModel.refreshSubject, (Boolean completed) -> {
            LogUtil.d(TAG, "loadMoreCompleted = " + completed);
            // completed is passed straight to loadMoreComplete, so the footer reflects the result
            // reported by the view model.
            binding.refreshLayout.loadMoreComplete(completed);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
