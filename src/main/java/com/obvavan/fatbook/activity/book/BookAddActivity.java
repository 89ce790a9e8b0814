/*
 * Builds a screen for publishing a book listing or a remark, filling form fields, purpose buttons,
 * a recorded voice clip and up to five images before sending a save request. gotoActivity puts the
 * book and an action string ("addRemark", "again_publish" or other) into ComposeState.current, and
 * initViews, fillRemarkFields, fillPublishFields and saveBook read that state back. Publishing
 * fills imageIdArray with existing remote ids first, then uploads local images one at a time:
 * compressAndUpload starts each upload and onUploadImgEvent records the returned id and moves on.
 * saveBook runs only after the last upload, or at once when there are no local images. Voice clips
 * go through the same UploadViewModel and are picked out of its shared results by biz id 1060.
 */
package com.obvavan.fatbook.activity.book;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.main.MainActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.base.AppManager;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.ActivityBookAddBinding;
import com.obvavan.fatbook.event.BookDetailChangedEvent;
import com.obvavan.fatbook.event.UploadImgEvent;
import com.obvavan.fatbook.util.AudioPlayer;
import com.obvavan.fatbook.util.LoadingDialog;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.AudioRecorderViewModel;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ImagePickerViewModel;
import com.obvavan.fatbook.viewmodel.TitleBarViewModel;
import com.obvavan.fatbook.viewmodel.book.BookEditViewModel;
import com.obvavan.fatbook.viewmodel.upload.UploadViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qiniu.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Implements the media completion, TakePhoto result, permission and recorder callbacks so each
 * library can report back to this screen.
 */
