/*
 * Shows a bottom-sheet popup for login errors that can only be closed by its buttons. The binding
 * is inflated lazily from error_popup on first access, which happens in onCreateView.
 * onViewCreated then styles the sheet container, reads the type and message arguments, and splits
 * the message into title, subtitle and description. It picks the icon and button text by type and
 * binds the texts. Taps on the okay button go to BottomSheetClickListener with the raw type
 * string, while the close button notifies listener and dismisses.
 */
package loginerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.notification.BottomSheetClickListener
import com.dorvavo.captain.R
import app.otp.OtpBottomSheetContent
import ui.ErrorPopupBinding
import util.TextViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class PopupDialog : BottomSheetDialogFragment() {

    /**
     * Inflated with no parent, so the first access does the work and later reads reuse the same
     * views.
     */
    val binding: ErrorPopupBinding by lazy {
        val view = layoutInflater.inflate(R.layout.error_popup, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnContinue
        val okayButton = ViewBindings.findChildViewById<TextView>(view, R.id.btnContinue)
        if (okayButton != null) {
            missingId = R.id.error_description
            val errorDescription = ViewBindings.findChildViewById<TextView>(view, R.id.error_description)
            if (errorDescription != null) {
                missingId = R.id.error_description_parent
                val errorDescriptionParent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.error_description_parent)
                if (errorDescriptionParent != null) {
                    missingId = R.id.error_sub_title
                    val errorSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_sub_title)
                    if (errorSubTitle != null) {
                        missingId = R.id.error_title
                        val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_title)
                        if (errorTitle != null) {
                            missingId = R.id.ic_close_btn
                            val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_close_btn)
                            if (closeButton != null) {
                                missingId = R.id.ic_error
                                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_error)
                                if (icon != null) {
                                    // The layout root is cast to CardView; any other root type
                                    // throws ClassCastException here.
                                    return@lazy ErrorPopupBinding(
                                        view as CardView, okayButton, errorDescription, errorDescriptionParent,
                                        errorSubTitle, errorTitle, closeButton, icon
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds that lookup's id, e.g. a
        // missing error_title reports R.id.error_title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Writes title, subtitle and warningDescription to their matching views, in that order.
     */
    fun bindErrorTexts(content: OtpBottomSheetContent) {
        TextViewUtils.setTextOrHide(binding.errorTitle, content.title)
        TextViewUtils.setTextOrHide(binding.errorSubTitle, content.subtitle)
        TextViewUtils.setTextOrHide(binding.errorDescription, content.warningDescription)
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            it.setBackgroundResource(android.R.color.transparent)
            // setMargins takes pixels, so the 16 left and right margins are raw pixel values.
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(16, 0, 16, 0)
            it.layoutParams = params
        }
        // Cancel, outside-touch and drag are all disabled, so only the okay and close buttons
        // close the sheet.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.behavior.isDraggable = false
        val bottomSheetType = arguments?.getString("ARG_BOTTOM_SHEET_TYPE")

        val bottomSheetMessage: String? = arguments?.getString("ARG_BOTTOM_SHEET_MESSAGE")

        // Example: "No access || Try later || Call support" becomes ["No access", "Try later",
        // "Call support"]; a message with fewer parts or a null message leaves the missing fields
        // as "".
        val splitMessage = bottomSheetMessage?.split("||")?.map { it.trim() }

        val errorTitle = splitMessage?.getOrNull(0).orEmpty()
        val errorSubTitle = splitMessage?.getOrNull(1).orEmpty()
        val errorDescription = splitMessage?.getOrNull(2).orEmpty()
        val content = OtpBottomSheetContent(errorTitle, errorSubTitle, errorDescription)
        // The uppercase form with Locale.ROOT is compared to enum names, so "cannot_login" matches
        // CANNOT_LOGIN; null, unknown values and CONTINUE_PROMPT fall to else.
        when (bottomSheetType?.uppercase(Locale.ROOT)) {
            LoginErrorType.CANNOT_LOGIN.name -> {
                binding.icon.setImageDrawable(resources.getDrawable(R.drawable.image_cross))
                binding.okayButton.text = "OKAY"
                bindErrorTexts(content)
            }

            // Gives the same result as CANNOT_LOGIN; only the order of text binding and button
            // labelling differs.
            LoginErrorType.DEVICE_ALREADY_IN_USE.name -> {
                binding.icon.setImageDrawable(resources.getDrawable(R.drawable.image_cross))
                bindErrorTexts(content)
                binding.okayButton.text = "OKAY"
            }

            else -> {
                binding.icon.setImageDrawable(resources.getDrawable(R.drawable.warning))
                bindErrorTexts(content)
                // Only this branch hides the whole description container when the third message
                // part is empty.
                if (errorDescription.isEmpty()) {
                    binding.errorDescriptionParent.visibility = View.GONE
                }
            }
        }


        // Set okayButton listener
        binding.okayButton.setOnClickListener(
            BottomSheetClickListener(1, this, bottomSheetType)
        )

        // Set close button listener
        binding.closeButton.setOnClickListener { listener?.onDismiss(this); dismiss() }
    }

    /**
     * A plain field set by the host; it is not part of the arguments bundle.
     */
    var listener: PopupListener? = null

    interface PopupListener {
        fun onButtonClicked(errorType: LoginErrorType, popup: PopupDialog, openLink: Boolean)
        fun onDismiss(popup: PopupDialog)
    }
}
