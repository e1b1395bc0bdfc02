/*
 * Reacts to the agreement checkbox. It logs an analytics event named footer_i_agree_true or
 * footer_i_agree_false, then enables the binding's button only while the box is checked.
 */
package ui.permissions

import android.widget.CompoundButton
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity

class PermissionCheckListener(val activity: MandatoryPermissionsActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AnalyticsManager.trackEventWithPayload(
            "footer_i_agree_" + isChecked,
            "click",
            "permission_page"
        )
        activity.mBinding.button.isEnabled = isChecked
    }
}
