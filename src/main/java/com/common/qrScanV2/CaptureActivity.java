/*
 * Ties the surface, camera and decode thread together. Whichever of surfaceCreated and the
 * permission grant comes last opens the camera. One preview frame at a time goes to a background
 * HandlerThread for zxing decoding, and the result comes back to the UI thread, which alone
 * changes camera and done. A read code closes the camera and goes to handleResult; losing the
 * surface or the screen releases the camera.
 */
package com.common.qrScanV2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner. Shows the back camera's preview, decodes preview frames with zxing until a QR code
 * is read, acts on it according to the String extra EXTRA_CODE.S_TYPE, then closes.
 * TYPE_GRAB_ORDER: the code is an order number, grabbed at once (OrderActions.grabZBOrder); on
 * success CommonEvent 15 refreshes the order lists. Needs the CAMERA permission.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Intent extra keys. */
    public static class EXTRA_CODE {
        /** String: what to do with the scanned code, one of EXTRA_CODE_VALUE. */
        public static final String S_TYPE = "type";
    }

    /** Values of EXTRA_CODE.S_TYPE. */
    public static class EXTRA_CODE_VALUE {
        /** The code is an order number to grab. */
        public static final String TYPE_GRAB_ORDER = "grabOrder";
    }

    private static final int REQUEST_CAMERA = 1;

    private TextView tv_back, tv_main_title;
    private SurfaceView surface_view;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private String type;

    /**
     * Used only on the decode thread, so one reader with its hints serves every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    /**
     * Handler on decodeThread's looper, so decoding runs off the UI thread.
     */
    private Handler decodeHandler;
    /** Set once a code is read; later frames are ignored. */
    private volatile boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        tv_main_title.setText(R.string.screens_scan);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // The hints restrict decoding to QR codes, so other barcode formats are not tried, and
        // read their text as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        // Started before the surface callback is added, so decodeHandler exists before any frame
        // can arrive.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        surfaceHolder = surface_view.getHolder();
        surfaceHolder.addCallback(this);
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        // Below Android 6.0 the permission is granted at install, and the runtime check methods do
        // not exist.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Opens only if the surface already exists; otherwise surfaceCreated opens the camera
            // later, now that the permission check passes.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                openCamera();
            }
        } else {
            // A denied or cancelled request (empty grantResults) shows a toast and closes the
            // screen.
            ToastUtil.showToast(mContext, getResources().getString(R.string.screens_no_camera));
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview needs the surface, so losing it releases the camera. surfaceCreated reopens
        // it when the screen comes back, unless a code was already read.
        closeCamera();
    }

    private void openCamera() {
        // Guards against a second open from both surfaceCreated and the permission result, and
        // against reopening after a code was read.
        if (camera != null || done) {
            return;
        }
        try {
            // Camera.open() without an id gives the first back-facing camera, or null when there
            // is none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the on-screen preview for portrait. The frame bytes given to
            // onPreviewFrame stay unrotated and are decoded as delivered.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // A one-shot callback delivers a single frame. onPreviewFrame re-arms it after each
            // failed decode, so frames never queue up.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure while opening, including a busy or missing camera, releases what was
            // opened, shows a toast and closes the screen.
            e.printStackTrace();
            closeCamera();
            ToastUtil.showToast(mContext, getResources().getString(R.string.screens_no_camera));
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, and the field is nulled so
            // later calls and pending frames see no camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One frame at a time: the frame is decoded on the decode thread, and the next frame is asked
     * for only when this one held no code.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames are dropped once a code was read or after the camera closed.
        if (done || camera == null || data == null) {
            return;
        }
        // The size is read here on the UI thread, so the decode thread works only on the byte
        // array and these two ints.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Back on the UI thread, where closeCamera also runs, so camera is checked and
                // used on one thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            return;
                        }
                        if (!TextUtils.isEmpty(text)) {
                            // done is set before closeCamera, so a later surfaceCreated or
                            // permission result cannot reopen the camera.
                            done = true;
                            closeCamera();
                            handleResult(text.trim());
                        } else if (camera != null) {
                            // No code was found, so this asks for the next frame, unless the
                            // camera closed meanwhile.
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /** The preview frame is NV21, whose first width*height bytes are the luminance plane. */
    private String decode(byte[] data, int width, int height) {
        try {
            // Crops nothing: left and top are 0 with the full width and height, and the image is
            // not mirrored. Example: a 1280 by 720 frame gives 921600 luminance bytes read from
            // the start of data.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // decodeWithState keeps the hints set in initData instead of resetting them, as decode
            // would.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Reset after every attempt, success or not, so no state carries over to the next
            // frame.
            reader.reset();
        }
    }

    private void handleResult(String code) {
        // Only the grab-order type acts on the code; a missing or other type just closes the
        // screen.
        if (EXTRA_CODE_VALUE.TYPE_GRAB_ORDER.equals(type)) {
            grabOrder(code);
        } else {
            finish();
        }
    }

    private void grabOrder(String orderNo) {
        OrderActions.grabZBOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success: a toast, then CommonEvent 15 for the order lists.
                // Otherwise the server's error text is shown, and an empty reply shows nothing.
                if (back != null && 1 == back.getStatus()) {
                    ToastUtil.showToast(mContext, "抢单成功");
                    EventBus.getDefault().post(new CommonEvent(15));
                } else if (back != null) {
                    ToastUtil.showToast(mContext, back.getError());
                }
                // The screen closes after any answer, so one scan grabs at most one order.
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also shows a toast and closes the screen; the code is not
                // retried.
                ToastUtil.showToast(mContext, "网络连接失败，请稍后再试！");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
        if (decodeThread != null) {
            // quit drops decode tasks still queued, so frames already posted are not decoded.
            decodeThread.quit();
        }
    }
}
