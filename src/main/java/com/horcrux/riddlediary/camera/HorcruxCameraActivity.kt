/*
 * Hosts a camera preview that asks for the camera permission on creation and, once it is granted,
 * sets up the lens, shutter and flash buttons. A denial or a setup failure ends the activity with
 * a cancelled result. The permission result arrives through a subscription tied to the activity
 * lifecycle, so setupCamera runs only after the user answers. Location updates start in onResume
 * and stop in onPause, and only when both location permissions are already held.
 */
package com.horcrux.riddlediary.camera

import android.Manifest
import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.webview.BaseActivity
import capture.PictureCaptureListener
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.manager.location.LocationManager
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import permissions.GrantResult
import reactive.bindToLifecycle

class HorcruxCameraActivity : BaseActivity() {
    /**
     * Holds the value of the cameraType intent extra: 2 picks the front lens, and any other value
     * picks the back lens.
     */
    private var cameraType = 1
    private lateinit var imgCamera: ImageView
    lateinit var imgFlash: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var cameraPreview: CameraView

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_horcrux_camera)

        imgCamera = findViewById(R.id.imgCamera)
        imgFlash = findViewById(R.id.imgFlash)
        cameraPreview = findViewById(R.id.cameraView)
        progressBar = findViewById(R.id.progressBar)

        // A missing extra keeps 1, which leads to the back camera in setupCamera.
        cameraType = intent.getIntExtra("cameraType", 1)
        // 1888 is the request code of the camera permission request
        val subscription = permissionsManager.request(
            1888,
            arrayOf(Manifest.permission.CAMERA),
            false
        ).subscribe(::handleCameraPermissionResult)
        subscription.bindToLifecycle(this)
        progressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.horcrux_primary_color),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Any exception thrown while configuring the camera is logged and then handled the same way as
     * a denied permission.
     */
    private fun handleCameraPermissionResult(grantResult: GrantResult) {
        if (grantResult.granted) {
            try {
                setupCamera()
            } catch (e: Exception) {
                AppUtils.logException(e)
                finishWithoutPermission()
            }

        } else {
            finishWithoutPermission()
        }
    }


    /**
     * Both the denial path and the setup-failure path end here, so the caller sees RESULT_CANCELED
     * in either case.
     */
    fun finishWithoutPermission() {
        progressBar.visibility = View.GONE
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun setupCamera() {
        cameraPreview.setLifecycleOwner(this)
        cameraPreview.addCameraListener(PictureCaptureListener(this))
        // camera type 2 selects the front camera, which has no flash
        if (cameraType == 2) {
            cameraPreview.facing = Facing.FRONT
            imgFlash.visibility = View.GONE
        } else {
            cameraPreview.facing = Facing.BACK
        }

        imgCamera.setOnClickListener {
            cameraPreview.takePicture()
        }
        imgFlash.setOnClickListener {
            // The flash toggles between two states. TORCH goes to OFF, and any other mode,
            // including the starting one, goes to TORCH, with the icon changed to match.
            cameraPreview.flash = if (cameraPreview.flash == Flash.TORCH) {
                imgFlash.setImageResource(R.drawable.ic_flash_off_black_24dp)
                Flash.OFF
            } else {
                imgFlash.setImageResource(R.drawable.ic_flash_on_black_24dp)
                Flash.TORCH
            }
        }
    }

    /**
     * Location updates are stopped before super.onPause, and only when both fine and coarse
     * location are granted.
     */
    override fun onPause() {
        if (permissionsManager.areAllGranted(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        ) {
            LocationManager.stopLocationUpdates()
        }
        super.onPause()
    }

    override fun onResume() {
        if (permissionsManager.areAllGranted(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        ) {
            LocationManager.checkAndRequestLocation()
        }
        super.onResume()
    }
}
