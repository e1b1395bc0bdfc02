package app.lambdas

import app.network2.FunctionAdapter
import android.net.Uri
import app.callback.FunctionCallback
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter
import app.contact2.ContactListFunction
import app.contact2.ThrowableHandlerFunction
import disposable.DisposableHelper
import download.DownloadHelper
import mapper.MapperAdapter
import okhttp3.ResponseBody
import presenter.PresenterFunction
import java.util.Locale

// Several unrelated callbacks share this class; caseIndex selects which body runs.
class MultiCaseLambda(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Each case casts p1 and receiver without checking them; constructing with a mismatched
        // caseIndex throws ClassCastException here.
        return when(caseIndex){
            0 ->{ val projection = p1 as pf.f1_2
                if (projection.d()) {
                    "*"
                } else {
                    val oldProjection = projection.c()
                    val type = projection.b()
                    val typeDescription = (receiver as bf.d_2).u(type)
                    // An INVARIANT projection renders as the bare type. Any other projection is
                    // prefixed with its own string form and a space.
                    if (oldProjection == pf.r1_2.INVARIANT) {
                        typeDescription
                    } else {
                        "$oldProjection $typeDescription"
                    }
                } }
            1 -> { val it = p1 as rd.d_2
                kotlin.text.q_2.k0(receiver as CharSequence, it)
            }
            // The throwable is never inspected; any error cancels the receiver.
            2 -> { val it = p1 as Throwable
                (receiver as lg.b<*>).cancel()}
            3 -> {  val body = p1 as ResponseBody
                val url = receiver as String
                val parsed: Uri? = Uri.parse(url)
                val fileNameWithExtSegments =
                    parsed?.lastPathSegment?.split(".")?.toTypedArray()
                val fileNameWithExt = ""
                // With segment "report.PDF" the split gives ["report", "PDF"], so the extension is
                // "PDF". A segment with no dot, or a null Uri, gives "".
                val extension = if (fileNameWithExtSegments != null && fileNameWithExtSegments.size > 1) fileNameWithExtSegments[fileNameWithExtSegments.size - 1] else fileNameWithExt
                // Locale.ROOT keeps lowercasing independent of the device locale. Only the
                // comparison uses the lowered form; save receives the original case.
                val extensionLower = extension.toLowerCase(Locale.ROOT)
                if (extensionLower.equals("pdf")) {
                    val fileName = Uri.parse(url)?.lastPathSegment ?: ""
                    // Only pdf downloads keep their file name, and only when the last segment is
                    // non-empty. Every other download passes null.
                    if (fileName.isNotEmpty()) {
                        DownloadHelper.save(body, extension, fileName)
                    } else {
                        DownloadHelper.save(body, extension, null)
                    }
                } else {
                    DownloadHelper.save(body, extension, null)
                } }
            4 -> { val it = p1 as Throwable
                (receiver as Function1<String, Unit>).invoke(      AppUtils.GENERIC_ERROR_MESSAGE)
                Unit }
            else -> { val it = p1 as ArrayList<*>
                val presenter = receiver as MultipleContactPresenter
                val single = tc.d_2(
                    tc.c_2(kc.l_2.a(it), MapperAdapter(ContactListFunction(presenter, 0), 4))
                        .d(yc.a_2.b),
                    lc.a_2.a()
                )
                val disposable = io.reactivex.internal.observers.c_2(
                    FunctionCallback(PresenterFunction(presenter, 1), 6),
                    FunctionAdapter(ThrowableHandlerFunction.LOG_INSTANCE, 8)
                )
                single.b(disposable)
                // The disposable is tracked against the presenter's lifecycleOwner only after the
                // subscription has started.
                DisposableHelper.track(disposable, presenter.lifecycleOwner)
                Unit
            }
        }
        }
}
