/*
 * Runs a camera scanning screen that identifies a merchant either from a decoded code or from a
 * number typed into a box, passing it to the view model's fetchMerchantId and leaving the outcome
 * to an observer of the view model's result. onCreate checks the layout's required views, builds
 * the binding, view model and CodeScanner, wires the click listeners, and asks for camera
 * permission if it is missing. The preview starts in onResume and after a successful grant, and
 * the scanner's resources are released in onPause. Scanner errors and a denied permission both
 * finish the activity. The camera callback steps the zoom on its early updates and then detaches
 * itself, while resumeScanning and enableCodeScanner switch decoding back on after a pause.
 */
package com.dorvavo.captain.raiseTicket.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import com.dorvavo.captain.R
import kotlinx.coroutines.launch

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.scanner.view.CodeScannerView

import app.base.BaseLocationActivity
import app.callbacks.NavClickListener
import app.ui.handlers.ScannerClickListener
import app.ui.handlers.ActivityResultObserver

import app.ui.handlers.ActivityClickListener
import app.ui.handlers.LeadingCharTrimWatcher
import app.ui.handlers.RaiseTicketViewModel
import app.ui.handlers.fetchMerchantId

import app.ui.binding.CodeScanBinding

import camera.CodeScanner
import camera.FocusMode
import camera.ScanMode

import callbacks.CameraCallback
import callbacks.ErrorListener
import callbacks.ScanResultListener

import repository.TicketRepository

import viewmodel.ViewModelFactory

import app.util2.Analytics

class RaiseTicketActivity : BaseLocationActivity(), ScanResultListener, CameraCallback, ErrorListener {

    lateinit var codeScanner: CodeScanner
    /**
     * Counts onCameraUpdate calls and drives the zoom sequence there; it stops changing once the
     * callback is detached after the tenth call.
     */
    var callbackCount = 0
    var zoomQueried = false
    /**
     * Holds 99 until the first camera update replaces it with the camera's reported maximum zoom.
     */
    var maxZoom = 99
    lateinit var viewModel: RaiseTicketViewModel
    /**
     * A Lazy, so callers read mainHandler.value; the Handler is built on first access and is
     * always bound to the main looper, whichever thread asks.
     */
    val mainHandler = lazy(MainLooperHandlerFactory)

    /** Posted 2000 ms after a zoom tap; one instance, so a later tap's removeCallbacks finds it. */
    val resumeScanning = Runnable { enableCodeScanner(this) }

    lateinit var mBinding: CodeScanBinding

