/*
 * Runs a camera scanner that returns a decoded QR code or barcode to the activity that started it.
 * onCreate builds the view binding by hand from the inflated layout and reads intent extras that
 * set the prompt text, show the manual-entry controls and choose the accepted formats. It then
 * configures CodeScanner with this activity as the decode, error and camera listener. The
 * lifecycle drives the camera: the preview starts in onResume and again once permission is
 * granted, and resources are released in onPause. A decode or the manual button returns RESULT_OK
 * with scan_data, while a scanner error returns RESULT_CANCELED with a fallback flag.
 */
package com.dorvavo.captain.helperPackages.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import app.util2.Analytics

import callbacks.CameraCallback
import callbacks.ErrorListener
import callbacks.ScanResultListener

import camera.CodeScanner
import camera.FocusMode
import camera.ScanMode

import com.dorvavo.captain.R
import com.google.zxing.BarcodeFormat
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.manager.location.LocationManager
import com.horcrux.riddlediary.scanner.view.CodeScannerView

import databinding.ScannerBinding

import app.secureprefs.PrefsStore

class CaptainScannerActivity: AppCompatActivity(), ScanResultListener, CameraCallback, ErrorListener {

    private lateinit var mBinding: ScannerBinding
    /**
     * Assigned in onCreate; enableCodeScanner and the lifecycle methods read it, so they must not
     * run before onCreate.
     */
    private lateinit var codeScanner: CodeScanner
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Counts camera callbacks to drive the zoom sequence in onCameraUpdate; once the count passes
     * 9, the callback is removed.
     */
    private var cameraCallbackCount = 0
    private var zoomInitialized = false
    /**
     * Replaced by the camera's reported maximum on the first callback; zoomInitialized makes sure
     * this happens only once.
     */
    private var maxZoom = 99
    /**
     * True only if every entry of permissions is granted; with the single CAMERA entry, this is
     * just the camera check.
     */
    fun hasCameraPermission(): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        /**
         * JvmField exposes the array as a static field to Java callers; the same array is passed
         * to requestPermissions.
         */
        @JvmField
        val permissions = mutableListOf(Manifest.permission.CAMERA).toTypedArray()

