package com.valdetix.vertify.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 扫码界面: 后置摄像头预览, 每次取一帧在后台线程识别(二维码和常用一维码),
 * 结果通过 CodeUtils.AnalyzeCallback 在主线程回调。
 * 识别到码后停止取帧, 直到调用方调用 restartCamera()。
 * 相机在 onResume 打开, onPause / onDestroyView 释放。相机权限由调用方申请。
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 震动时长, 毫秒 */
    public static final long VIBRATE_DURATION = 200L;
    /** 预览尺寸上限(像素数) */
    public static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    public SurfaceView surfaceView;
    public View viewfinderView;

    public Camera camera;
    public int cameraId = -1;
    public int previewWidth;
    public int previewHeight;
    /** 预览画面的 Surface 是否可用 */
    public boolean hasSurface = false;
    public boolean previewing = false;
    /** 是否在取帧识别: 识别到码后为 false, restartCamera() 后恢复 */
    public boolean scanning = true;
    /** 是否有一帧正在后台识别 */
    public boolean decoding = false;

    public CodeUtils.AnalyzeCallback analyzeCallback;

    public ExecutorService decodeExecutor;
    public MultiFormatReader multiFormatReader;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;

    /** 每次打开/释放相机加 1, 用于丢弃旧相机的识别结果 */
    private int cameraGeneration = 0;

    public CaptureFragment() {
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeExecutor = Executors.newSingleThreadExecutor();
        multiFormatReader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(
                BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        surfaceView = view.findViewById(R.id.preview_view);
        viewfinderView = view.findViewById(R.id.viewfinder_view);
        // 取景框: 透明底, 主色描边
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(ContextCompat.getColor(inflater.getContext(), R.color.transparent));
        frame.setStroke(PublicUtil.dip2px(2), ContextCompat.getColor(inflater.getContext(), R.color.main));
        viewfinderView.setBackground(frame);
        surfaceView.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        releaseCamera();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        hasSurface = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (decodeExecutor != null) {
            decodeExecutor.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // ************* 相机 ************* //

    /**
     * 打开后置摄像头并开始预览和取帧
     */
    public final void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            cameraId = findBackCameraId();
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            if (getContext() != null) {
                PublicUtil.initToast(getContext(), "相机打开失败");
            }
            return;
        }
        cameraGeneration++;
        configureCamera();
        try {
            camera.setDisplayOrientation(getDisplayOrientation());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // Surface 还没有时先开预览, surfaceCreated 里再设置显示
            if (hasSurface) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            return;
        }
        requestFrame();
    }

    /**
     * 停止预览并释放相机, 正在识别的帧结果作废
     */
    public final void releaseCamera() {
        if (camera == null) {
            return;
        }
        cameraGeneration++;
        try {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        camera.release();
        camera = null;
        previewing = false;
    }

    /**
     * 重新开始识别: 识别到码(或失败)后由调用方调用
     */
    public void restartCamera() {
        scanning = true;
        if (camera == null) {
            // 页面不在前台时不打开相机, 回到前台 onResume 会打开并取帧
            if (isResumed()) {
                openCamera();
            }
            return;
        }
        if (!previewing) {
            try {
                camera.startPreview();
                previewing = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        requestFrame();
    }

    /**
     * 向相机要下一帧(一次一帧)
     */
    public final void requestFrame() {
        if (camera == null || !previewing || !scanning || decoding) {
            return;
        }
        try {
            camera.setOneShotPreviewCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private int findBackCameraId() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            // 不知道有几个摄像头: 用 Camera.open() 的默认后置摄像头
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // 没有后置摄像头时用第一个
        return 0;
    }

    private void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    int pixels = size.width * size.height;
                    if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 部分设备不接受参数, 用默认值
            e.printStackTrace();
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    /**
     * 预览方向: 按摄像头安装角度和屏幕方向计算
     */
    private int getDisplayOrientation() {
        int degrees = 0;
        Activity activity = getActivity();
        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (cameraId < 0) {
            // 摄像头信息未知, 按常见的后置摄像头 90 度安装
            return (90 - degrees + 360) % 360;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    // ************* 预览画面 ************* //

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        hasSurface = true;
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        requestFrame();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(null);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            previewing = false;
        }
    }

    // ************* 识别 ************* //

    /**
     * 相机送来一帧(NV21), 交给后台线程识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning || decoding || camera == null || data == null) {
            return;
        }
        final int width = previewWidth;
        final int height = previewHeight;
        if (width <= 0 || height <= 0 || data.length < width * height) {
            requestFrame();
            return;
        }
        decoding = true;
        final int generation = cameraGeneration;
        try {
            decodeExecutor.execute(() -> {
                DecodeResult result = decode(data, width, height);
                mainHandler.post(() -> onDecoded(generation, result));
            });
        } catch (RejectedExecutionException e) {
            decoding = false;
        }
    }

    /**
     * 主线程: 有码则停止取帧并回调, 无码则要下一帧
     */
    private void onDecoded(int generation, DecodeResult result) {
        decoding = false;
        if (generation != cameraGeneration || camera == null) {
            // 相机已释放或重开, 结果作废; 相机已重开时向它要下一帧
            requestFrame();
            return;
        }
        if (result == null) {
            requestFrame();
            return;
        }
        scanning = false;
        try {
            camera.setOneShotPreviewCallback(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (analyzeCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(result.text)) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(result.bitmap, result.text);
        }
    }

    /**
     * 后台线程: 识别一帧的亮度平面。先按原方向识别, 没有结果再转 90 度识别(竖屏时横放的一维码)。
     * @return 识别到的码, 没有码时为 null
     */
    public final DecodeResult decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = decodeSource(source);
        if (result == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 顺时针转 90 度: (x, y) -> (height - 1 - y, x), 新宽度为 height
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
            result = decodeSource(source);
        }
        if (result == null) {
            return null;
        }
        return new DecodeResult(result.getText(), renderThumbnail(source));
    }

    private Result decodeSource(PlanarYUVLuminanceSource source) {
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }

    /**
     * 识别到码的那一帧的灰度缩略图(宽高各一半)
     */
    private Bitmap renderThumbnail(PlanarYUVLuminanceSource source) {
        try {
            int[] pixels = source.renderThumbnail();
            int width = source.getThumbnailWidth();
            int height = source.getThumbnailHeight();
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 一帧的识别结果
     */
    public static class DecodeResult {
        public String text;
        public Bitmap bitmap;

        public DecodeResult(String text, Bitmap bitmap) {
            this.text = text;
            this.bitmap = bitmap;
        }
    }

    // ************* 提示音和震动 ************* //

    /**
     * 识别成功的提示: 响铃模式为正常时播放 msg_warn, 并短震一下
     */
    public void playBeepSoundAndVibrate() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            playBeep(context);
        }
        vibrate(context);
    }

    private void playBeep(Context context) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            MediaPlayer player = MediaPlayer.create(context, R.raw.msg_warn);
            if (player == null) {
                return;
            }
            mediaPlayer = player;
            player.setOnCompletionListener(this::onBeepCompletion);
            player.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void onBeepCompletion(MediaPlayer player) {
        player.release();
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void vibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
