/*
 * Shows a bottom-anchored dialog that shares one page (title, summary, link and image list) to
 * WeChat chat, WeChat Moments, QQ or Qzone. The caller builds it with the WeChat and Tencent API
 * objects and a listener, then calls getData before any share button is tapped, because every
 * share path reads the fields getData fills. getData also starts fetching the first image into
 * share.jpg on external storage. Its callback sets thumbPath, which shareToWeChat decodes as the
 * thumbnail, falling back to a bundled icon while thumbPath is still null. Each button tap, cancel
 * included, posts a message to the handler, which dismisses the dialog.
 */
package com.obvavan.fatbook.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.wxpay.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Set on each WeChat tap just before shareToWeChat runs: true sends to a chat session, false
     * to the timeline.
     */
    private boolean toSession;
    private Activity activity;
    private List<String> imageUrls;
    private String title;
    private String summary;
    private String targetUrl;

    private IWXAPI wxApi;
    private Tencent tencent;
    private BookDetailActivity.ShareListener listener;
    /**
     * Any message it receives closes the dialog through closeDialog; onClick posts one after every
     * button.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeDialog();
        }
    };
    /**
     * Stores the share collaborators and configures the window at once; the listener is handed to
     * both Tencent share calls.
     */
    public ShareDialog(@NonNull Activity activity, @StyleRes int themeResId, IWXAPI wxapi, Tencent tencent, BookDetailActivity.ShareListener listener) {
        super(activity, themeResId);
        this.activity = activity;
        this.wxApi = wxapi;
        this.tencent = tencent;
        this.listener = listener;

        setupWindow();
    }

    /**
     * Stores the share content and reads element 0 of imageUrlList, so the list must hold at least
     * one entry.
     */
    public void getData(String title, String summary, String targetUrl, List<String> imageUrlList){
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imageUrls = imageUrlList;
        downloadThumb(imageUrlList.get(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view_share layout must contain all five ids bound below, since the findViewById
        // results are used without null checks.
        setContentView(R.layout.view_share);

        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_wxp).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_zone).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_wx://微信
                // Any reported API level below TIMELINE_SUPPORTED_VERSION is treated as WeChat not
                // being installed; the same check guards both WeChat buttons.
                if (wxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                    Toast.makeText(activity, "您没有安装微信，请安装微信", Toast.LENGTH_SHORT).show();
                }else {
                    toSession = true;
                    shareToWeChat();
                }
                // The dismiss message is posted whether or not a share was attempted, so the
                // dialog also closes after the toast.
                handler.sendMessage(new Message());
                break;
            case R.id.share_wxp://微信朋友圈
                if (wxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                    Toast.makeText(activity, "您没有安装微信，请安装微信", Toast.LENGTH_SHORT).show();
                }else {
                    toSession = false;
                    shareToWeChat();
                }
                handler.sendMessage(new Message());
                break;
            case R.id.share_qq://qq
                // The QQ and Qzone paths call the Tencent API directly, without the check used for
                // WeChat.
                shareToQQ();
                handler.sendMessage(new Message());
                break;
            case R.id.share_zone://qq空间
                shareToQzone();
                handler.sendMessage(new Message());
                break;
            case R.id.cancel:
                handler.sendMessage(new Message());
                break;
        }
    }

    /**
     * 设置窗口显示
     */
    private void setupWindow() {
        // Runs from the constructor, so it works on the window before onCreate sets the content
        // view.
        Window window = this.getWindow();
        //去掉窗口内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽度为充满全屏
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are written back here.
        window.setAttributes(lp);
        //设置窗口位置
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.choice_dialog);
        //点击窗口外部可取消
        this.setCanceledOnTouchOutside(true);
    }

    public void closeDialog(){
        // Dismisses only while showing, so a message that arrives after the dialog has closed does
        // nothing.
        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }

    ///qq微信
    private static final int THUMB_SIZE = 100;
    /**
     * THUMB_SIZE is the pixel edge of the square WeChat thumbnail; TIMELINE_SUPPORTED_VERSION is
     * the minimum getWXAppSupportAPI value that onClick accepts before sharing to WeChat.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x22000001;

    /**
     * 分享到qq好友
     */
    private void shareToQQ() {
        // The Qzone bundle below uses the same keys and req_type, but QQ gets only the first image
        // URL while Qzone gets the whole list.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);    //标题
        params.putString("summary", summary);     //摘要
        params.putString("targetUrl", targetUrl);     //“点击”返回链接
        params.putString("imageUrl", imageUrls.get(0));    //分享图片的URL或者本地路径
        tencent.shareToQQ(activity,params,listener);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//标题
        params.putString("summary", summary);//摘要
        params.putString("targetUrl", targetUrl);//跳转URL
        // The cast needs the list given to getData to be an ArrayList, since putStringArrayList
        // takes that type.
        params.putStringArrayList("imageUrl", (ArrayList<String>) imageUrls);
        tencent.shareToQzone(activity,params,listener);
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat() {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = this.targetUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = summary;

        // thumbPath stays null until the fetch callback has run, so a tap before then uses the
        // fallback icon; decodeFile also yields null when the file cannot be decoded.
        Bitmap thumbBmp = thumbPath == null ? null : BitmapFactory.decodeFile(thumbPath);
        if(thumbBmp != null){
            // Scales to 100x100 without keeping the aspect ratio, then recycles the decoded
            // original.
            Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
            thumbBmp.recycle();
            // Re-encodes until the JPEG is at most 100 KB before the bytes are attached as
            // thumbData.
            Bitmap smallBitmap = compressThumb(bitmap);
            msg.thumbData = BitmapUtils.bmpToByteArray(smallBitmap, true);
        }else {
            // The bundled icon is the thumbnail whenever no downloaded image could be decoded.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.user4_128);
            msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the millisecond clock to "webpage" gives each request its own transaction
        // string.
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // toSession, set by the tapped button, picks chat session versus timeline.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 微信压缩图片
     */
    private Bitmap compressThumb(Bitmap bitmap) {
        // Starts at JPEG quality 100 and drops by 10 until the size, counted in whole KB by
        // integer division, is at most 100. For example, 102,399 bytes gives 99 and passes, while
        // 103,424 bytes gives 101 and retries at quality 90.
        int quality = 100;
        while (true) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);

            byte[] bytes = os.toByteArray();
            if (bytes.length / 1024 <= 100)
                return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);

            os.reset();
            quality -= 10;
        }
    }

    private String createTransaction(String type) {
        // A null type yields the bare millisecond value.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Written by the fetch callback from downloadThumb and read by shareToWeChat; null until the
     * first callback succeeds.
     */
    private String thumbPath;

    private void downloadThumb(String url) {
        // A null or empty URL skips the fetch and leaves thumbPath unchanged.
        if(!TextUtils.isEmpty(url)){
            // The old share.jpg is removed before a new request that targets the same file name in
            // the external storage root.
            deleteThumbFile();
            com.e.a.a.a_2.get().url(url)
                    .build().execute(new com.e.a.a.b.b(Environment.getExternalStorageDirectory().getAbsolutePath(), "share.jpg") {
                // Errors are ignored, so thumbPath keeps whatever it held before.
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(File response, int id) {
                    // Records where the received file lives so the next WeChat share can decode
                    // it.
                    thumbPath = response.getAbsolutePath();
                }
            });
        }
    }

    /**
     * 删除share缩略图
     */
    private void deleteThumbFile() {
        // Same directory and name as those passed to the fetch callback.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "share.jpg");
        if(file.exists())
            file.delete();
    }
}