        /**
         * codeScanner is lateinit, so calling this before the activity's onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun enableCodeScanner(activity: CaptainScannerActivity) {
            activity.codeScanner.setAutoFocusEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view of the scanner layout must be present
        val rootView = layoutInflater.inflate(R.layout.activity_captain_scanner, null, false)
        // Typed Nothing so that it can sit on the right of each elvis operator below; the message
        // names the resource entry of the absent view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        // align_qr_tv and company_logo_iv are only checked for presence; the binding constructor
        // does not take them.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.align_qr_tv) ?: missingView(R.id.align_qr_tv)
        val codeScannerView = ViewBindings.findChildViewById<CodeScannerView>(rootView, R.id.code_scanner_view) ?: missingView(R.id.code_scanner_view)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.company_logo_iv) ?: missingView(R.id.company_logo_iv)
        val enterCode = ViewBindings.findChildViewById<Button>(rootView, R.id.enter_code) ?: missingView(R.id.enter_code)
        val imgKeyboard = ViewBindings.findChildViewById<ImageView>(rootView, R.id.img_keyboard) ?: missingView(R.id.img_keyboard)
        val scanTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.scanText) ?: missingView(R.id.scanText)
        val whiteView = ViewBindings.findChildViewById<View>(rootView, R.id.white_view) ?: missingView(R.id.white_view)
        val zoomInIv = ViewBindings.findChildViewById<ImageView>(rootView, R.id.zoom_in_iv) ?: missingView(R.id.zoom_in_iv)
        val zoomOutIv = ViewBindings.findChildViewById<ImageView>(rootView, R.id.zoom_out_iv) ?: missingView(R.id.zoom_out_iv)
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        mBinding = ScannerBinding(rootView as ConstraintLayout, codeScannerView, enterCode, imgKeyboard, scanTextView, whiteView,
            zoomInIv, zoomOutIv)
        setContentView(mBinding.root)

        // A missing extra yields null, which leaves the text view empty.
        val scanText = intent?.getStringExtra("text")
        mBinding.scanText.text = scanText

        codeScanner = CodeScanner(this, mBinding.codeScannerView)

        // The manual button returns RESULT_OK with an empty scan_data and logs the label
        // qr_scan_fallback, so the caller tells it apart from a decode by the empty string.
        mBinding.enterCode.setOnClickListener {
            finishWithResult("fallback", "")
        }

        // The manual-entry controls change visibility only when the caller passes manual=true;
        // otherwise they keep their layout defaults.
        if (intent != null && intent.getBooleanExtra("manual", false)) {
            mBinding.enterCode.visibility = View.VISIBLE
            mBinding.whiteView.visibility = View.VISIBLE
            mBinding.imgKeyboard.visibility = View.VISIBLE
        }

        codeScanner.initialize()
        // Example: bar=true accepts the eleven listed formats and leaves out QR_CODE; without that
        // extra, only QR_CODE is decoded.
        val list = when {
            intent != null && intent.getBooleanExtra("bar", false) ->
                listOf(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                    BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.ITF)
            else -> listOf(BarcodeFormat.QR_CODE)
        }

        codeScanner.setFormats(list)
        codeScanner.setAutoFocusMode(FocusMode.SAFE)
        codeScanner.autoFocusInterval = 1000L
        // SINGLE mode stops after one result, which fits onDecoded finishing the activity;
        // auto-focus runs every 1000 ms in SAFE mode.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.setAutoFocusEnabled(true)
        codeScanner.setFlashEnabled(false)
        codeScanner.setDecodeCallback(this)
        codeScanner.errorCallback = this
        // Wrapped in a lambda rather than passing this; onCameraUpdate later sets this property to
        // null.
        codeScanner.cameraCallback = CameraCallback { camera ->
            onCameraUpdate(camera)
        }

        mBinding.zoomInIv.setOnClickListener {
        }

        mBinding.zoomOutIv.setOnClickListener {
        }

        // Request code 10 is matched in onRequestPermissionsResult, which starts the preview again
        // once permission is granted.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, permissions, 10)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity with LocationManager before onResume makes its location calls.
        LocationManager.setActivity(this)
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
        // Location is requested only when the walkthrough flag is set and camera permission is
        // held; onPause checks the same condition before stopping updates.
        if (PrefsStore.getBoolean("walk_through_status") && hasCameraPermission())
            LocationManager.checkAndRequestLocation()
    }

    override fun onPause() {
        // Releases the camera before super.onPause each time the activity leaves the foreground;
        // onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
        if (PrefsStore.getBoolean("walk_through_status") && hasCameraPermission())
            LocationManager.stopLocationUpdates()
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // On denial the activity finishes without calling setResult, so the caller receives
        // RESULT_CANCELED with no data.
        if (requestCode == 10) {
            if (hasCameraPermission()) {
                codeScanner.startPreview()
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Zoom sequence over the first nine callbacks: callback 3 sets zoom 5, callback 5 sets 10,
     * callback 7 sets 5, and callback 9 resets it to 0; other counts change nothing.
     */
    override fun onCameraUpdate(camera: Camera) {
        if (!zoomInitialized) {
            zoomInitialized = true
            maxZoom = camera.parameters.maxZoom
        }
        // The pre-increment counts this call before the comparison, so the tenth call takes the
        // else branch and unsubscribes.
        if (++cameraCallbackCount <= 9) {
            when (cameraCallbackCount) {
                // Each setZoom failure is logged and swallowed, so a rejected zoom level does not
                // stop the sequence.
                3 -> try {
                    codeScanner.setZoom(5, camera)
                } catch (e: Throwable) {
                    Analytics.logException(e)
                }
                5 -> try {
                    codeScanner.setZoom(10, camera)
                } catch (e: Throwable) {
                    Analytics.logException(e)
                }
                7 -> try {
                    codeScanner.setZoom(5, camera)
                } catch (e: Throwable) {
                    Analytics.logException(e)
                }
                9 -> try {
                    codeScanner.setZoom(0, camera)
                } catch (e: Throwable) {
                    Analytics.logException(e)
                }
            }
        }
        else codeScanner.cameraCallback = null
    }

    override fun onDecoded(
        result: com.google.zxing.Result
    ) {
        AppUtils.vibrate(this)
        // The decoded text serves as both the payload and the analytics label, giving events such
        // as qr_scan_ followed by the decoded text.
        val scanData = result.toString()
        finishWithResult(scanData, scanData)
    }

    /**
     * Any scanner error ends with RESULT_CANCELED and a boolean fallback extra, unlike the manual
     * button, which uses RESULT_OK.
     */
    override fun onError(thrown: Throwable) {
        val scanIntent = Intent()
        scanIntent.putExtra("fallback", true)
        setResult(Activity.RESULT_CANCELED, scanIntent)
        finish()
    }

    /**
     * Logs under Scanner_decode with the label prefixed by qr_scan_, then returns scan_data with
     * RESULT_OK and closes the activity.
     */
    fun finishWithResult(label: String, scanData: String) {
        val scanIntent = Intent()
        Analytics.logEvent("Scanner_decode", "qr_scan_" + label)
        scanIntent.putExtra("scan_data", scanData)
        setResult(Activity.RESULT_OK, scanIntent)
        finish()
    }
}
