/*
 * Shows and edits the signed-in user's profile. The text fields are filled from
 * SessionApi.currentUser on every resume and again when a PersonUpdateSuccessEvent arrives. Name,
 * mobile and the reading lists open their own editor activities, while birthday, gender and avatar
 * are saved in place through UserInfoViewModel. Avatar changes go through TakePhoto: an action
 * sheet picks the source, permission checks pass through invoke and onRequestPermissionsResult,
 * and a successful pick is uploaded by UploadViewModel, shown in the photo view and saved as the
 * user's icon. The loading and message streams of both view models feed the base class's loading
 * and toast bindings.
 */
package com.obvavan.fatbook.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.integration.QiniuUploadTask;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.base.RxObservableActionWrapper;
import com.obvavan.fatbook.databinding.SettingPersonalBinding;
import com.obvavan.fatbook.event.PersonUpdateSuccessEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.MobileValidator;
import com.obvavan.fatbook.util.TimeUtils;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.viewmodel.ImagePickerViewModel;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.friend.UserInfoViewModel;
import com.obvavan.fatbook.viewmodel.upload.UploadViewModel;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.a_2;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingPersonalActivity extends BaseActivity
    implements View.OnClickListener, ActionSheet.ActionSheetListener, TakePhoto.TakeResultListener,
    InvokeListener {
    private static final String logTag = SettingPersonalActivity.class.getSimpleName();

    private SettingPersonalBinding binding;
    private UserInfoViewModel personalViewModel = new UserInfoViewModel();
    private ImagePickerViewModel userImageHelper;

    ActionSheet photoSheet;

    private UploadViewModel uploadViewModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before the base activity is created; getTakePhoto builds
        // the instance lazily, so this call also creates it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_personal);

        initView();
    }
    private void initView() {
        userImageHelper = ImagePickerViewModel.of(this);
        uploadViewModel = new UploadViewModel(1010);

        viewModel = new ToolbarViewModel(this, "个人资料");
        binding.setTitleBarViewModel(viewModel);
        binding.setPersonInfoViewModel(personalViewModel);

        // Both view models' loading and message streams are bound before any request starts, so
        // the detail load just below already reports through them.
        bindLoading(uploadViewModel.loadingSubject);
        bindToast(uploadViewModel.messageSubject);

        bindToast(personalViewModel.messageSubject);
        bindLoading(personalViewModel.loadingSubject);

        try {
            // Fetches the profile detail. An exception thrown while building the request is
            // printed, and the rest of the setup still runs.
            sub(personalViewModel.getDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.scrollView.smoothScrollTo(0, 0);

        binding.nameButton.setOnClickListener(this);
        binding.mobileButton.setOnClickListener(this);
        binding.photo.setOnClickListener(this);
        binding.birthday.setOnClickListener(this);
        binding.readingButton.setOnClickListener(this);
        binding.wantReadButton.setOnClickListener(this);
        binding.maButton.setOnClickListener(this);
        // Each level can be null or empty, so the city text is replaced only when a non-empty city
        // is known; otherwise the layout's text stays.
        if (ApiSession.instance != null) {
            if (ApiSession.instance.getLocation() != null) {
                if (!StringUtils.isNullOrEmpty(ApiSession.instance.getLocation().getCity())) {
                    binding.city.setText(ApiSession.instance.getLocation().getCity());
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the fields show whatever SessionApi.currentUser
        // holds after an editor activity closes.
        refreshData();
    }

    @Override protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //刷新
    public void refreshData() {
        //显示姓名
        if (MobileValidator.validMobile(SessionApi.currentUser.getName())) {
            // A name that passes the mobile check has its middle five digits masked: 13812345678
            // becomes 138.....678. Any other name is shown as it is.
            binding.name.setText(
                SessionApi.currentUser.getName().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1.....$2"));
        } else {
            binding.name.setText(SessionApi.currentUser.getName());
        }
        //显示手机号
        binding.mobile.setText(SessionApi.currentUser.getMobile());
        //显示性别
        binding.sex.setText(SessionApi.currentUser.getGenderStr());
        binding.reading.setText(SessionApi.currentUser.getReading());
        binding.wantRead.setText(SessionApi.currentUser.getWantRead());
        // Birthdate text is set only when the value is non-empty; an empty value leaves the
        // current text in place.
        if (!ValueUtils.isEmpty(SessionApi.currentUser.getBirthdate())) {
            binding.birthday.setText(SessionApi.currentUser.getBirthdate());
        }
    }

    ActionSheet genderSheet;
    /**
     * Both action sheets share this listener. onOtherButtonClick tells them apart by comparing the
     * sheet with the genderSheet and photoSheet fields, which hold the sheet of each kind shown
     * most recently.
     */
    ActionSheet.ActionSheetListener sheetListener = this;

    @Override public void onClick(View v) {
        if (v.equals(binding.nameButton)) {
            gotoPage(SettingPersonalNameEditActivity.class);
        } else if (v.equals(binding.mobileButton)) {
            gotoPage(SettingPersonalMobileEditActivity.class);
        } else if (v.equals(binding.photo)) {
            photoSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相机拍照", "相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(sheetListener)
                .show();
        } else if (v.equals(binding.birthday)) {
            new SimpleDateFormat("yyyy-MM-dd HH:mm");
            new SimpleDateFormat("yyyy-MM-dd");
            // The latest selectable moment is now, formatted with YMD_HM_FORMAT; the earliest is
            // 1970-01-01 00:00.
            final String now = TimeUtils.YMD_HM_FORMAT.format(new Date());
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                public void handle(String time) {
                    try {
                        // The selector returns date and time, but only the date is saved,
                        // reformatted from YMD_HM_FORMAT to DATE_FORMAT. A parse or save error is
                        // logged and nothing is saved.
                        Disposable disposable = personalViewModel.saveBirthdate(TimeUtils.DATE_FORMAT
                            .format(TimeUtils.YMD_HM_FORMAT.parse(time)));
                        sub(disposable);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            }, "1970-01-01 00:00", now);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.show();
        } else if (v.equals(binding.readingButton)) {
            // The editor receives a title under "name" and the text currently shown under
            // "content"; the want-to-read branch below uses the same keys.
            Bundle bundle = new Bundle();
            bundle.putString("name", "正在读的书");
            bundle.putString("content", binding.reading.getText().toString());
            gotoPage(SettingReadActivity.class, bundle);
        } else if (v.equals(binding.wantReadButton)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", "想读的书");
            bundle.putString("content", binding.wantRead.getText().toString());
            gotoPage(SettingReadActivity.class, bundle);
        } else if (v.equals(binding.maButton)) {
            gotoPage(SettingCodeActivity.class);
        }
    }

    /**
     * Each PersonUpdateSuccessEvent on the bus reloads the fields from currentUser at once,
     * without waiting for the next onResume.
     */
    @Subscribe public void onPersonUpdateSuccessEvent(PersonUpdateSuccessEvent event) {
        refreshData();
    }

    public void showGenderSelectView(View view) {
        // The sheet is kept in genderSheet so the button handler can recognise it; the choice is
        // saved in onOtherButtonClick.
        genderSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
            .setCancelButtonTitle("取消")
            .setOtherButtonTitles("男", "女")
            .setCancelableOnTouchOutside(true)
            .setListener(sheetListener)
            .show();
    }

    @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's own state is written into the same bundle that onCreate later hands back to
        // it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to TakePhoto before the base class handles them.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is mapped to a type and passed along with the invokeParam saved
        // by invoke, so an operation that was waiting for permission can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (actionSheet.equals(genderSheet)) {
            // Buttons are numbered from 0, so the first option gives gender 1 and the second gives
            // 2.
            int gender = index + 1;
            try {
                Disposable disposable = personalViewModel.saveGender(gender);
                sub(disposable);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                showToastMessage(e.getMessage());
            }
        } else if (actionSheet.equals(photoSheet)) {
            // Index 0, the first listed option, passes true; any other index passes false.
            if (index == 0) {
                userImageHelper.userImage(binding.photo, getTakePhoto(), true);
            } else {
                userImageHelper.userImage(binding.photo, getTakePhoto(), false);
            }
        }
    }

    @Override public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered, so that onRequestPermissionsResult can resume the
        // operation once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override public void takeSuccess(TResult result) {
        LogUtil.i(logTag, "takeSuccess：" + result.getImage().getCompressPath() + " size: "
            + result.getImage().isCompressed());

        // The toolbar title shows upload progress until an upload result arrives; the consumer
        // below then sets it back.
        viewModel.setTitle("正在上传图片...");
        uploadViewModel.upload(result.getImage());
        final Activity activity = this;
        // The wrapper subscribes the consumer to uploadResults, and the subscription goes to sub;
        // a new one is registered for every successful pick.
        sub(new RxObservableActionWrapper<>(uploadViewModel.uploadResults,
            new Consumer<QiniuUploadTask>() {
                @Override public void accept(QiniuUploadTask response) throws Exception {
                    viewModel.setTitle("上传头像");
                    // The uploaded file is shown at once as a 64 by 64 centre crop with the a_2
                    // transformation.
                    Glide.with(activity)
                        .fromFile()
                        .centerCrop()
                        .override(64, 64)
                        .bitmapTransform(new a_2(SettingPersonalActivity.this))
                        .load(new File(response.getImage().getCompressPath()))
                        .listener(new RequestListener<File, GlideDrawable>() {
                            // Both listener callbacks return false, so Glide keeps its default
                            // handling; the listener only adds logging.
                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                LogUtil.e(logTag, e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                LogUtil.d(logTag, "图片加载成功");
                                return false;
                            }
                        })
                        .into(binding.photo);
                    // Once the image is shown, the attachment id from the upload response is saved
                    // as the user's icon.
                    Disposable disposable =
                        personalViewModel.saveIcon(response.getAttachmentVO().getId());
                    sub(disposable);
                }
            }).registerObservers());
    }

    @Override public void takeFail(TResult result, String msg) {
        LogUtil.e(logTag, "takeFail:" + msg);
        showToastMessage("图片处理失败，请重新选择");
    }

    @Override public void takeCancel() {
        LogUtil.i(logTag, getResources().getString(R.string.msg_operation_canceled));
    }
}