public class BookAddActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, TakePhoto.TakeResultListener, InvokeListener, AudioRecorderViewModel.AudioRecorderListener {
    protected TitleBarViewModel titleBarViewModel = new TitleBarViewModel();
    private ActivityBookAddBinding binding;
    private BookEditViewModel bookSaveViewModel;
    private UploadViewModel uploadViewModel;
    private ImagePickerViewModel viewModelFactory;
    /**
     * Holds the borrow, exchange and gift buttons in that order; onPurposeChecked treats them as a
     * single-choice group.
     */
    private ArrayList<ImageButton> purposeButtons = new ArrayList<ImageButton>();
    private String titleText = "上传书";
    /**
     * Rebuilt on each publish: the first remoteImageIds.size() slots hold kept remote ids, the
     * rest are filled by onUploadImgEvent in localMedia order.
     */
    private int[] imageIdArray;
    /**
     * -1 means no voice clip is attached; it is set from an upload result or from an existing
     * book, and reset by the delete button.
     */
    private Integer voiceFileId = -1;
    /**
     * Local recording path or remote URL that the play button hands to AudioPlayer.
     */
    private String voicePath = "";
    private AudioRecorderViewModel audioRecorderViewModel;
    private AnimationDrawable animationDrawable;
    private LoadingDialog loadingDialog;
    private InvokeParam invokeParam;
    private List<String> previewUrls = new ArrayList<>();
    /**
     * Index into localMedia of the image currently being uploaded; it also gives the slot offset
     * in imageIdArray.
     */
    private int uploadIndex = 0;
    private List<String> remoteImageUrls = new ArrayList<>();
    private List<Integer> remoteImageIds = new ArrayList<>();
    /**
     * Images picked in the gallery but not yet uploaded; onActivityResult replaces the whole list.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_book_add);
        this.initViews();
    }

    protected void initViews() {

        viewModelFactory = ImagePickerViewModel.of(this);
        uploadViewModel = new UploadViewModel(1010);

        audioRecorderViewModel = new AudioRecorderViewModel(this, binding.videoLeftLayout, binding.viewScroll);
        audioRecorderViewModel.setOnRecorderListener(this);
        // The action comes from ComposeState, set by gotoActivity before this activity starts.
        if ("addRemark".equalsIgnoreCase(ComposeState.current.getBookAddAction())) {
            titleText = "发布评价";
        }
        titleBarViewModel.setTitle(titleText);
        titleBarViewModel.setTitleRight("发布");
        titleBarViewModel.setBack(true);
        binding.setTitleBarViewModel(titleBarViewModel);
        findViewById(R.id.title_bar_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remote ids are copied before any upload starts so uploaded ids can be appended
                // after them, e.g. 2 remote and 3 local images give a 5-slot array where slots 0–1
                // are remote and 2–4 wait for uploads.
                int remoteSize =remoteImageUrls.size();
                int localSize =localMedia.size();
                imageIdArray=new int[remoteSize+localSize];
                if(remoteSize>0){
                    for (int i = 0; i < remoteSize; i++) {
                        imageIdArray[i]=remoteImageIds.get(i);
                    }
                }
               // Only the first local image is started here; onUploadImgEvent chains the rest, and
               // saveBook runs at the end of that chain instead of here.
               if(localSize>0){
                   showLoading2();
                   uploadIndex=0;
                   compressAndUpload(localMedia.get(0).getPath());
               }else {
                   saveBook();
               }
            }
        });

        bookSaveViewModel = new BookEditViewModel();
        binding.setMViewModel(bookSaveViewModel);
        addLifecycleObserver(bookSaveViewModel);
        bindLoading(uploadViewModel.loadingSubject);
        bindToast(uploadViewModel.messageSubject);

        bindToast(bookSaveViewModel.messageSubject);
        bindLoading(bookSaveViewModel.loadingSubject);

        purposeButtons.add(binding.viewBookPurposeBorrow);
        purposeButtons.add(binding.viewBookPurposeExchange);
        purposeButtons.add(binding.viewBookPurposeGift);
        initPurposeButtons();
        initPlaceholder();
        fillRemarkFields();
        fillPublishFields();

        binding.videoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the id to -1 makes saveBook send no voice id, or 0 when republishing.
                voiceFileId = -1;
                binding.videoTime.setText("");
                binding.videoDelete.setVisibility(View.GONE);
                binding.videoLayout.setVisibility(View.GONE);
                binding.videoTishi.setVisibility(View.VISIBLE);
            }
        });

        animationDrawable = (AnimationDrawable) binding.videoImg.getDrawable();
        binding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running playback is stopped and released first so a repeated tap restarts
                // the clip instead of stacking players.
                AudioPlayer.pause();
                AudioPlayer.release();
                //开始播放动画
                animationDrawable.start();
                // Passes this activity, which implements MediaPlayer.OnCompletionListener, so
                // onCompletion can stop the animation.
                AudioPlayer.playSound(voicePath, BookAddActivity.this);
            }
        });
    }

    private void fillRemarkFields() {
        // For a remark only title and author are prefilled; the "作者:" prefix that saveBook adds is
        // stripped for display.
        if ("addRemark".equalsIgnoreCase(ComposeState.current.getBookAddAction())) {
            BookVO bookVO = ComposeState.current.getBookVO();
            binding.viewBookTitleTv.setText(bookVO.getTitle());
            binding.viewBookAuthorTv.setText(bookVO.getAuthor().replace("作者:", ""));

        }
    }

    private void fillPublishFields() {
        // Republishing prefills every field from the stored book and also loads its voice clip and
        // its remote images.
        if ("again_publish".equalsIgnoreCase(ComposeState.current.getBookAddAction())) {
            BookVO bookVO = ComposeState.current.getBookVO();
            binding.viewBookTitleTv.setText(bookVO.getTitle());
            if (bookVO.getAuthor().indexOf("作者:") != -1) {
                binding.viewBookAuthorTv.setText(bookVO.getAuthor().replace("作者:", ""));
            } else {
                binding.viewBookAuthorTv.setText(bookVO.getAuthor());
            }
            binding.viewBookRemarkTv.setText(bookVO.getRemark());
            binding.viewBookTimeTv.setText(bookVO.getBorrowTime());

            bookSaveViewModel.bookRequest.setPurposeKindId(bookVO.getPurposeKindId());
            // The purpose cannot be changed when republishing; the kind id is copied into the
            // request directly and the matching button is only shown as selected.
            binding.viewBookPurposeGift.setEnabled(false);
            binding.viewBookPurposeExchange.setEnabled(false);
            binding.viewBookPurposeBorrow.setEnabled(false);
            // Purpose kind ids: 10 gift, 20 exchange, 30 borrow; only borrow shows the borrow-time
            // fields.
            if (bookVO.getPurposeKindId() == 10) {
                binding.viewBookPurposeGift.setSelected(true);
            } else if (bookVO.getPurposeKindId() == 20) {
                binding.viewBookPurposeExchange.setSelected(true);
            } else if (bookVO.getPurposeKindId() == 30) {
                binding.viewBookPurposeBorrow.setSelected(true);
                binding.viewBookTv.setVisibility(View.VISIBLE);
                binding.viewBookTimeTv.setVisibility(View.VISIBLE);
            }
            // An existing voice URL is kept by id, so saveBook resends that id unless the user
            // deletes or re-records the clip.
            if (!TextUtils.isEmpty(bookVO.getVoiceFileUrl())) {
                voiceFileId = Integer.parseInt(bookVO.getVoiceFileId());
                voicePath = bookVO.getVoiceFileUrl();
                AudioPlayer.playSound(voicePath, binding.videoTime);
                binding.videoDelete.setVisibility(View.VISIBLE);
                binding.videoLayout.setVisibility(View.VISIBLE);
                binding.videoTishi.setVisibility(View.GONE);
            }
            // Image ids arrive as a comma-separated string, e.g. "7,9", and are paired by index
            // with getImageUrls(), so both must have the same number of entries.
            String[] str = bookVO.getImageIds().split(",");
            for (int i = 0, length = str.length; i < length; i++) {
                remoteImageIds.add(Integer.parseInt(str[i]));
                remoteImageUrls.add(bookVO.getImageUrls().get(i));
            }
        }

        // Runs for every action so the grid with its add slot is always drawn, even when no images
        // were loaded.
        refreshImageGrid();
    }

    private void saveBook() {
        bookSaveViewModel.bookRequest.setTitle(binding.viewBookTitleTv.getText().toString());
        // The author is stored with the "作者:" prefix, which the fill methods strip again for
        // display.
        bookSaveViewModel.bookRequest.setAuthor("作者:" + binding.viewBookAuthorTv.getText().toString());
        bookSaveViewModel.bookRequest.setRemark(binding.viewBookRemarkTv.getText().toString());
        bookSaveViewModel.bookRequest.setBorrowTime(binding.viewBookTimeTv.getText().toString());

        // When republishing with no clip, 0 is sent instead of leaving the field unset; for other
        // actions the field is left untouched.
        if (voiceFileId != -1) {
            bookSaveViewModel.bookRequest.setVoiceFileId(voiceFileId);
        } else if ("again_publish".equalsIgnoreCase(ComposeState.current.getBookAddAction())) {
            bookSaveViewModel.bookRequest.setVoiceFileId(0);
        }

        // Only positive ids are kept, so slots still holding the default 0 are skipped; e.g. [12,
        // 0, 15] becomes "12,15".
        List<String> list = new ArrayList<String>(imageIdArray.length);
        for (int i = 0; i < imageIdArray.length; i++) {
            if (imageIdArray[i] > 0) {
                list.add(imageIdArray[i] + "");
            }
        }
        if (list.size() > 0) {
            Log.d("DevDebug", "saveBook : ######124:" +
                    StringUtils.join(list.toArray(new String[0]), ","));
            bookSaveViewModel.bookRequest.setImageIds(StringUtils.join(list.toArray(new String[0]), ","));
            // The first kept id becomes the cover image, so image order in the grid decides the
            // cover.
            bookSaveViewModel.bookRequest.setCoverIconId(Integer.parseInt(list.get(0)));
        }
        try {
            // The request kind depends on the action string; if save returns null, nothing is
            // subscribed and no success handling is attached.
            Disposable disposable = bookSaveViewModel.save(ComposeState.current.getBookAddAction());
            if (disposable != null) {
                sub(disposable);
                bindWithConsumer(bookSaveViewModel.successSubject, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            showToastMessage("发布成功");
                            // After republishing every activity is finished and the main screen
                            // restarted; otherwise this screen closes and the detail page opens
                            // for the saved book.
                            if ("again_publish".equalsIgnoreCase(ComposeState.current.getBookAddAction())) {
                                AppManager.getInstance().finishAllActivity();
                                Intent intent = new Intent();
                                intent.setClass(BookAddActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                finish();
                                gotoBookDetail(bookSaveViewModel.book);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            LogUtil.e("BookAddActivity", e);
        }
    }

    /**
     * 编辑、发布、操作结束后，前往该view的详情页面
     */
    private void gotoBookDetail(BookVO bookVO) {
        BookDetailActivity.gotoActivity(this, bookVO);
    }


