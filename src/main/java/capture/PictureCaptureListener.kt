package capture

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.horcrux.riddlediary.AppUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult

/**
 * Hands a taken picture back to the caller: the JPEG is written to a new image file and its path
 * returned as [EXTRA_FILE_PATH] with RESULT_OK. A camera error or a file that cannot be written
 * returns RESULT_CANCELED.
 */
class PictureCaptureListener(private val activity: AppCompatActivity) : CameraListener() {

    companion object {
        const val EXTRA_FILE_PATH = "file_path"
    }

    override fun onPictureTaken(result: PictureResult) {
        val file = AppUtils.createImageFile(activity)
        if (file == null) {
            activity.setResult(Activity.RESULT_CANCELED)
        } else {
            file.writeBytes(result.data)
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILE_PATH, file.absolutePath))
        }
        activity.finish()
    }

    override fun onCameraError(exception: CameraException) {
        AppUtils.logException(exception)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
