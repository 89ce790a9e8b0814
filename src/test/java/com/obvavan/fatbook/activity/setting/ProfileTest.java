/*
 * Exercises the profile screens under Robolectric with native graphics, so bitmaps are really
 * drawn and can be decoded. Each test signs in, builds a screen, and clicks its data-binding
 * views. Every screen a click starts is followed by building it from the recorded intent through
 * open, and results are checked on screen and on the server through UserApi.getDetail. The tests
 * cover nickname, gender, birthday, reading lists and camera avatar; changing the bound mobile
 * with an SMS code; real-name certification; the QR card, decoded with ZXing; and an alias set for
 * another user from their profile.
 */
package com.obvavan.fatbook.activity.setting;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.obvavan.fatbook.AppTestSupport;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserApi;
import com.obvavan.fatbook.apis.member.UserUpdateRequest;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.databinding.ActivityBookMyBinding;
import com.obvavan.fatbook.databinding.ActivitySettingCodeBinding;
import com.obvavan.fatbook.databinding.ActivitySettingPersonalAliasEditBinding;
import com.obvavan.fatbook.databinding.SettingPersonalBinding;
import com.obvavan.fatbook.databinding.SettingPersonalCertificationBinding;
import com.obvavan.fatbook.databinding.SettingPersonalMobileEditBinding;
import com.obvavan.fatbook.databinding.SettingPersonalNameEditBinding;
import com.obvavan.fatbook.databinding.SettingReadBinding;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile, the screens it opens, and an alias for another user, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void editNicknameGenderBirthdayReadingAndAvatar() throws Exception {
        UserVO me = AppTestSupport.signIn();
        // Saving the reading field outside the screen first lets the wait below tell a load from
        // the server apart from values held in the session.
        UserUpdateRequest elsewhere = new UserUpdateRequest();
        elsewhere.setReading("三体");
        UserApi.saveDetail(elsewhere).blockingFirst();
        // MeFragment opens the profile with gotoPage(SettingPersonalActivity.class); it loads the server's copy
        SettingPersonalActivity profile = Robolectric.buildActivity(SettingPersonalActivity.class).setup().get();
        SettingPersonalBinding view = binding(profile);
        TextView name = view.name;
        idleUntil(() -> view.reading.getText().toString().equals("三体"));
        assertEquals("三体", view.reading.getText().toString());
        assertEquals(me.getName(), name.getText().toString());
        assertEquals(me.getMobile(), view.mobile.getText().toString());

        // nickname: an empty one is refused
        view.nameButton.performClick();
        // Takes the intent the name button started and builds the nickname editor from it.
        Activity edit = open(profile, SettingPersonalNameEditActivity.class);
        EditText nameEdit = ((SettingPersonalNameEditBinding) binding(edit)).nameEdit;
        assertEquals(me.getName(), nameEdit.getText().toString());
        nameEdit.setText("");
        // Saving is the title bar's right-hand item. An empty nickname is refused with a toast and
        // the editor is not finished.
        edit.findViewById(R.id.title_bar_title_right).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nameEdit.setText("书虫");
        edit.findViewById(R.id.title_bar_title_right).performClick();
        assertTrue(edit.isFinishing());
        // The profile label changes asynchronously after the editor finishes, so it is awaited.
        idleUntil(() -> name.getText().toString().equals("书虫"));
        assertEquals("书虫", name.getText().toString());

        // gender through the action sheet
        view.sexButton.performClick();
        clickSheet("女");
        idleUntil(() -> view.sex.getText().toString().equals("女"));
        assertEquals("女", view.sex.getText().toString());

        // birthday through the date picker
        view.birthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the label reads 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> view.birthday.getText().toString().equals("1990-05-06"));
        assertEquals("1990-05-06", view.birthday.getText().toString());

        // the book being read and the one wanted
        saveRead(profile, view.readingButton, "正在读的书", "百年孤独");
        saveRead(profile, view.wantReadButton, "想读的书", "围城");
        idleUntil(() -> view.wantRead.getText().toString().equals("围城"));
        // Checking the gender again shows that saving the two reading fields left the earlier
        // change in place.
        assertEquals("百年孤独", view.reading.getText().toString());
        assertEquals("围城", view.wantRead.getText().toString());
        assertEquals("女", view.sex.getText().toString());

        // avatar from the camera: the permission is asked first, then the shot is uploaded and saved as the icon
        view.photo.performClick();
        clickSheet("相机拍照");
        // Choosing the camera first asks for the CAMERA permission. Robolectric shows no system
        // prompt, so the test grants it and delivers the result by hand before the capture intent
        // is started.
        ShadowActivity.PermissionsRequest ask = shadowOf(profile).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64x64 bitmap is returned in the data extra, the thumbnail form of an
        // ACTION_IMAGE_CAPTURE result.
        Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The upload is done once the server detail has an icon id.
        idleUntil(() -> detail(me.getId()).getIconId() != null);
        // Downloads the image the server now serves for the profile; a decoded width of 64 ties it
        // to the shot sent above.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(detail(me.getId()).getProfileImageUrl()).build())
            .execute().body().bytes();
        assertEquals(64, BitmapFactory.decodeByteArray(served, 0, served.length).getWidth());
    }

    private static void saveRead(Activity profile, View button, String title, String text) {
        // Opens the reading editor from the given button and checks its title extra, then types
        // the text and saves. The editor must finish at once, while the profile label updates
        // later.
        button.performClick();
        Activity read = open(profile, SettingReadActivity.class);
        // One editor serves both reading fields, and the name extra tells it which one it is
        // editing.
        assertEquals(title, read.getIntent().getStringExtra("name"));
        ((SettingReadBinding) binding(read)).editText.setText(text);
        read.findViewById(R.id.title_bar_title_right).performClick();
        assertTrue(read.isFinishing());
    }

    @Test
    public void changeBoundMobileWithTheSmsCode() {
        UserVO me = AppTestSupport.signIn();
        SettingPersonalActivity profile = Robolectric.buildActivity(SettingPersonalActivity.class).setup().get();
        ((SettingPersonalBinding) binding(profile)).mobileButton.performClick();
        SettingPersonalMobileEditActivity screen = (SettingPersonalMobileEditActivity) open(profile, SettingPersonalMobileEditActivity.class);
        SettingPersonalMobileEditBinding view = binding(screen);
        view.mobileEdit.setText(me.getMobile());
        view.validateCodeButton.performClick();
        // Asking for a code for the mobile already bound to this user is refused as in use.
        idleUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());

        String mobile = AppTestSupport.newMobile();
        view.mobileEdit.setText(mobile);
        view.validateCodeButton.performClick();
        // The screen's SMS view model holds the server's answer, code included, once the request
        // returns.
        idleUntil(() -> screen.smsCodeVM.getSmsCodeRespVO() != null);
        String code = screen.smsCodeVM.getSmsCodeRespVO().getSmsCode();
        View save = screen.findViewById(R.id.title_bar_title_right);

        // Chooses a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        view.validateCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
        save.performClick();
        // A wrong code is rejected at once and the screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        view.validateCodeEdit.setText(code);
        save.performClick();
        assertTrue(screen.isFinishing());
        // The session user changes first; the server detail is then checked for the same new
        // mobile.
        idleUntil(() -> mobile.equals(SessionApi.currentUser.getMobile()));
        assertEquals(mobile, detail(me.getId()).getMobile());
    }

    @Test
    public void realNameCertification() {
        UserVO me = AppTestSupport.signIn();
        // MeFragment's "我的认证" opens it with gotoPage
        SettingPersonalCertificationActivity screen = Robolectric.buildActivity(SettingPersonalCertificationActivity.class).setup().get();
        SettingPersonalCertificationBinding view = binding(screen);
        view.lastNameEdit.setText("张");
        view.firstNameEdit.setText("三");
        // This number is refused by the screen's id check. The accepted one below differs only in
        // its last character.
        view.idNumberEdit.setText("110105194912310021");
        view.submitButton.performClick();
        assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());

        view.idNumberEdit.setText("11010519491231002X");
        view.submitButton.performClick();
        // Success is reported in an alert dialog, and confirming it finishes the screen.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已完成验证", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(detail(me.getId()).isVerified());

        // Opening the screen again for a user already verified shows a dialog saying so.
        Robolectric.buildActivity(SettingPersonalCertificationActivity.class).setup();
        assertEquals("您已完成验证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void qrCardEncodesMyId() throws Exception {
        UserVO me = AppTestSupport.signIn();
        SettingPersonalActivity profile = Robolectric.buildActivity(SettingPersonalActivity.class).setup().get();
        ((SettingPersonalBinding) binding(profile)).maButton.performClick();
        SettingCodeActivity screen = (SettingCodeActivity) open(profile, SettingCodeActivity.class);
        ImageView image = ((ActivitySettingCodeBinding) binding(screen)).qrCodeImage;
        // The QR bitmap is produced asynchronously, so the image is awaited.
        idleUntil(() -> image.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the ARGB pixels into a ZXing luminance source, and the hybrid binarizer turns
        // them into black and white for QRCodeReader. The decoded text must be the user id as a
        // decimal string.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(String.valueOf(me.getId()), new QRCodeReader().decode(bits).getText());
    }

    @Test
    public void aliasForAnotherUserFromTheirProfile() {
        UserVO other = AppTestSupport.signIn();
        // The first user is the profile being viewed; signing in again gives the session that sets
        // the alias.
        AppTestSupport.signIn();
        // BookDetailActivity opens the owner's profile with BookMyActivity.goWith
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BookMyActivity.goWith(caller, other);
        BookMyActivity profile = (BookMyActivity) open(caller, BookMyActivity.class);
        ActivityBookMyBinding view = binding(profile);
        // Tapping replyText opens the alias editor, prefilled with the other user's name.
        view.replyText.performClick();
        Activity edit = open(profile, SettingPersonalAliasEditActivity.class);
        EditText alias = ((ActivitySettingPersonalAliasEditBinding) binding(edit)).nickNameEdit;
        assertEquals(other.getName(), alias.getText().toString());
        alias.setText("老王");
        edit.findViewById(R.id.title_bar_title_right).performClick();
        idleUntil(() -> "添加备注名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加备注名成功", ShadowToast.getTextOfLatestToast());
        // The server detail fetched in this session carries the new alias.
        assertEquals("老王", detail(other.getId()).getAliasName());
        idleUntil(() -> view.replyText.getText().toString().equals("老王"));
        // After the profile refreshes, both replyText and fansText show the alias.
        assertEquals("老王", view.fansText.getText().toString());
    }

    /** The data binding that the activity's content view carries. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T binding(Activity activity) {
        // The first child of the content frame is the inflated layout root, which carries its
        // binding. The unchecked cast lets each caller choose the binding type, and a wrong choice
        // fails with a ClassCastException where the result is used.
        return (T) DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    static UserVO detail(Integer id) {
        try {
            // Turns any failure into an AssertionError, so lambdas and tests without a throws
            // clause can call it.
            return UserApi.getDetail(id).blockingFirst();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the screen asked for, with its intent. */
    static Activity open(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once. If nothing was started, the null intent makes getComponent throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the action-sheet button with this title. */
    static void clickSheet(String title) {
        // The sheet is shown asynchronously. Once it is up, its content panel is searched depth
        // first for the title.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup panel = (ViewGroup) sheet.findViewById(android.R.id.content);
        View button = find(panel, title);
        assertNotNull(title, button);
        button.performClick();
        idleUntil(() -> true);
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given text exactly; it
        // returns null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
