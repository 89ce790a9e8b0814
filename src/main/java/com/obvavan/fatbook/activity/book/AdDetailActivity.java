/*
 * Shows the HTML content of a message item in a web view. goToDetail serializes the item into the
 * intent, and initViews reads it back, loads its content, configures the web view, keeps links
 * inside it and reports loading progress. Progress travels from the WebChromeClient to the
 * progressHandler as a Message carrying the percentage in arg1, and the handler shows, updates or
 * hides the progress bar.
 */
package com.obvavan.fatbook.activity.book;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityAdDetailBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

/**
 * 广告详情.
 */
public class AdDetailActivity extends BaseActivity {
    public ActivityAdDetailBinding binding;
    private MessageItemVo messageItem;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ad_detail);

        initViews();
    }

    private void initViews() {
        viewModel = new ToolbarViewModel(this, "详情");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);
        //加载详情
        messageItem = (MessageItemVo)getIntent().getSerializableExtra("item");
        // The item is read from the "item" extra that goToDetail writes. Its content is HTML
        // markup passed straight to loadData rather than a URL.
        binding.webView.loadData(messageItem.getContent(), "text/html;charset=utf-8", "utf-8");
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);// 设置可以使用localStorage
        // Wide viewport together with overview mode makes the page zoom out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(42);

        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Each clicked link loads in this same web view, and returning true tells WebView
                // the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The handler field is created on the main thread, so its messages run there.
                // Message.obtain takes a pooled message, and each update is posted 10 ms later.
                Message msg = Message.obtain();
                msg.arg1 = newProgress;
                progressHandler.sendMessageDelayed(msg, 10);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Starts this screen for the given item. The item is serialized under "item", the same key
     * that initViews reads.
     */
    public static void goToDetail(Context context, MessageItemVo item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        Intent intent = new Intent();
        intent.setClass(context, AdDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //根据加载进度显示或隐藏进度条
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int newProgress = msg. arg1 ;
            // Any value below 100 makes the bar visible again, so a new link navigation shows the
            // bar once more.
            if(newProgress == 100){
                binding.progressBar.setVisibility(View.GONE);
            }else{
                if(binding.progressBar.getVisibility() == View.GONE){
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(newProgress);
            }
            super. handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
