/*
 * Ties the camera's life to the activity's. onResume opens the camera if the CAMERA permission is
 * held; otherwise it requests the permission and opens the camera from the grant. onPause stops
 * and releases the camera. The camera and the surface can become ready in either order, so both
 * openCamera and surfaceCreated try to start the preview. A denied permission or a camera that
 * cannot be opened finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.ixrelin.wallet.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码: shows the camera preview, decodes its frames with zxing core and returns the first
 * decoded text as RESULT_OK with the extra "recode".
 */
public class QRCodeScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request arrives with an empty grantResults array, so the length test
        // sends that case to finish as well.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        // onResume runs on every return to the screen; this guard stops a second open while a
        // camera is still held.
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or unavailable and returns null when there is
        // no back camera; both cases reach the finish below.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        // Turns only the on-screen preview to portrait; the byte arrays passed to onPreviewFrame
        // are not rotated.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // The surface is not ready yet; surfaceCreated starts the preview.
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Clearing the callback first stops frames from reaching a camera that is about to be
            // released. Nulling the field lets the next openCamera open a new one.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame is NV21: its first width*height bytes are the luminance the reader needs.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read for each frame rather than kept. With a 640x480 preview the source
        // covers the first 307200 bytes.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // HybridBinarizer thresholds the luminance block by block, which copes with uneven
            // lighting across a camera image.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("recode", text));
            finish();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // No code in this frame; wait for the next one.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera opened before the surface existed, startPreview failed quietly in
        // openCamera; this second attempt starts the preview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
