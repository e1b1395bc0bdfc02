/*
 * Runs one of six callbacks chosen by caseIndex: rendering a type projection, slicing text by a
 * range, cancelling a call on error, saving a downloaded body, passing a generic error message on,
 * and mapping a contact list off the main thread. Each case casts receiver and argument to its own
 * types, so both must match the index given at construction.
 */
package app.lambdas

import app.network2.FunctionAdapter
import app.contact2.ContactResultFunction
import android.net.Uri
import app.callback.FunctionCallback
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter
import app.contact2.ContactListFunction
import app.contact2.ThrowableHandlerFunction
import com.horcrux.riddlediary.track
import download.DownloadHelper
import okhttp3.ResponseBody
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.jvm.internal.Lambda
import retrofit2.Call
import java.util.Locale

// Several unrelated callbacks share this class; caseIndex selects which body runs.
class MultiCaseLambda(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex){
            0 ->{ val projection = p1 as TypeProjection
                // Star projections render as an asterisk; an invariant projection shows just the
                // rendered type, and any other variance puts its string form in front, separated
                // by a space.
                if (projection.isStarProjection()) {
                    "*"
                } else {
                    val oldProjection = projection.projectionKind
                    val type = projection.type
                    val typeDescription = (receiver as DescriptorRendererImpl).renderType(type)
                    if (oldProjection == Variance.INVARIANT) {
                        typeDescription
                    } else {
                        "$oldProjection $typeDescription"
                    }
                } }
            // The range is inclusive at both ends, so 0..2 on "hello" yields "hel".
            1 -> { val it = p1 as IntRange
                (receiver as CharSequence).substring(it)
            }
            2 -> { val it = p1 as Throwable
                (receiver as Call<*>).cancel()}
            3 -> {  val body = p1 as ResponseBody
                val url = receiver as String
                val parsed: Uri? = Uri.parse(url)
                // The extension is the last dot-separated piece of the final path segment, so
                // .../report.v2.PDF gives PDF; with no dot or no segment it falls back to
                // fileNameWithExt.
                val fileNameWithExtSegments =
                    parsed?.lastPathSegment?.split(".")?.toTypedArray()
                val fileNameWithExt = ""
                val extension = if (fileNameWithExtSegments != null && fileNameWithExtSegments.size > 1) fileNameWithExtSegments[fileNameWithExtSegments.size - 1] else fileNameWithExt
                // Matching uses the root-locale lowercase form, so PDF counts as pdf, but save
                // still receives the extension in its original case.
                val extensionLower = extension.lowercase(Locale.ROOT)
                if (extensionLower.equals("pdf")) {
                    // Only PDF downloads keep a name: the whole last segment, extension included,
                    // is passed if non-empty; every other case passes null.
                    val fileName = Uri.parse(url)?.lastPathSegment ?: ""
                    if (fileName.isNotEmpty()) {
                        DownloadHelper.save(body, extension, fileName)
                    } else {
                        DownloadHelper.save(body, extension, null)
                    }
                } else {
                    DownloadHelper.save(body, extension, null)
                } }
            // The throwable is dropped; the receiver callback gets the fixed generic message and
            // the case returns Unit explicitly.
            4 -> { val it = p1 as Throwable
                (receiver as Function1<String, Unit>).invoke(      AppUtils.GENERIC_ERROR_MESSAGE)
                Unit }
            else -> { val it = p1 as ArrayList<*>
                val presenter = receiver as MultipleContactPresenter
                // The list is mapped by the presenter's contact list function, with subscription
                // on the io scheduler, and the result is delivered on the Android main thread.
                val single = SingleObserveOn(
                    SingleMap(Single.just(it), FunctionAdapter(ContactListFunction(presenter, 0), 4))
                        .subscribeOn(Schedulers.io()),
                    AndroidSchedulers.mainThread()
                )
                // Success values go to the presenter's contact result function; errors go to the
                // logging handler, which asserts the throwable is non-null.
                val disposable = ConsumerSingleObserver(
                    FunctionCallback(object : Lambda<Unit>(1), (Any?) -> Unit { override fun invoke(p1: Any?) = ContactResultFunction(presenter, 0).invoke(p1) }, 6),
                    FunctionAdapter<Throwable, Unit>({ ThrowableHandlerFunction.LOG_INSTANCE(it!!) }, 8)
                )
                // Subscribing starts the work, and the same observer is then passed to track with
                // the presenter's lifecycle owner.
                single.subscribe(disposable)
                disposable.track(presenter.lifecycleOwner)
                Unit
            }
        }
        }
}
