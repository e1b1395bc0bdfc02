package results

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import capture.PictureCaptureListener
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.HorcruxFileProvider
import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import payment.StorageType

/** What the page asks the camera for: the app's camera screen (1 back, 2 front) or the camera app. */
data class CaptureRequest(val storageType: StorageType, val cameraType: Int, val maxSize: Long)

/**
 * Internal: HorcruxCameraActivity returns the picture's path as file_path. External: the camera app
 * writes into a new image file given to it as a content Uri.
 */
class CaptureContract : ActivityResultContract<CaptureRequest, CaptureResult>() {
    private var request: CaptureRequest? = null
    private var file: java.io.File? = null

    override fun createIntent(context: Context, input: CaptureRequest): Intent {
        request = input
        if (input.storageType == StorageType.Internal) {
            return Intent(context, HorcruxCameraActivity::class.java).putExtra("cameraType", input.cameraType)
        }
        file = AppUtils.createImageFile(context as AppCompatActivity)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        file?.let {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, HorcruxFileProvider.getFileProviderAuthority(), it))
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CaptureResult {
        val input = request ?: CaptureRequest(StorageType.External, 1, 0)
        val path = when {
            resultCode != Activity.RESULT_OK -> null
            input.storageType == StorageType.Internal -> intent?.getStringExtra(PictureCaptureListener.EXTRA_FILE_PATH)
            else -> file?.takeIf { it.length() > 0 }?.absolutePath
        }
        return CaptureResult(input.storageType, path, input.maxSize)
    }
}
