/*
 * Shows the signed-in user's id as a QR code sized to its image view. After the view has been
 * measured, ZXing encodes the id into a square bit matrix. That matrix is copied pixel by pixel
 * into a bitmap, which the activity keeps so it can recycle it in onDestroy.
 */
package com.obvavan.fatbook.activity.setting;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivitySettingCodeBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class SettingCodeActivity extends BaseActivity {
    public ActivitySettingCodeBinding binding;
    public UserVO user;
    Bitmap qrBitmap;

    public boolean qrEnabled = true;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_code);
        user = SessionApi.currentUser;

        initView();
    }
    private void initView() {
        binding.setSettingCodeActivity(this);
        viewModel = new ToolbarViewModel(SettingCodeActivity.this, "二维码名片");
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);

        // 布局完成后按图片宽度生成二维码
        binding.qrCodeImage.post(() -> {
            int width = binding.qrCodeImage.getWidth();
            // The width is used for both sides, so the code is square: a 300-pixel-wide view gives
            // a 300 by 300 bitmap.
            qrBitmap = generateQrCode(String.valueOf(user.getId()), width, width);
            binding.qrCodeImage.setImageBitmap(qrBitmap);
        });

    }

    private Bitmap generateQrCode(String content, int width, int height) {
        Bitmap bitmap = null;
        int QR_HEIGHT = height;
        int QR_WIDTH = width;
        QRCodeWriter writer = new QRCodeWriter();
        //定义 “编码集”和“参数类型”
        Map hints = new HashMap();
        // The content's characters are encoded as UTF-8 in the QR data.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix =
                writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // There is one int per pixel, stored row by row: with width 300, pixel (x=2, y=1) is
            // at 1*300+2 = 302.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become dark and unset ones white; RGB_565 has no alpha channel,
                    // so 0x00000000 is drawn as black.
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0x00000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码
            bitmap = Bitmap.createBitmap(pixels, 0, QR_WIDTH, QR_WIDTH, QR_HEIGHT,
                Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // If encoding fails, the stack trace is printed and null is returned, so the image
            // view gets no bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) qrBitmap.recycle();
    }
}
