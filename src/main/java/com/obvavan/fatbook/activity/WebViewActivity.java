/*
 * Opens a web page in the app's own web view. The URL, title, type and message id arrive as intent
 * extras, and a missing title falls back to the app name. The toolbar gets a back action, and
 * onResume builds the final address from the URL and query values. A handler maps load percentages
 * carried in message arg1 onto the progress bar.
 */
package com.obvavan.fatbook.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.WebViewBinding;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

public class WebViewActivity extends BaseActivity {
    private static final String LOG_TAG = WebViewActivity.class.getSimpleName();
    /**
     * The extra keys are prefixed with the class name so they do not clash with other screens'
     * extras.
     */
    public static final String EXTRA_URL = LOG_TAG + "_URL";
    public static final String EXTRA_TITLE = LOG_TAG + "_TITLE";
    public static String EXTRA_TYPE = LOG_TAG + "_TYPE";
    public static String EXTRA_ID = LOG_TAG + "_ID";

    private WebViewBinding binding;

    private String url;
    private String title;
    private String type;
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        msgId = getIntent().getStringExtra(EXTRA_ID);
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        type = getIntent().getStringExtra(EXTRA_TYPE);

        // An empty title is replaced by the app name from ApiSession.
        if (ValueUtils.isEmpty(title)) {
            title = ApiSession.instance.getAppName();
        }

        initViews();
    }


    private void initViews() {
        //初始化工具条、绑定界面
        viewModel = new ToolbarViewModel(this,title );
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query text is appended directly to url, so the passed URL has to end with "?" or "&"
        // already. For example, url "page?", type "msg" and msgId "7" load
        // "page?type=msg&msgId=7". Because the load happens in onResume, the page loads again each
        // time the screen returns to the foreground.
        if (type.equals("msg")) {
            binding.webView.loadH5Url(url + "type="+ type + "&msgId="+ msgId);
        } else {
            binding.webView.loadH5Url(url + "type="+ type);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //根据加载进度显示或隐藏进度条
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the load percentage. At 100 the bar is hidden; any other value shows the
            // bar again if it is hidden and sets its progress.
            int newProgress = msg. arg1 ;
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
}