    private void initPlaceholder() {
    }

    private void initPurposeButtons() {

        for (ImageButton button : purposeButtons) {
            button.setBackgroundTintList(getMyColorStateList(R.color.selector_gray_togreen));
            // Each button's tag must hold a numeric purpose kind id, read in onPurposeChecked.
            button.setOnClickListener(v -> onPurposeChecked(button));
        }
    }

    public void onPurposeChecked(ImageButton button) {

        // Clearing every button before selecting one keeps exactly one purpose selected.
        for (ImageButton btn: purposeButtons) {
            btn.setSelected(false);
        }
        button.setSelected(true);
        bookSaveViewModel.bookRequest.setPurposeKindId(Integer.parseInt(button.getTag().toString()));

        // The borrow-time label and field appear only for kind 30 and are hidden for the others.
        if (bookSaveViewModel.bookRequest.getPurposeKindId() == 30) {
            binding.viewBookTv.setVisibility(View.VISIBLE);
            binding.viewBookTimeTv.setVisibility(View.VISIBLE);
        } else {
            binding.viewBookTv.setVisibility(View.GONE);
            binding.viewBookTimeTv.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onMainThread(BookDetailChangedEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.d("DevDebug", "takeSuccess : =========111" + "==" + result.getImage());
        LogUtil.i("BookAddActivity", "takeSuccess：" + result.getImage().getCompressPath() + " size: " + result.getImage().isCompressed());
        titleBarViewModel.setTitle("正在上传图片...");
        // Uploads an image from TakePhoto and then subscribes to the shared upload results to
        // restore the title.
        uploadViewModel.upload(result.getImage());

        sub(new RxObservableActionWrapper<QiniuUploadTask>(uploadViewModel.uploadResults, new Consumer<QiniuUploadTask>() {
            @Override
            public void accept(QiniuUploadTask qiniuUploadTask) throws Exception {
                Log.d("DevDebug", "accept : =========" + qiniuUploadTask.getImage().getCompressPath());
                titleBarViewModel.setTitle(titleText);
                // Logs the first five slots of imageIdArray, so it expects that array to have been
                // built by a publish tap with at least five slots.
                for (int i = 0; i < 5; i++) {
                    Log.d("DevDebug", "accept : =========22222" + imageIdArray[i]);
                }
            }
        }).registerObservers());

    }

    private void compressAndUpload(String image) {

        File outfile = null;
        try {
            // Compresses into a new file so the shrunk copy, not the picked original, is uploaded.
            outfile = new id.zelory.compressor.Compressor(this).compressToFile(new File(image));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed compression ends the upload chain here: the loading dialog closes and saveBook
        // is not called.
        if (outfile == null) {
            hideLoading();
            showToastMessage("图片处理失败，请重新选择");
            return;
        }

        // The compressed file serves as both source and compressed path so the upload uses this
        // file.
        TImage timage = TImage.of(outfile.getPath(), TImage.FromType.OTHER);
        timage.setCompressPath(outfile.getPath());
        uploadViewModel.upload(timage);
    }

    @Subscribe
    public void onUploadImgEvent(UploadImgEvent uploadImgEvent) {

        QiniuUploadTask qiniuUploadTask = uploadImgEvent.getQiniuUploadTask();
        // Remote ids occupy the front of imageIdArray, so the uploaded id goes at remoteSize +
        // uploadIndex; e.g. 2 remote images and the second upload (index 1) fill slot 3.
        int remoteSize = remoteImageUrls.size();
        Log.d("DevDebug", "accept : =========" + qiniuUploadTask.getImage().getCompressPath());
        imageIdArray[remoteSize + uploadIndex] = qiniuUploadTask.getAttachmentVO().getId();
        uploadIndex++;
        for (int i = 0; i < imageIdArray.length; i++) {
            Log.d("DevDebug", "accept : ++++++++++++++++" + imageIdArray[i]);
        }
        // Continues with the next local image while any remain; after the last one it saves,
        // clears the picker cache and closes the dialog.
        if (uploadIndex <= localMedia.size() - 1) {
            compressAndUpload(localMedia.get(uploadIndex).getPath());
        } else {
            saveBook();
            PictureFileUtils.deleteCacheDirFile(this);
            hideLoading();
        }
    }

    private void showLoading2() {

        // The dialog is created lazily and reused for later publish attempts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.LoadingDialog, "上传中...");
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.e("BookAddActivity", "takeFail:" + msg);
        showToastMessage("图片处理失败，请重新选择");
    }

    @Override
    public void takeCancel() {
        LogUtil.i("BookAddActivity", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public static void gotoActivity(Context context, BookVO bookVO, String bookAddAction) {

        // The book and action are passed through ComposeState instead of the intent, and initViews
        // reads them back, so they must be set before startActivity.
        ComposeState.current.setBookVO(bookVO);
        ComposeState.current.setBookAddAction(bookAddAction);
        Intent intent = new Intent(context, BookAddActivity.class);
        // NEW_TASK lets callers start this from a non-activity context; SINGLE_TOP avoids a second
        // copy when this screen is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onUpdate(int maxAmplitude, long duration) {

    }

    @Override
    public void onStop(String filePath, long duration) {

        LogUtil.d("BookAddActivity", filePath + ", time=" + duration);
        // A recording is uploaded and its path kept for playback only if the file exists.
        File f = new File(filePath);
        if (f.exists()) {
            uploadVoice(filePath, duration);
            voicePath = filePath;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the action means a stale value does not carry over to the next time the screen
        // opens.
        ComposeState.current.setBookAddAction("");
        animationDrawable.stop();
        AudioPlayer.release();
    }


    private void uploadVoice(String filePath, long duration) {
        titleBarViewModel.setTitle("正在上传...");
        // Biz id 1060 marks voice uploads; image uploads use the view model's own id given in
        // initViews.
        uploadViewModel.upload(filePath, duration, 1060);

        sub(new RxObservableActionWrapper<QiniuUploadTask>(uploadViewModel.uploadResults, new Consumer<QiniuUploadTask>() {
            @Override
            public void accept(QiniuUploadTask qiniuUploadTask) throws Exception {
                // uploadResults also carries image results, so only results tagged 1060 update the
                // voice id and views.
                if (qiniuUploadTask.getAttachmentVO().getBizId() == 1060) {
                    voiceFileId = qiniuUploadTask.getAttachmentVO().getId();
                    binding.videoDelete.setVisibility(View.VISIBLE);
                    binding.videoLayout.setVisibility(View.VISIBLE);
                    binding.videoTishi.setVisibility(View.GONE);
                    // Durations up to 60 s show as seconds, e.g. 45000 ms gives 45''; longer ones
                    // show minutes and seconds, e.g. 75000 ms gives 75 s and then 1'15''.
                    int videoSeconds = (int) (duration / 1000);
                    if (videoSeconds <= 60) {
                        binding.videoTime.setText(videoSeconds + "''");
                    } else if (videoSeconds > 60) {
                        int a = videoSeconds / 60;
                        int s = videoSeconds % 60;
                        binding.videoTime.setText(a + "'" + s + "''");
                    }
                }
            }
        }).registerObservers());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完成后，播放动画停止
        animationDrawable.stop();
        // Stopping the animation and releasing the player lets the next tap on the clip start
        // cleanly.
        AudioPlayer.release();
    }

    private void refreshImageGrid() {

        final int remoteSize = remoteImageUrls.size();
        final int localSize = localMedia.size();
        // Rebuilds the grid only while at most five images exist; above five the old views are
        // left as they were.
        if (remoteSize + localSize <= 5) {
            binding.llImg.removeAllViews();
            // One extra slot is for the add button, but the loop stops at five views, so with five
            // images the add slot is dropped; e.g. 5 images give itemCount 6 and only indexes 0–4
            // are drawn.
            final int itemCount = remoteSize + localSize + 1;
            for (int i = 0; i < itemCount; i++) {
                if (i == 5) {
                    break;
                }
                final View itemView = getLayoutInflater().inflate(R.layout.item_evaluate_img, null);
                FrameLayout complaintLayout = itemView.findViewById(R.id.framet);
                final ImageView complaintImg = itemView.findViewById(R.id.comment_img);
                final ImageView complaintImgDelete = itemView.findViewById(R.id.comment_img_delete);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) complaintLayout.getLayoutParams();
                // Five square cells with four 5dp gaps share the screen width; e.g. 1080 px at
                // density 3 gives (1080 - 60) / 5 = 204 px.
                layoutParams.width = (ScreenUtils.getScreenWidth(this) - dpToPx(5) * 4) / 5;
                layoutParams.height = layoutParams.width;
                itemView.setLayoutParams(layoutParams);
                // The view id stores the grid index, which the click and delete handlers read to
                // locate the image.
                complaintImg.setId(i);
                complaintImgDelete.setId(i);
                // The last slot shows the add button and has no delete icon.
                if (i == itemCount - 1) {
                    complaintImg.setImageResource(R.mipmap.upload_add_pictures);
                    complaintImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    complaintImgDelete.setVisibility(View.GONE);

                } else {

                    // Grid index i maps to remote images first, then to localMedia at i -
                    // remoteSize; e.g. with 2 remote images, slot 3 shows localMedia[1].
                    if (remoteSize != 0) {
                        if (remoteSize - 1 >= i) {
                            Glide.with(this).load(remoteImageUrls.get(i)).into(complaintImg);
                        } else {
                            Glide.with(this).load(new File(localMedia.get(i - remoteSize).getPath())).into(complaintImg);
                        }

                    } else {
                        Glide.with(this).load(new File(localMedia.get(i).getPath())).into(complaintImg);
                    }
                    complaintImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    complaintImgDelete.setVisibility(View.VISIBLE);
                }
                binding.llImg.addView(itemView);

                complaintImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The add slot opens the picker; any other slot opens a preview of all
                        // images, remote URLs followed by local paths, at this index.
                        if (v.getId() == itemCount - 1) {
                            openGallery2();
                        } else {
                            previewUrls.clear();
                            for (int i = 0; i < remoteImageUrls.size(); i++) {
                                previewUrls.add(remoteImageUrls.get(i));
                            }
                            for (int i = 0; i < localMedia.size(); i++) {
                                previewUrls.add(localMedia.get(i).getPath());
                            }
                            Intent intent = new Intent(itemView.getContext(), ImagePagerActivity.class);
                            intent.putExtra("image_urls", previewUrls.toArray(new String[previewUrls.size()]));
                            intent.putExtra("image_index", v.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }

                });
                complaintImgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (remoteSize != 0) {
                            // Removes by grid index from whichever list owns that slot, keeping
                            // remote URLs and ids in step, then redraws the grid.
                            if (remoteSize > v.getId()) {
                                remoteImageUrls.remove(v.getId());
                                remoteImageIds.remove(v.getId());
                            } else {
                                localMedia.remove(v.getId() - remoteSize);
                            }
                        } else {
                            localMedia.remove(v.getId());
                        }
                        refreshImageGrid();
                    }
                });
            }
        }
    }

    private void openGallery2() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5 - remoteImageUrls.size())
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(122, 122)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(localMedia)
                .forResult(188);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Request code 188 matches the one passed in openGallery2.
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    refreshImageGrid();
                    Log.d("DevDebug", "onActivityResult : " + localMedia.get(0).getCutPath());
                    break;
            }
        }
    }

    /**
     * Converts dp to pixels by screen density, truncating; e.g. 5 dp at density 2.75 gives 13.75,
     * cut to 13.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
