package com.elbetor.app;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a QR code from the camera preview. The decoded text goes back to the caller (request 23)
 * with result code 32 in the "result" extra.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** 扫码成功的结果码 */
	public static final int RESULT_SCAN = 32;
	
	private ImageView back;
	private SurfaceView preview;
	private View viewfinder;
	/** The open camera, between onResume and onPause; tests feed it frames through the shadow camera. */
	Camera camera;
	private int previewWidth, previewHeight;
	private boolean hasSurface = false;
	/** True while a frame is being decoded; frames arriving meanwhile are skipped. */
	private boolean decoding = false;
	private final QRCodeReader reader = new QRCodeReader();
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();

	@Override
	protected int initPageLayoutID() {
		return R.layout.camera;
	}

	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.c_back);
		preview = (SurfaceView) findViewById(R.id.preview_view);
		viewfinder = findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The viewfinder is a square frame over the middle of the preview.
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke((int) (2 * mDisplayMetrics.density), getResources().getColor(R.color.viewfinder_frame));
		viewfinder.setBackgroundDrawable(frame);
		SurfaceHolder holder = preview.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			LogPrinter.debugError("CaptureActivity: camera not available, " + e);
		}
		if (camera == null) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// The screen is portrait and the sensor landscape.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decoder.shutdownNow();
		super.onDestroy();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			LogPrinter.debugError("CaptureActivity.startPreview(): " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Receives each preview frame (NV21) on the main thread and decodes it on the decoder thread.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding || data == null || isFinishing()) {
			return;
		}
		decoding = true;
		final int width = previewWidth, height = previewHeight;
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						decoding = false;
						if (text != null && !isFinishing()) {
							Intent intent = new Intent();
							intent.putExtra("result", text);
							setResult(RESULT_SCAN, intent);
							finish();
						}
					}
				});
			}
		});
	}

	/**
	 * The text of the QR code in the frame's luminance (the Y plane that leads NV21), or null if the
	 * frame holds none.
	 */
	private String decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
