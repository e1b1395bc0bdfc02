/*
 * Holds no mutable state and gathers helpers used across the app for images, package queries,
 * intents, sharing and device feedback. Image intake starts with createImageFile for a camera
 * target. compressImageToBytes then shrinks the decoded bitmap toward a size budget and calls
 * rotateBitmapByExif before JPEG encoding. Screenshots and share images are written to storage and
 * returned as Uris, screenshots through the authority from HorcruxFileProvider. Several helpers
 * catch their failures and pass them to logException, so callers get null or an empty list instead
 * of an exception.
 */
package com.horcrux.riddlediary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import network.NetworkProvider
import core.ContextProvider
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

object AppUtils {

    /**
     * Resolved once, when the object is first touched, so ContextProvider.appContext must already
     * be available by then.
     */
    val GENERIC_ERROR_MESSAGE: String = ContextProvider.appContext.getString(R.string.hc_something_went_wrong)

    /**
     * Reads the EXIF orientation tag from the file at picturePath and returns a new bitmap rotated
     * by 90, 180 or 270 degrees to match. Any other value, including mirrored orientations and a
     * missing tag (read as normal), returns the input bitmap itself; the path must be non-null.
     */
    @Throws(IOException::class)
    fun rotateBitmapByExif(picturePath: String?, bitmap: Bitmap): Bitmap {
        val exif = ExifInterface(picturePath!!)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val matrix = Matrix()
        var rotatedBitmap = bitmap
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90.0f)
                // With the rotation matrix, width and height swap for 90 and 270 degrees, and
                // filter true smooths the resampling.
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180.0f)
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270.0f)
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }

        return rotatedBitmap
    }

    /**
     * Decodes imageFile, scales it down when the file exceeds size treated as kilobytes (compared
     * as size * 1000 bytes), corrects EXIF rotation and returns the JPEG bytes.
     */
    @Throws(IOException::class)
    fun compressImageToBytes(context: AppCompatActivity, imageFile: File, size: Long): ByteArray {

        var bmpPic = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options())
        val imageUri = Uri.fromFile(imageFile)
        val originalFileSize = imageFile.length()
        var compressQuality = 100
        val bytes = ByteArrayOutputStream()

        val originalWidth = bmpPic.width
        val originalHeight = bmpPic.height

        // Ratio of the budget to the file size: size 200 against an 800,000-byte file gives 0.25.
        val compressScale = (size.toFloat() * 1000) / originalFileSize

        val autoCompressQuality = if (compressScale < 1.0f) {
            val ratioOfSides = originalWidth.toFloat() / originalHeight.toFloat()
            if (ratioOfSides > 0.0f) {
                // Scales width by the ratio with a 500-pixel floor and derives height from the
                // aspect ratio: a 4000x3000 photo at 0.25 becomes 1000x750, and at 0.05 the floor
                // gives 500x375.
                val compressedWidth = max((originalWidth * compressScale).toInt(), 500)
                val compressedHeight = (compressedWidth / ratioOfSides).toInt()
                bmpPic = Bitmap.createScaledBitmap(bmpPic, compressedWidth, compressedHeight, true)
            } else {
                val compressedHeight = max((originalHeight * compressScale).toInt(), 500)
                val compressedWidth = (compressedHeight * ratioOfSides).toInt()
                bmpPic = Bitmap.createScaledBitmap(bmpPic, compressedWidth, compressedHeight, true)
            }
            // Already scaled down, so the full quality is kept
            false
        } else {
            (originalFileSize > size * 1000)
        }

        if (autoCompressQuality) {
            compressQuality = (100 * (size * 1000) / originalFileSize).toInt()
        }

        // Rotation runs after scaling, so the smaller bitmap is the one rotated; imageUri.path is
        // the file's own path, where ExifInterface reads the tag.
        val exifRotatedBitmap = rotateBitmapByExif(imageUri.path, bmpPic)
        exifRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bytes)

        return bytes.toByteArray()
    }

    /**
     * Builds a VIEW intent for uri limited to the one package named here; starting it throws
     * ActivityNotFoundException when that package is absent, so callers can check
     * isPackageInstalled first.
     */
    fun createMapsIntent(uri: Uri): Intent {
        val locationIntent = Intent(Intent.ACTION_VIEW, uri)
        locationIntent.setPackage("com.google.android.apps.maps")
        return locationIntent
    }

    fun createImageFile(context: AppCompatActivity): File? {
        // The US locale keeps the timestamp digits ASCII whatever the device language.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName: String = "contoso_img_${timeStamp}_"

        return try {
            // createTempFile adds a unique random part between prefix and suffix, so names do not
            // collide within the same second; if the external Pictures directory is null, Java
            // uses its default temp directory.
            File.createTempFile(imageFileName, ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        } catch (ex: IOException) {
            logException(ex)
            null
        }
    }

    /**
     * Pairs each response with the url that produced it, so a caller merging several requests can
     * tell which answer belongs to which address.
     */
    fun requestUrl(url: String): Single<Pair<String, Any?>> {
        val request = NetworkProvider.httpManager.execute(url)
        val mapper: (Any?) -> Pair<String, Any?> = { response -> url to response }
        return request.map(mapper)
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; that case and a null name
     * both yield false.
     */
    fun isPackageInstalled(context: Activity, packageName: String?): Boolean {
        val pm = context.packageManager
        if (packageName != null) {
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed
            }
        }
        return false
    }

    /**
     * Null is ignored; otherwise the trace is printed and, when ContextProvider has an error
     * handler, passed on to it.
     */
    fun logException(ex: Throwable?) {
        if (ex == null) {
            return
        }

        ex.printStackTrace()

        ContextProvider.errorHandler?.handle(ex)
    }

    /**
     * Returns one 11-character hash per signing certificate, built from the package name and the
     * certificate's character form. A failed package lookup gives an empty list, and a digest
     * failure skips only that signature.
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getAppSignatureHashes(context: AppCompatActivity): ArrayList<String> {
        val appSignatureHashList = ArrayList<String>()
        try {
            val packageManager = context.packageManager
            val appPackageName = context.packageName

            // From API 28, several signers yield the current signer set, while a single signer
            // yields its rotation history, so older certificates are hashed too.
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                with(packageManager.getPackageInfo(appPackageName, PackageManager.GET_SIGNING_CERTIFICATES)) {
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                }
            } else {
                packageManager.getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES).signatures
            }

            signatures.forEach { signature ->
                try {
                    val hashText =
                        "${appPackageName} ${signature.toCharsString()}"
                    val messageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.update(hashText.toByteArray(Charsets.UTF_8))

                    // The first 9 digest bytes are 72 bits, exactly 12 Base64 characters with no
                    // padding, and NO_WRAP stops a trailing line break.
                    val hash = Base64.encodeToString(
                        messageDigest.digest().copyOfRange(0, 9),
                        /* flags= */ Base64.NO_PADDING or Base64.NO_WRAP
                    )

                    // Keeping 11 of those 12 characters gives the final hash.
                    val truncatedBase64 = hash.substring(0, 11)
                    appSignatureHashList.add(truncatedBase64)
                } catch (ex: NoSuchAlgorithmException) {
                    logException(ex)
                }
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            logException(ex)
        }

        return appSignatureHashList
    }

    /**
     * Lists the permissions requested in the app's own manifest; a failed lookup is logged and
     * yields an empty list.
     */
    fun getRequestedPermissions(context: AppCompatActivity): List<String> =
        try {
            listOf(
                *context
                    .packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions
            )
        } catch (ex: PackageManager.NameNotFoundException) {
            logException(ex)
            emptyList()
        }

    /**
     * Saves the bitmap as a JPEG at quality 90 in shared Pictures and returns its content Uri, or
     * null when there is no content resolver.
     */
    fun saveTempShareImage(context: AppCompatActivity, imageBitmap: Bitmap): Uri? {
        val currentTimeMillis = System.currentTimeMillis()
        val tempImageFileName = "temp_share$currentTimeMillis.jpg"
        val resolver = context.contentResolver ?: return null
        var imageUri: Uri?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, tempImageFileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                // Specify the location we want to save the image
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 hides the entry from other apps while bytes are written, and
                // resetting it to 0 after the stream closes publishes it.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // use closes the stream before the pending flag is cleared; a null insert result skips
            // the write.
            imageUri?.let { resolver.openOutputStream(it) }?.use { outputStream ->
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(imageUri!!, values, null, null)
        } else {
            // Before API 29, insertImage inserts and compresses in one call and returns the new
            // item's Uri as a string.
            val imagePath = MediaStore.Images.Media.insertImage(
                resolver,
                imageBitmap,
                tempImageFileName,
                ""
            )
            imageUri = Uri.parse(imagePath)
        }

        return imageUri
    }

    /**
     * Opens an SMS composer addressed to phone with body prefilled; when no app handles smsto, no
     * activity is started.
     */
    @Throws(Exception::class)
    fun sendSms(context: AppCompatActivity, phone: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$phone")
            putExtra("sms_body", body)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Renders the window's root view into a JPEG in app-specific Pictures, named by the current
     * time, and returns a FileProvider Uri for sharing, or null after logging any failure.
     */
    fun captureScreenshot(activity: AppCompatActivity): Uri? {
        val now = Date()
        val stamp = DateFormat.format("yyyy-MM-dd_HH:mm:ss", now)

        return try {
            val dirPictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val saveFileNow = File(dirPictures, "${stamp}.jpg")
            val fos = FileOutputStream(saveFileNow)

            try {
                val view = activity.window.decorView.rootView
                // UNSPECIFIED specs let the view report its full desired size without a parent
                // limit, and layout applies that size before drawing.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(bitmap)
                // Offsetting by the scroll position draws the visible content at the bitmap
                // origin.
                canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
                view.draw(canvas)

                // Save the screenshot to the file
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (ex: Throwable) {
                // A failed capture leaves no open stream and no partial file behind.
                fos.close()
                saveFileNow.delete()
                // Rethrowing hands the error to the outer catch, which logs it and returns null.
                throw ex
            }

            // Shareable content Uri for the screenshot
            FileProvider.getUriForFile(
                activity,
                HorcruxFileProvider.getFileProviderAuthority(),
                saveFileNow
            )
        } catch (ex: Throwable) {
            logException(ex)
            null
        }
    }

    /**
     * Fires a 500 ms one-shot vibration at amplitude 32 on the 1–255 scale. From API 31 it uses
     * VibratorManager's default vibrator, below that the plain vibrator service, and devices
     * without a vibrator are skipped.
     */
    fun vibrate(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.let { vibrationManager ->
                val vibrator = vibrationManager.defaultVibrator
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500L, 32))
                }
            }
        } else {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.let { getVibrator ->
                if (getVibrator.hasVibrator()) {
                    getVibrator.vibrate(VibrationEffect.createOneShot(500L, 32))
                }
            }
        }
    }

    /**
     * Removes spaces and hyphens and keeps the last 10 characters, so "+1 555-123-4567" becomes
     * "+15551234567" and then "5551234567"; empty input is returned unchanged.
     */
    fun normalizePhone(phone: String): String? {
        return if(phone.isNotEmpty()){
            phone.replace(" ", "").replace("-".toRegex(), "").run {
                if(this.length>10){
                    substring(length-10);
                } else{
                    this
                }
            }
        }else{
           return phone
        }
    }

}

/**
 * Extension form, so any caught Throwable can be logged as ex.logException().
 */
fun Throwable.logException() = AppUtils.logException(this)
