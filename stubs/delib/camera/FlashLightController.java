package delib.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Replacement of the maker's library delib (not served): drives the torch of the camera, whose
 * preview runs on the given SurfaceView.
 */
public class FlashLightController {
	private final SurfaceView mSurface;
	private Camera mCamera;

	public FlashLightController(Context context, SurfaceView surface) {
		mSurface = surface;
	}

	/** Opens the camera and starts its preview. */
	public void prepare() {
		if (mCamera != null) {
			return;
		}
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(mSurface.getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	/** Stops the preview and frees the camera. */
	public void release() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void turnOnFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void turnOffFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			params.setFlashMode(mode);
			mCamera.setParameters(params);
		}
	}
}
