/*
 * Runs a camera scanning screen that returns the first decoded code's text to the caller as the
 * "result" extra with RESULT_OK. onCreate builds the scanner and registers this activity as its
 * decode, error and camera callback, then asks for camera permission if it is missing. onResume
 * starts the preview and onPause releases it. Decoded results and errors arrive through the
 * listener methods and are moved onto the UI thread, while onCameraUpdate runs a short zoom
 * sequence over the first frames.
 */
package com.horcrux.riddlediary.scanner

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.handlers.ScannerClickListener
import callbacks.CameraCallback
import callbacks.ErrorListener
import callbacks.ScanResultListener
import camera.CodeScanner
import camera.FocusMode
import camera.ScanMode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.horcrux.riddlediary.databinding.ActivityHorcruxScannerBinding
import ui.permissions.ClickHandler

class HorcruxScannerActivity : AppCompatActivity(), ScanResultListener, CameraCallback, ErrorListener {

  private companion object {
    /**
     * onRequestPermissionsResult acts only on this request code and ignores results for any other
     * code.
     */
    const val CODE_SCANNER_REQUEST_CODE = 10

    /**
     * The onCreate check and the result handler both loop over this list, so a permission added
     * here is required by both.
     */
    val PERMISSIONS: Array<String> = mutableListOf(
      Manifest.permission.CAMERA
    ).toTypedArray()

    /**
     * Reads the activity's codeScanner, so it can only run after setupScanner has assigned that
     * field.
     */
    fun startScanning(activity: HorcruxScannerActivity) {
      activity.codeScanner.setAutoFocusEnabled(true)
    }
  }

  private lateinit var binding: ActivityHorcruxScannerBinding

  /**
   * Assigned in setupScanner during onCreate. onResume, onPause and the callbacks all use it, so
   * it must be set before any of them run.
   */
  lateinit var codeScanner: CodeScanner
  /**
   * Counts the frames seen by onCameraUpdate, and that count drives the zoom sequence.
   */
  private var frameCount = 0
  /**
   * Makes onCameraUpdate read the camera's maximum zoom only once.
   */
  private var zoomInitialized = false
  /**
   * Overwritten with the camera's reported maximum on the first onCameraUpdate call.
   */
  var maxZoom = 99
  val mainHandler = lazy { Handler(Looper.getMainLooper()) }
  /** Posted 2000 ms after a zoom tap; one instance, so a later tap's removeCallbacks finds it. */
  val resumeScanning = Runnable {
    codeScanner.setDecodeCallback(this)
    codeScanner.setScanning(true)
    startScanning(this)
  }


  /**
   * runOnUiThread makes onQrCodeScanned, which sets the result and finishes, run on the main
   * thread whichever thread delivers the decode.
   */
  override fun onDecoded(result: Result) {
    runOnUiThread { onQrCodeScanned(result) }
  }

  /**
   * The throwable is dropped. Only a short toast is shown, on the main thread, and the screen
   * stays open.
   */
  override fun onError(thrown: Throwable) {
    runOnUiThread { onCameraError() }
  }

  override fun onPause() {
    // Releases the camera before the superclass pause, so it is freed each time the screen leaves
    // the foreground. onResume starts the preview again.
    codeScanner.releaseResources()
    super.onPause()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      CODE_SCANNER_REQUEST_CODE -> {
        // Checking whether user granted the permission or not.
        var permissionsGranted = true
        // Re-checks each permission with checkSelfPermission instead of reading grantResults and
        // stops at the first denial. One missing permission is enough to show the toast and finish
        // the screen.
        for (each in PERMISSIONS) {
          if (ContextCompat.checkSelfPermission(baseContext, each) != PackageManager.PERMISSION_GRANTED) {
            // some permissions are denied
            permissionsGranted = false
            break
          }
        }

        if (permissionsGranted) {
          codeScanner.startPreview()
        } else {
          Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
          finish()
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every return to the foreground, including right after onCreate. When permission is
    // granted later, onRequestPermissionsResult starts the preview again.
    codeScanner.startPreview()
  }

  override fun onCameraUpdate(camera: Camera) {

    // The maximum zoom is taken from the first camera update only.
    if (!zoomInitialized) {
      zoomInitialized = true
      maxZoom = camera.parameters.maxZoom
    }


    // Steps the zoom in and out over the first frames, then stops listening.
    when (++frameCount) {
      // Because of the pre-increment the first frame counts as 1. Frames 3, 5, 7 and 9 set zoom 5,
      // 10, 5 and 0. Frames 1, 2, 4, 6 and 8 do nothing. Frame 10 is the first to clear
      // cameraCallback.
      3 -> codeScanner.setZoom(5, camera)
      5 -> codeScanner.setZoom(10, camera)
      7 -> codeScanner.setZoom(5, camera)
      9 -> codeScanner.setZoom(0, camera)
      else -> if (frameCount > 9) codeScanner.cameraCallback = null
    }
  }

  private fun setupUI() {
    binding.zoomInIv.setOnClickListener(ClickHandler(this, 1))
    binding.zoomOutIv.setOnClickListener(ScannerClickListener(this, 1))
  }

  private fun setupScanner() {
    // Must come before every other codeScanner call here, since it assigns the lateinit field.
    codeScanner = CodeScanner(this, binding.codeScannerView)

    codeScanner.initialize()
    // A null intent or a missing "bar" extra both give false, so the default is QR only.
    val scanBarcodes = intent != null && intent.getBooleanExtra("bar", false)

    codeScanner.setFormats(
      when (scanBarcodes) {
      // Barcode mode accepts 9 formats: QR plus 8 one-dimensional ones.
      true -> listOf(
        BarcodeFormat.QR_CODE,
        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
        BarcodeFormat.EAN_8, BarcodeFormat.EAN_13
      )
      false -> listOf(BarcodeFormat.QR_CODE)
    }
    )

    codeScanner.setAutoFocusMode(FocusMode.SAFE)
    codeScanner.autoFocusInterval = 1000L
    codeScanner.scanMode = ScanMode.SINGLE
    codeScanner.setAutoFocusEnabled(true)
    codeScanner.setFlashEnabled(false)

    codeScanner.setDecodeCallback(this@HorcruxScannerActivity)

    codeScanner.errorCallback = this
    // Routes every ready frame into onCameraUpdate until that method clears the callback.
    codeScanner.cameraCallback = CameraCallback { camera -> onCameraUpdate(camera) }
    setupUI()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityHorcruxScannerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Runs before the permission check, so codeScanner exists when onResume, and later the
    // permission result, call startPreview.
    setupScanner()

    // Checking if the permissions are already granted or not.
    var permissionGiven = true
    for (each in PERMISSIONS) {
      if (ContextCompat.checkSelfPermission(baseContext, each) != PackageManager.PERMISSION_GRANTED) {
        permissionGiven = false
        break
      }
    }

    if (!permissionGiven) {
      // The answer comes back through onRequestPermissionsResult with this request code. When
      // every permission is already granted nothing is requested, and onResume's startPreview is
      // the only start.
      ActivityCompat.requestPermissions(this, PERMISSIONS, CODE_SCANNER_REQUEST_CODE)
    }
  }

  private fun onQrCodeScanned(result: Result) {
    val resultIntent = Intent()
    // The caller reads the decoded text from the "result" extra.
    resultIntent.putExtra("result", result.text)
    setResult(RESULT_OK, resultIntent)
    finish()
  }

  private fun onCameraError() {
    Toast.makeText(this, "error setting up camera", Toast.LENGTH_SHORT).show()
  }


}
