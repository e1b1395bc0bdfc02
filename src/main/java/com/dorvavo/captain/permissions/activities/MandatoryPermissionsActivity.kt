package com.dorvavo.captain.permissions.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseLocationActivity
import app.ui.binding.CheckableListBinding
import app.util2.Analytics
import com.dorvavo.captain.R
import com.dorvavo.captain.permissions.adapter.PermissionsAdapter
import io.reactivex.disposables.Disposable
import ui.permissions.ClickHandler
import ui.permissions.PermissionCheckListener

/**
 * Asks for the permissions the app cannot work without. Allow stays disabled until the terms box
 * is ticked; once all are granted the screen finishes back to the one that opened it. With extra
 * location_mock it says a mock location was found.
 */
class MandatoryPermissionsActivity : BaseLocationActivity() {

    lateinit var mBinding: CheckableListBinding

    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = CheckableListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (intent.getBooleanExtra("location_mock", false)) {
            mBinding.titleText.setText(R.string.permissions_mock_location)
        }
        mBinding.itemList.layoutManager = LinearLayoutManager(this)
        mBinding.itemList.adapter = PermissionsAdapter(requiredPermissions)
        mBinding.button.isEnabled = mBinding.checkBox.isChecked
        mBinding.checkBox.setOnCheckedChangeListener(PermissionCheckListener(this))
        mBinding.button.setOnClickListener { requestPermissions() }
    }

    private fun requestPermissions() {
        request?.dispose()
        request = permissionsManager.request(REQUEST_CODE, requiredPermissions, false).subscribe({ result ->
            if (result.granted) {
                goOn()
            } else if (result.isPermanentlyDenied) {
                openAppSettings()
            }
        }, { Analytics.report(it) })
    }

    /** This app's settings page, its result under request code 1555 (SETTINGS_REQUEST_CODE). */
    private fun openAppSettings() {
        ClickHandler(this, 0).onClick(null)
    }

    /**
     * The caller's BaseLocationActivity.onResume turns location on once all are granted; a caller
     * that asked for a result (RetryAction) hears RESULT_OK.
     */
    private fun goOn() {
        setResult(RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST_CODE && permissionsManager.areAllGranted(requiredPermissions)) {
            goOn()
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 1554
        const val SETTINGS_REQUEST_CODE = 1555
    }
}
