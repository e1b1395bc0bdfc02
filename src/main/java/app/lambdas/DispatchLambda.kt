/*
 * Routes one argument to one of four callbacks: rendering a type, cancelling a call on error,
 * looking up methods by name in a scope, or pushing a search string. Receiver and argument are
 * cast without checks, so a pair that does not match the index fails with ClassCastException when
 * invoke runs.
 */
package app.lambdas

import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import retrofit2.Call

// Several unrelated callbacks share this class; caseIndex selects which body runs.
class DispatchLambda(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex) {
            0 -> {val type = p1 as SimpleType
                (receiver as DescriptorRendererImpl).renderType(type)
            }
            // The throwable only triggers this case, and the receiver call is cancelled whatever
            // its kind.
            1 -> {val it = p1 as Throwable
                (receiver as Call<*>).cancel()
            }
            2 -> { val it = p1 as Name
                reflection.LazyJavaClassMemberScope.searchMethodsByName(receiver as reflection.LazyJavaClassMemberScope, it)
            }
            else -> { val it = p1 as String
                (receiver as HorcruxMultipleContactActivity).run {
                    // Every index other than 0, 1 and 2 lands here, negative ones included, and
                    // the string is emitted through the presenter's search subject.
                    presenter.searchSubject.onNext(it)
                }
            }
        }
    }

}
