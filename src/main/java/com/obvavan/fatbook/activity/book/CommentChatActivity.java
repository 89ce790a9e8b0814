/*
 * Runs a one-to-one chat with another user, optionally tied to a comment on a book whose request
 * the current user can accept or decline. Callers use gotoActivity, which stores the comment, user
 * and channel kind in the shared ComposeState.current; initViews reads them back and wires the
 * view models to the layout. Text, image and voice messages are built by newMessage, mirrored by
 * newLocalMessage into chatViewModel's list, and sent through BaseApplication's ChatClient,
 * attachments only once their upload reports a result. Incoming messages and block notices arrive
 * as EventBus events on the main thread.
 */
package com.obvavan.fatbook.activity.book;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;

import com.baoyz.actionsheet.ActionSheet;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.contact.ContractNewsListActivity;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.message.BookMessage;
import com.obvavan.fatbook.apis.message.ChatClient;
import com.obvavan.fatbook.apis.message.ChatMessageVo;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.CommentChatBinding;
import com.obvavan.fatbook.event.IsBlackIntoEvent;
import com.obvavan.fatbook.event.NewMessageEvent;
import com.obvavan.fatbook.event.ReadMessageEvent;
import com.obvavan.fatbook.util.AudioPlayer;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.PermissionUtils;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ImagePickerViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.VoiceRecorderViewModel;
import com.obvavan.fatbook.viewmodel.book.BookItemViewModel;
import com.obvavan.fatbook.viewmodel.comment.CommentChatViewModel;
import com.obvavan.fatbook.viewmodel.friend.BookFriendsViewModel;
import com.obvavan.fatbook.viewmodel.upload.UploadViewModel;
import com.obvavan.fatbook.widget.dialog.ConfirmDialog;
import com.qiniu.android.utils.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentChatActivity extends BaseActivity implements ActionSheet.ActionSheetListener,
        TakePhoto.TakeResultListener, InvokeListener, VoiceRecorderViewModel.VoiceRecorderListener {

    /**
     * Set in onCreate before initViews runs, and read by every handler below.
     */
    private CommentChatBinding binding;
    /**
     * Created lazily; reach it only through getTakePhoto, since onCreate needs it before
     * initViews.
     */
    private TakePhoto takePhoto;
    /**
     * Held only while a TakePhoto permission check answers WAIT, so onRequestPermissionsResult can
     * resume that call.
     */
    private InvokeParam invokeParam;

    private BookVO book;
    private UserVO user;
    /**
     * Null means a plain chat: the detail layout is removed and outgoing messages carry target id
     * 0 and an empty target type.
     */
    private CommentVO comment;
    private int channelKind;

    private ImagePickerViewModel imagePicker;
    private UploadViewModel attachmentUploader;
    private VoiceRecorderViewModel voiceRecorder;
    private CommentChatViewModel chatViewModel;

    private int screenWidth;
    private int smallWidth;
    private int largeWidth;
    /**
     * Set only after a text message is sent in a comment chat; onDestroy then reloads the news
     * counts.
     */
    private boolean hasSentMessage = false;
    /**
     * True while voice input is selected; onVoiceRecordClick flips it on each click.
     */
    boolean isRecording = false;

    private ConfirmDialog confirmDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved bundle before super.onCreate, the same order
        // onSaveInstanceState uses when writing it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_chat);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        // Truncated fractions of the width: a 1080-pixel display gives 648 for large and 324 for
        // small.
        largeWidth = (int) (screenWidth * .6f);
        smallWidth = (int) (screenWidth * .3f);

        initViews();
    }

    protected void initViews() {
        imagePicker = ImagePickerViewModel.of(this);
        // This one uploader and its uploadResults stream serve both image and voice messages.
        attachmentUploader = new UploadViewModel(1020);
        voiceRecorder = new VoiceRecorderViewModel(this, binding.recordButton);
        voiceRecorder.setOnRecorderListener(this);

        // Comment, user and channel kind come from gotoActivity; the book is not set there, so it
        // is whatever ComposeState.current already held.
        book = ComposeState.current.getBookVO();
        user = ComposeState.current.getUserVO();
        comment = ComposeState.current.getCommentVO();
        channelKind = ComposeState.current.getChannelKind();

        if (comment == null) {
            binding.detailLayout.removeAllViews();
            binding.detailLayout.setVisibility(View.GONE);
        } else {
            // The purpose text is changed on the shared book object, so the replaced wording is
            // what BookItemViewModel and the dialog title show.
            if (book.getPurpose().indexOf("借读") != -1) {
                book.setPurpose(book.getPurpose().replace("借读", "出借"));
            }
        }
        chatViewModel = new CommentChatViewModel(this, comment, user);
        chatViewModel.getFriendId(user.getId());
        viewModel = new ToolbarViewModel(this, user.getDisplayName());
        viewModel.setBack(true);
        binding.setMViewModel(chatViewModel);
        binding.setTitleBarViewModel(viewModel);
        binding.setBookVM(new BookItemViewModel(this, book));

        // Both view models get their loading and toast streams bound, so either can show a spinner
        // or a message.
        bindLoading(chatViewModel.loadingSubject);
        bindToast(chatViewModel.messageSubject);
        bindLoading(attachmentUploader.loadingSubject);
        bindToast(attachmentUploader.messageSubject);

        addLifecycleObserver(chatViewModel);

        // After each dismiss the list scrolls to its last item; a comment chat then runs
        // saveReadStatus, a plain chat posts a ReadMessageEvent.
        bindWithConsumer(chatViewModel.dismissSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isRefresh) throws Exception {
                binding.recyclerView.scrollToPosition(chatViewModel.dataList.size() - 1);

                if (comment != null) {
                    sub(chatViewModel.saveReadStatus());
                } else {
                    EventBus.getDefault().post(new ReadMessageEvent(comment));
                }
            }
        });

        // Only onTextChanged acts: every edit re-evaluates which of the send and image buttons is
        // visible.
        binding.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onMessageTextChanged(binding.inputEditText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The action button is drawn once at start and again after every successful decision
        // reported by successSubject.
        if (comment != null) {
            showConfirmDialog();
        }
        bindWithConsumer(chatViewModel.successSubject, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean accepted) throws Exception {
                showConfirmDialog();
            }
        });

        BaseApplication.getChatClient().open();
    }

    /**
     * Status 1 is pending and opens the decision dialog. Statuses 2 and 3 show fixed labels. A
     * null or other status keeps the purpose text. purposeKindId 10, 20 or 30 then sets the
     * background, replacing the grey set for status 3. It runs again once each decision is saved, to
     * redraw the button.
     */
    private void showConfirmDialog() {
        binding.actionButton.setText(comment.getPurpose());
        if (comment.getStatusId() != null) {
            if (comment.getStatusId() == 1) {
                binding.actionButton.setText(comment.getPurpose());
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDecisionDialog();
                    }
                });
            } else if (comment.getStatusId() == 2) {
                binding.actionButton.setText("已同意");
            } else if (comment.getStatusId() == 3) {
                binding.actionButton.setText("不同意");
                binding.actionButton.setBackgroundColor(getMyColor(R.color.hint_color));
            }
        }

        if (comment.getPurposeKindId() == 10) {
            binding.actionButton.setBackgroundColor(getMyColor(R.color.c_gift));
        } else if (comment.getPurposeKindId() == 20) {
            binding.actionButton.setBackgroundColor(getMyColor(R.color.c_exchange));
        } else if (comment.getPurposeKindId() == 30) {
            binding.actionButton.setBackgroundColor(getMyColor(R.color.c_borrow));
        }

    }

    /**
     * Reached from the action button, which only status 1 wires to this method; other statuses
     * show a toast and return.
     */
    private void showDecisionDialog() {
        if (comment.getStatusId() != 1) {
            showToastMessage("你处理该信息");
            return;
        }

        // The dialog is built once and reused, so its title keeps the book title and purpose read
        // on the first call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.cancel("拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false declines and true accepts. The button is redrawn once the server has
                    // answered (successSubject).
                    sub(chatViewModel.handleAction(false));
                }
            });
            confirmDialog.confirm("好的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sub(chatViewModel.handleAction(true));
                }
            });
            confirmDialog.title(String.format("您确定将《%s》%s吗?", book.getTitle(), comment.getPurpose()));
        }
        confirmDialog.show();
    }

    /**
     * NEW_TASK lets a non-activity context start the screen; with SINGLE_TOP an instance already
     * on top is reused and its onCreate does not run again.
     */
    public static void gotoActivity(Context context, CommentVO comment, UserVO user, Integer channelKind) {
        ComposeState.current.setCommentVO(comment);
        ComposeState.current.setUserVO(user);
        ComposeState.current.setChannelKind(channelKind);
        Intent _intent = new Intent(context, CommentChatActivity.class);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(_intent);
    }

    /**
     * Same as the other overload but clears the comment, so initViews sets the screen up as a
     * plain chat.
     */
    public static void gotoActivity(Context context, UserVO user, Integer channelKind) {
        ComposeState.current.setCommentVO(null);
        ComposeState.current.setUserVO(user);
        ComposeState.current.setChannelKind(channelKind);
        Intent _intent = new Intent(context, CommentChatActivity.class);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(_intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageEvent event) {
        // Non-empty picture URLs are collected into pictureUrls before the message itself is added
        // to the list.
        if (!TextUtils.isEmpty(event.getChatMessageVo().getPictureUrl())) {
            chatViewModel.pictureUrls.add(event.getChatMessageVo().getPictureUrl());
        }
        chatViewModel.addMessage(event.getChatMessageVo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBlack(IsBlackIntoEvent event) {
        // On ack code 403 a toast reports the block and removeMessage is called on the chat list.
        if (event.getAckData().getCode() == 403) {
            chatViewModel.messageSubject.onNext("发送失败，您已被对方拉入黑名单");
            chatViewModel.removeMessage();
        }
    }

    /**
     * Checks the untrimmed text, so whitespace alone already shows the send button, which
     * onBtnSendClick then rejects after trimming.
     */
    public void onMessageTextChanged(View view) {
        if (!StringUtils.isNullOrEmpty(binding.inputEditText.getText().toString())) {
            binding.sendTextView.setVisibility(View.VISIBLE);
            binding.imageButton.setVisibility(View.GONE);
        } else {
            binding.sendTextView.setVisibility(View.GONE);
            binding.imageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call gets a fresh UUID msgId and op id 10, addressed from the session user to the chat
     * partner, with the comment as target when present.
     */
    public BookMessage newMessage() {
        BookMessage message = new BookMessage();
        message.setFromUserId(SessionApi.currentUser.getId());
        message.setToUserId(user.getId());
        message.setMsgId(UUID.randomUUID().toString());
        message.setOpId(10);

        if (comment == null) {
            message.setTargetId(0);
            message.setTargetType("");
        } else {
            message.setTargetId(comment.getId());
            message.setTargetType("fb_comment");
        }
        message.setChannelKind(channelKind);
        return message;
    }

    /**
     * Copies the ids so the shown entry and the sent message share one msgId; success starts
     * false. Content, attachments and channel kind are not copied, so callers set what they need.
     */
    public ChatMessageVo newLocalMessage(BookMessage message) {
        ChatMessageVo messageVo = new ChatMessageVo();
        messageVo.setFromUserId(message.getFromUserId());
        messageVo.setToUserId(message.getToUserId());
        messageVo.setMsgId(message.getMsgId());
        messageVo.setOpId(message.getOpId());
        messageVo.setTargetId(message.getTargetId());
        messageVo.setTargetType(message.getTargetType());

        messageVo.setAddTime(new Date());
        messageVo.setSuccess(false);
        messageVo.setSender(SessionApi.currentUser);
        return messageVo;
    }

    public void onBtnSendClick(View view) {
        String text = binding.inputEditText.getText().toString().trim();
        // Trimmed text must be 1 to 50 characters: "  hi " is sent as "hi", while 51 characters
        // are refused with a toast.
        if (StringUtils.isNullOrEmpty(text)) {
            chatViewModel.messageSubject.onNext("请输入消息内容");
            return;
        } else if (text.length() > 50) {
            chatViewModel.messageSubject.onNext("内容太长了，限50字");
            return;
        }
        BookMessage message = newMessage();
        message.setContent(text);

        ChatMessageVo messageVo = newLocalMessage(message);
        messageVo.setContent(text);
        // The local entry is shown before sending and stays even when no chat client exists.
        chatViewModel.addMessage(messageVo);

        ChatClient sender = BaseApplication.getChatClient();
        if (sender != null) sender.send(message);

        binding.inputEditText.setText("");

        // Only comment chats record this, for the refresh done in onDestroy.
        if (comment != null) hasSentMessage = true;
    }

    public void onImagePickerClick(View view) {
        // The chosen button's index goes to onOtherButtonClick: 0 is the first title, 1 the
        // second; the cancel button does not call it.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相机拍照", "相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    public void onVoiceRecordClick(View view) {
        if (isRecording) {
            showTextInput();
            isRecording = false;
        } else {
            // Request code 10000 matches the check in onRequestPermissionsResult, which shows
            // voice input once permission arrives. isRecording becomes true even while the request
            // is pending, so the next click goes back to text input.
            if (PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO, 10000)) {
                showVoiceInput();
            }
            isRecording = true;
        }
    }

    private void showVoiceInput() {
        binding.inputEditText.setVisibility(View.GONE);
        binding.recordButton.setVisibility(View.VISIBLE);
        binding.recordButton.setText("按住 说话");
    }

    private void showTextInput() {
        binding.recordButton.setText("");
        binding.recordButton.setVisibility(View.GONE);
        binding.inputEditText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the screen: resumed here, paused in onPause and released in onDestroy.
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

        // After a text was sent in a comment chat, loadNewsTotal runs and an open
        // ContractNewsListActivity reloads its latest entries.
        if (hasSentMessage && comment != null) {
            BookFriendsViewModel bookFriendsViewModel = new BookFriendsViewModel(this);
            sub(bookFriendsViewModel.loadNewsTotal());

            if (ContractNewsListActivity.instance != null) {
                ContractNewsListActivity.instance.loadLatest();
            }
        }

        // A plain chat asks an existing MailListFragment to run friendNum.
        if (comment == null) {
            if (MailListFragment.instance != null) {
                MailListFragment.instance.friendNum();
            }
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl is bound through TakePhotoInvocationHandler with this activity as
            // InvokeListener, so its permission checks go through invoke().
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 保存拍照的信息
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state before super saves, matching the restore order in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * 获取TakePhoto错误或者结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to TakePhoto first, which reports back through
        // takeSuccess, takeFail or takeCancel on this activity.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto resumes its own request with the invokeParam stored by invoke(); request 10000
        // is the microphone request from onVoiceRecordClick.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        if (10000 == requestCode) {
            if (voiceRecorder.checkPermission()) {
                showVoiceInput();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtil.i("CommentChatActivity", "takeSuccess：" + result.getImage().getCompressPath() + " size: " + result.getImage().isCompressed());
        sendImageMessage(result);
    }

    private void sendImageMessage(TResult result) {
        // The title shows progress until the upload result arrives, then goes back to the
        // partner's name.
        viewModel.setTitle("正在上传图片...");

        attachmentUploader.upload(result.getImage());
        final BookMessage message = newMessage();
        // Each result seen here sets the image id and sends only while it is still null, so this
        // message is sent at most once.
        sub(new RxObservableActionWrapper<QiniuUploadTask>(attachmentUploader.uploadResults,
                new Consumer<QiniuUploadTask>() {
                    @Override
                    public void accept(QiniuUploadTask upload) throws Exception {
                        viewModel.setTitle(user.getDisplayName());

                        if (message.getImageId() == null) {
                            message.setImageId(upload.getAttachmentVO().getId());
                            BaseApplication.getChatClient().send(message);
                        }
                    }
                }).registerObservers());

        ChatMessageVo messageVo = newLocalMessage(message);
        // The local entry shows the compressed file at once, before the upload finishes.
        messageVo.setPictureFile(result.getImage().getCompressPath());
        chatViewModel.addMessage(messageVo);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.e("CommentChatActivity", "takeFail:" + msg);
        showToastMessage("图片处理失败，请重新选择");
    }

    @Override
    public void takeCancel() {
        LogUtil.i("CommentChatActivity", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT the call is stored in invokeParam until the permission answer reaches
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            //camera
            imagePicker.chatImage(binding.imageButton, getTakePhoto(), true);
        } else {
            //gallery
            imagePicker.chatImage(binding.imageButton, getTakePhoto(), false);
        }
    }

    @Override
    public void onUpdate(int percentage, long time) {

    }

    @Override
    public void onStop(String path, long second) {
        // Called when a recording ends; if no file exists at path, nothing is sent.
        LogUtil.d("CommentChatActivity", path + ", time=" + second);
        File file = new File(path);
        if (file.exists()) {
            sendVoiceMessage(path, second);
        }
    }

    private void sendVoiceMessage(final String path, final long seconds) {
        viewModel.setTitle("正在上传...");

        // Same pattern as images: the audio id and the seconds, cast to int, are set and sent
        // once, and the local entry shows the file right away.
        attachmentUploader.upload(path, seconds, 1030);
        final BookMessage message = newMessage();
        sub(new RxObservableActionWrapper<QiniuUploadTask>(attachmentUploader.uploadResults,
                new Consumer<QiniuUploadTask>() {
                    @Override
                    public void accept(QiniuUploadTask upload) throws Exception {
                        viewModel.setTitle(user.getDisplayName());

                        if (message.getAudioId() == null) {
                            message.setAudioId(upload.getAttachmentVO().getId());
                            message.setAudioSeconds((int) seconds);
                            BaseApplication.getChatClient().send(message);
                        }
                    }
                }).registerObservers());

        ChatMessageVo messageVo = newLocalMessage(message);
        messageVo.setVoiceFile(path);
        messageVo.setAudioSeconds((int) seconds);
        chatViewModel.addMessage(messageVo);
    }

    public void toViewPersonInfo(View view) {
        // Opens the partner's page through BookMyActivity.goWith.
        BookMyActivity.goWith(this, user);
    }
}
