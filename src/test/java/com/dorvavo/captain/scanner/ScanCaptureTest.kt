/*
 * Checks the app's scanner and camera activities by feeding their camera preview a synthetic frame
 * that holds a real QR code or barcode, then reading the result code and intent each activity
 * finishes with. The device() step registers a back and a front camera and grants CAMERA, and
 * show() paints the code into an NV21 buffer and pushes it through the preview callback. Other
 * tests cover the zoom buttons, the size of the picture the camera screen saves, and launching a
 * payment app by its package. A raise-ticket lookup answers from the local BackendServer.
 */
package com.dorvavo.captain.scanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.scanner.CaptainScannerIntentRequest
import app.scanner.LaunchPackageContract
import app.scanner.ScannerContract
import backend.BackendServer
import capture.PictureCaptureListener
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import com.horcrux.riddlediary.scanner.HorcruxScannerActivity
import com.horcrux.riddlediary.scanner.view.CodeScannerView
import com.otaliastudios.cameraview.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import scan.ScanType

/** The scanners decode codes the run shows their camera; the camera screen returns a picture. */
@RunWith(RobolectricTestRunner::class)
class ScanCaptureTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() {
        Device.setUp()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Camera id 0 faces back and id 1 faces front; the camera-screen test relies on cameraType
        // 2 opening id 1.
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT))
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also { it.facing = facing })
    }

    /** The camera shows a frame (NV21, at its preview size) holding [text] drawn as [format]. */
    private fun show(camera: Camera, format: BarcodeFormat, text: String) {
        // The frame is drawn at the preview size the activity configured, so the decoder sees the
        // buffer size it expects.
        val size = camera.parameters.previewSize
        val (w, h) = size.width to size.height
        // The BitMatrix is w × h, and a true cell marks a dark module of the code.
        val code = MultiFormatWriter().encode(text, format, w, h)
        // NV21 is a w×h luma plane followed by w×h/2 chroma bytes, so a 640×480 preview needs
        // 460,800 bytes; luma byte i maps to column i % w and row i / w, dark gets 0 and light -1
        // (255 unsigned), and every chroma byte is -128 (128), the neutral value, giving a grey
        // image.
        shadowOf(camera).invokePreviewCallback(ByteArray(w * h * 3 / 2) { i ->
            if (i >= w * h) -128 else if (code[i % w, i / w]) 0 else -1 })
        // Settles after the callback so the decoder's result reaches the activity before the test
        // checks it.
        Device.settle(50)
    }

    @Test
    fun webScannerReturnsTheQrItSeesOrFallsBackWhenTheCameraFails() {
        // The contract builds the launch intent and also turns the finished activity's code and
        // intent back into a result, the same round trip an activity-result launcher performs.
        val contract = ScannerContract(null)
        val intent = contract.createIntent(app, CaptainScannerIntentRequest(ScanType.Qr, "Scan the shop's QR"))
        val scanner = Robolectric.buildActivity(CaptainScannerActivity::class.java, intent).setup().get()
        assertEquals("Scan the shop's QR", scanner.findViewById<TextView>(R.id.scanText).text)

        // previewCamera is the Camera the scanner view opened; one frame holding this QR must be
        // enough to decode it and finish the activity.
        show(scanner.findViewById<CodeScannerView>(R.id.code_scanner_view).previewCamera, BarcodeFormat.QR_CODE, "upi://pay?pa=shop@bank")
        assertTrue(scanner.isFinishing)
        val result = contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("upi://pay?pa=shop@bank", result.scanData)

        // With no camera registered, the second scanner cannot open one and must finish with
        // RESULT_CANCELED, which parseResult reports through the fallback flag.
        ShadowCamera.clearCameraInfo()
        val failed = Robolectric.buildActivity(CaptainScannerActivity::class.java, intent).setup().get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
        assertTrue(contract.parseResult(shadowOf(failed).resultCode, shadowOf(failed).resultIntent).fallback)
    }

    @Test
    fun horcruxScannerReturnsABarcodeWhenBarIsAsked() {
        // With "bar" set to true, a CODE_128 frame must come back as the "result" extra with
        // RESULT_OK.
        val intent = Intent(app, HorcruxScannerActivity::class.java).putExtra("bar", true)
        val scanner = Robolectric.buildActivity(HorcruxScannerActivity::class.java, intent).setup().get()
        show(scanner.findViewById<CodeScannerView>(R.id.code_scanner_view).previewCamera, BarcodeFormat.CODE_128, "8901234567")
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("8901234567", shadowOf(scanner).resultIntent.getStringExtra("result"))
    }

    @Test
    fun horcruxScannerZoomButtonsZoomInAndOut() {
        val scanner = Robolectric.buildActivity(HorcruxScannerActivity::class.java, Intent(app, HorcruxScannerActivity::class.java)).setup().get()
        // One zoom-in tap must set zoom to 7, and the following zoom-out tap must set it back to
        // 0.
        scanner.findViewById<android.view.View>(R.id.zoom_in_iv).performClick()
        assertEquals(7, scanner.codeScanner.zoom)
        scanner.findViewById<android.view.View>(R.id.zoom_out_iv).performClick()
        assertEquals(0, scanner.codeScanner.zoom)
    }

    /**
     * NATIVE graphics makes the saved picture a real image file that ImageIO can read back below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraScreenReturnsTheTakenPicture() {
        // cameraType 2 must open camera id 1, the front camera registered in device().
        val intent = Intent(app, HorcruxCameraActivity::class.java).putExtra("cameraType", 2)
        val screen = Robolectric.buildActivity(HorcruxCameraActivity::class.java, intent).setup().get()
        // Settles before reading previewCamera so the view has opened its camera.
        Device.settle(50)
        val camera = screen.findViewById<CameraView>(R.id.cameraView).previewCamera
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        // The QR text does not matter here; the frame only gives the preview some content to
        // capture.
        show(camera, BarcodeFormat.QR_CODE, "picture")
        // Clicking R.id.imgCamera takes the picture; the result is read after a further settle.
        screen.findViewById<android.view.View>(R.id.imgCamera).performClick()
        Device.settle(50)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result intent carries the saved file's path under
        // PictureCaptureListener.EXTRA_FILE_PATH.
        val path = shadowOf(screen).resultIntent.getStringExtra(PictureCaptureListener.EXTRA_FILE_PATH)
        val size = camera.parameters.previewSize
        val picture = javax.imageio.ImageIO.read(java.io.File(path))
        // The saved picture must have the preview's width and height.
        assertEquals(size.width to size.height, picture.width to picture.height)
    }

    @Test
    fun paymentAppOpensByItsLaunchIntent() {
        // A MAIN/LAUNCHER filter on a registered activity is what the package manager's
        // launch-intent lookup matches for that package.
        val launcher = ComponentName("com.example.upi", "com.example.upi.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val contract = LaunchPackageContract()
        val intent = contract.createIntent(app, "com.example.upi")
        // createIntent must return that launch intent unchanged: the registered component, and
        // flags 0 with none added.
        assertEquals(launcher, intent.component)
        assertEquals(0, intent.flags)
        // parseResult passes RESULT_OK through even with null data.
        assertEquals(Activity.RESULT_OK, contract.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun raiseTicketZoomInPausesDecodingForTwoSeconds() {
        val screen = Robolectric.buildActivity(RaiseTicketActivity::class.java, Intent()).setup().get()
        // The zoom-in tap on this screen also stops decoding.
        screen.findViewById<android.view.View>(R.id.zoom_in_iv).performClick()
        assertEquals(7, screen.codeScanner.zoom)
        assertFalse(screen.codeScanner.isScanning)
        // Idling the main looper for 2000 ms must restart scanning, so the resume is posted with a
        // delay of at most two seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertTrue(screen.codeScanner.isScanning)
    }

    @Test
    fun raiseTicketFindsTheMerchantByQrOrTypedMobileAndShowsTheErrorForAnUnknownOne() {
        BackendServer.reset()
        // The merchant is keyed by the id "M-42"; its stored mobile is the typed 10 digits with
        // "91" in front, and the typed lookup below must still find it.
        BackendServer.merchants["M-42"] = JsonParser.parseString("""{"mobile":"919876543210","name":"Kiran Stores"}""").asJsonObject
        // Each path builds a fresh screen, because every lookup answer finishes the one it ran on.
        val open = { Robolectric.buildActivity(RaiseTicketActivity::class.java, Intent()).setup().get() }
        // every lookup answer closes the screen; the first request of a fresh JVM can take a second
        val untilClosed = { screen: RaiseTicketActivity ->
            val end = System.currentTimeMillis() + 10_000
            while (!screen.isFinishing && System.currentTimeMillis() < end) Device.settle(50)
        }
        // Types into number_box, taps number_btn and waits up to ten seconds for the screen to
        // close.
        val typeAndFind = { screen: RaiseTicketActivity, mobile: String ->
            screen.findViewById<TextView>(R.id.number_box).text = mobile
            screen.findViewById<android.view.View>(R.id.number_btn).performClick()
            untilClosed(screen)
        }

        val scanned = open()
        // A scanned QR holding the merchant id must finish with RESULT_OK and return that id as
        // "scan_data".
        show(scanned.findViewById<CodeScannerView>(R.id.code_scanner_view).previewCamera, BarcodeFormat.QR_CODE, "M-42")
        untilClosed(scanned)
        assertEquals(Activity.RESULT_OK, shadowOf(scanned).resultCode)
        assertEquals("M-42", shadowOf(scanned).resultIntent.getStringExtra("scan_data"))

        val typed = open()
        // The typed number must return the same merchant id as the scan.
        typeAndFind(typed, "9876543210")
        assertEquals("M-42", shadowOf(typed).resultIntent.getStringExtra("scan_data"))

        val unknown = open()
        // An unknown number shows the "Merchant not found" toast, leaves a FailureState in the
        // view model and still closes the screen.
        typeAndFind(unknown, "9000000000")
        assertEquals("Merchant not found", ShadowToast.getTextOfLatestToast())
        assertTrue(unknown.viewModel.result.value is network.Resource.FailureState)
        assertTrue(unknown.isFinishing)
    }
}
