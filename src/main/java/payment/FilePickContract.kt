package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens the system picker for an image or any file; the result carries the request's limit and kind. */
class FilePickContract : ActivityResultContract<FileResult, FileResult>() {
    private var request = FileResult(null, 0, FileType.Any)

    override fun createIntent(context: Context, input: FileResult): Intent {
        request = input
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (input.fileType == FileType.Image) "image/*" else "*/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FileResult =
        request.copy(uri = if (resultCode == Activity.RESULT_OK) intent?.data else null)
}
