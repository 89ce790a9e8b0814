/*
 * Opens the camera to scan a QR code. The screen is locked to portrait, and the scanner view is
 * set up with a prompt and a sound resource. On Android M and later, camera permission goes
 * through the runtime request, and a denial finishes the activity. On older versions, an AppOps
 * check made by reflection decides, and an ignored result shows a dialog that closes the screen.
 * The scanner calls onScannerCompletion: a TEXT result opens CaptureResultActivity with the text
 * under "extra_string", then this screen finishes. A null result shows a message and finishes.
 */
package com.obvavan.fatbook.activity.mail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.TextParsedResult;
import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityCaptureBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import java.lang.reflect.Method;

/**
 * 开启相机用于扫描二维码（使用开源项目ZXing）
 *
 */

public class   CaptureActivity extends BaseActivity implements OnScannerCompletionListener {
    public ActivityCaptureBinding binding;
    private Result lastResult;
    /**
     * The same constant serves as the permission request code and as the op number passed to
     * checkOp.
     */
    private static final int REQUEST_CAMERA = 0X1A;
    /**
     * Records the outcome of the permission checks; each branch of requestCameraPermission and the
     * permission callback sets it.
     */
    private boolean cameraPermitted = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_capture);

        // Runs before initViews, so the scanner is set up in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        requestCameraPermission();

    }

    private void initViews(){
        viewModel = new ToolbarViewModel(this,getString(R.string.saosao));
        viewModel.setBack(true);
        binding.setTitleBarViewModel(viewModel);
        binding.setCaptureActivity(this);
        binding.scannerView.setOnScannerCompletionListener(this);
        binding.scannerView.setMediaResId(R.raw.qrcode);
        binding.scannerView.setDrawText("将二维码放入框内", true);
        binding.scannerView.setDrawTextColor(Color.RED);

    }
    @Override
    protected void onResume() {
        // The scanner view's lifecycle follows the activity, and the cached result is cleared so
        // that each resume starts with a fresh scan.
        binding.scannerView.onResume();
        clearLastResult();
        super.onResume();
    }

    @Override
    public void onPause() {

        binding.scannerView.onPause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void clearLastResult() {
        lastResult = null;
    }

    /**
     * 相机权限请求授权
     */
    private void requestCameraPermission() {
        // Runtime permissions exist only from M onward; on older versions the grant comes from the
        // install, so AppOps is asked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                cameraPermitted = true;
            }
        } else {
            // Only MODE_ALLOWED and MODE_IGNORED are handled; any other mode leaves
            // cameraPermitted unchanged and shows no dialog.
            int round = checkOp(REQUEST_CAMERA);
            if (round == AppOpsManager.MODE_ALLOWED) {
                cameraPermitted = true;
            } else if (round == AppOpsManager.MODE_IGNORED) {
                cameraPermitted = false;
                showPermissionDialog();
            }
        }
    }

    /**
     * 6.0以下版本 权限申请(反射)
     */
    private int checkOp(int op) {
        // Starts as allowed, so on versions before KitKat, or when the reflective call fails, the
        // check passes.
        int round = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?>[] classes = new Class[3];
                classes[0] = int.class;
                classes[1] = int.class;
                classes[2] = String.class;
                // noteOp(int, int, String) is looked up by its parameter types and called with the
                // op, the calling uid and this package name.
                Method method = manager.getClass().getDeclaredMethod("noteOp", classes);
                method.setAccessible(true);

                Object[] args = new Object[3];
                args[0] = op;
                args[1] = Binder.getCallingUid();
                args[2] = getPackageName();
                Object invoke = method.invoke(manager, args);
                // A non-Integer return keeps the MODE_ALLOWED default.
                if (invoke instanceof Integer) {
                    round = (int) invoke;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return round;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and closes the screen.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermitted = true;
                } else
                    finish();
                break;
            default:
                // Other request codes fall through to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 无权限是显示警告提示
     */
    private void showPermissionDialog() {
        // The format string takes the camera name twice; the low-permission message is appended to
        // build the dialog text.
        final String desc = String.format(getString(R.string.permission), getString(R.string.camera), getString(R.string.camera));
        final String message = getString(R.string.low_permission, getString(R.string.camera));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.saosao));
        builder.setMessage(desc + message);
        // Both the button and a cancel finish the activity, so dismissing the dialog always leaves
        // the screen.
        builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null raw result means nothing was decoded; the user gets a message and the screen
        // closes.
        if (rawResult == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // When rawResult is non-null, parsedResult is assumed to be non-null too.
            ParsedResultType type = parsedResult.getType();
            Log.i("CaptureActivity", "ParsedResultType: " + type);
            switch (type) {

                case TEXT:
                    // The key "extra_string" is the one CaptureResultActivity reads as the user
                    // id.
                    bundle.putString("extra_string", ((TextParsedResult) parsedResult).getText());
                    resultIntent.putExtras(bundle);
                    // The bundle is passed to gotoPage, and this activity then finishes so that
                    // back does not return to the scanner.
                    gotoPage(CaptureResultActivity.class,bundle);
                    finish();
                    break;
                // Results of any other type are only logged, and the screen stays open.
                default:
                    break;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With a cached result, back restarts the preview at once instead of leaving the
                // screen.
                if (lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void restartPreviewAfterDelay(long delayMS) {
        binding.scannerView.restartPreviewAfterDelay(delayMS);
        // The cache is cleared after the restart, so the next back press leaves the screen.
        clearLastResult();
    }

}