    /**
     * The decoded text is used directly as the merchant id; for example, text M123 is looked up as
     * M123 and logged as qr_scan_M123.
     */
    override fun onDecoded(result: Result) {
        AppUtils.vibrate(this)
        val merchantId = result.text
        viewModel.viewModelScope.launch {
            // Null goes first and the decoded id second, the reverse of the number button, which
            // passes the typed mobile first and null second.
            viewModel.fetchMerchantId(null, merchantId)
        }
        Analytics.broadcast("raise_ticket_scanner_decode", "qr_scan_$merchantId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_raise_ticket, null, false)
        // Every required child view must be present; the id being checked is reported when one is missing
        var missingId = R.id.align_qr_tv
        // Returns null from the first lookup that finds nothing, and the elvis below throws with
        // the name of missingId; for example, a layout without number_box fails with that id's
        // resource name. Views checked only for presence are not kept in the binding.
        val binding = run {
            if (ViewBindings.findChildViewById<TextView>(view, R.id.align_qr_tv) == null) return@run null
            missingId = R.id.back_btn
            val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn) ?: return@run null
            missingId = R.id.code_scanner_view
            val scannerView = ViewBindings.findChildViewById<CodeScannerView>(view, R.id.code_scanner_view) ?: return@run null
            missingId = R.id.company_logo_iv
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.company_logo_iv) == null) return@run null
            missingId = R.id.header
            if (ViewBindings.findChildViewById<TextView>(view, R.id.header) == null) return@run null
            missingId = R.id.line
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.line) == null) return@run null
            missingId = R.id.number_box
            val numberBox = ViewBindings.findChildViewById<EditText>(view, R.id.number_box) ?: return@run null
            missingId = R.id.number_btn
            val flashButton = ViewBindings.findChildViewById<ImageView>(view, R.id.number_btn) ?: return@run null
            missingId = R.id.number_input
            if (ViewBindings.findChildViewById<CardView>(view, R.id.number_input) == null) return@run null
            missingId = R.id.or_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.or_container) == null) return@run null
            missingId = R.id.scan_code
            if (ViewBindings.findChildViewById<TextView>(view, R.id.scan_code) == null) return@run null
            missingId = R.id.zoom_in_iv
            val galleryButton = ViewBindings.findChildViewById<ImageView>(view, R.id.zoom_in_iv) ?: return@run null
            missingId = R.id.zoom_out_iv
            val helpButton = ViewBindings.findChildViewById<ImageView>(view, R.id.zoom_out_iv) ?: return@run null
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            CodeScanBinding(
                view as ConstraintLayout,
                backButton,
                scannerView,
                numberBox,
                flashButton,
                galleryButton,
                helpButton
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Assigned before any listener is wired, because the click handlers below read mBinding.
        mBinding = binding

        setContentView(view)
        val repository = TicketRepository()
        val viewModelProviderFactory = ViewModelFactory(repository)
        // ViewModelProvider returns the existing instance for this activity if one exists, so the
        // factory and repository are used only when a new view model is created.
        viewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        )[RaiseTicketViewModel::class.java]

        // number_btn looks the merchant up by the mobile typed in the number box.
        mBinding.flashButton.setOnClickListener {
            // Read when the button is tapped, so the current contents are sent; an empty box sends
            // an empty string.
            val mobile = mBinding.codeInput.text.toString()
            viewModel.viewModelScope.launch { viewModel.fetchMerchantId(mobile, null) }
        }
        mBinding.backButton.setOnClickListener(
            ActivityClickListener(this, 0),
        )

        mBinding.codeInput.addTextChangedListener(LeadingCharTrimWatcher(this))
        // Built only after the binding exists, because it needs the scanner view.
        codeScanner = CodeScanner(this@RaiseTicketActivity, mBinding.scannerView)
        codeScanner.initialize()
        codeScanner.setFormats(
            if (intent?.getBooleanExtra("bar", false) == true) {
                listOf(
                    BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E,
                    BarcodeFormat.CODABAR,
                    BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128,
                    BarcodeFormat.EAN_8,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.AZTEC,
                    BarcodeFormat.ITF
                )
            } else {
                listOf(BarcodeFormat.QR_CODE)
            }
        )
        codeScanner.setAutoFocusMode(FocusMode.SAFE)
        codeScanner.autoFocusInterval = 1000
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.setAutoFocusEnabled(true)
        codeScanner.setFlashEnabled(false)
        // This activity receives decodes, errors and camera updates, so onDecoded, onError and
        // onCameraUpdate below are the scanner's entry points.
        codeScanner.setDecodeCallback(this)
        codeScanner.errorCallback = this
        codeScanner.cameraCallback = this

        mBinding.galleryButton.setOnClickListener(
            ScannerClickListener(this, 0)
        )
        mBinding.helpButton.setOnClickListener(
            NavClickListener(this, 2)
        )

        viewModel.result.observe(
            this,
            ActivityResultObserver(this, 0)
        )

        // On the first permission not granted, the whole array is requested once and the loop
        // stops, so a single dialog covers every entry; request code 10 is the one checked in
        // onRequestPermissionsResult.
        for (permission in PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(baseContext, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@RaiseTicketActivity, PERMISSIONS, 10)
                break
            }
        }
    }

    override fun onError(thrown: Throwable) {
        // Any scanner error ends the screen with RESULT_CANCELED and a fallback extra set to true,
        // which the caller can read from the result intent.
        val intent = Intent()
        intent.putExtra("fallback", true)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun onPause() {
        // Released before super.onPause so the camera is freed while the activity is still
        // pausing; onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass.
        if (requestCode == 10) {
            // Re-checks the real permission state rather than grantResults; one missing permission
            // shows the toast and finishes, and the return keeps startPreview from running.
            for (permission in PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(baseContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
            }
            codeScanner.startPreview()
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    // Steps the zoom on a few early camera callbacks, then detaches the callback
    override fun onCameraUpdate(camera: Camera) {
        // Reads the maximum zoom only on the first update; zoomQueried prevents later reads.
        if (!zoomQueried) {
            zoomQueried = true
            maxZoom = camera.parameters.maxZoom
        }
        // Pre-increment, so the first call sees 1; on the tenth call the count becomes 10, the
        // callback is removed and no further zoom steps run.
        if (++callbackCount > 9) {
            codeScanner.cameraCallback = null
            return
        }
        // Calls 3, 5, 7 and 9 set zoom 5, 10, 5 and 0, stepping in and back out; a failing step is
        // only logged and later steps still run.
        when (callbackCount) {
            3 -> try {
                codeScanner.setZoom(5, camera)
            } catch (thr: Throwable) {
                Analytics.logException(thr)
            }
            5 -> try {
                codeScanner.setZoom(10, camera)
            } catch (thr: Throwable) {
                Analytics.logException(thr)
            }
            7 -> try {
                codeScanner.setZoom(5, camera)
            } catch (thr: Throwable) {
                Analytics.logException(thr)
            }
            9 -> try {
                codeScanner.setZoom(0, camera)
            } catch (thr: Throwable) {
                Analytics.logException(thr)
            }
        }
    }

    /**
     * Implements Function0 so the single object can be passed straight to lazy as the initializer.
     */
    private object MainLooperHandlerFactory : Function0<Handler> {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    companion object {
        /**
         * Exposed as a plain static field, and the same array is used both to check and to request
         * permissions.
         */
        @JvmField
        val PERMISSIONS = listOf(
            Manifest.permission.CAMERA
        ).toTypedArray()

        /**
         * Static so code holding only the activity can resume decoding after a zoom pause (and
         * turn autofocus back on). It needs codeScanner to be set, which happens in onCreate.
         */
        @JvmStatic
        fun enableCodeScanner(activity: RaiseTicketActivity) {
            // Re-registers the activity as the decode callback before scanning is turned on, so
            // the next decode reaches onDecoded.
            activity.codeScanner.setDecodeCallback(activity)
            activity.codeScanner.setScanning(true)
            activity.codeScanner.setAutoFocusEnabled(true)
        }
    }
}
