package app.lambdas

import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity
import kotlin.reflect.jvm.internal.impl.name.Name as f_2
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl as d_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as c0_2
import retrofit2.Call

// Several unrelated callbacks share this class; caseIndex selects which body runs.
class DispatchLambda(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The receiver and p1 are cast unchecked, so caseIndex must match the receiver's type.
        return when(caseIndex) {
            0 -> {val type = p1 as c0_2
                (receiver as d_2).renderType(type)
            }
            1 -> {val it = p1 as Throwable
                (receiver as Call<*>).cancel()
            }
            2 -> { val it = p1 as f_2
                reflection.LazyJavaClassMemberScope.searchMethodsByName(receiver as reflection.LazyJavaClassMemberScope, it)
            }
            else -> { val it = p1 as String
                (receiver as HorcruxMultipleContactActivity).run {
                    // Each emitted search string is forwarded to the presenter's searchSubject.
                    presenter.searchSubject.onNext(it)
                }
            }
        }
    }

}
