package app.lambdas

import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity

// Several unrelated callbacks share this class; caseIndex selects which body runs.
class DispatchLambda(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The receiver and p1 are cast unchecked, so caseIndex must match the receiver's type.
        return when(caseIndex) {
            0 -> {val type = p1 as pf.c0_2
                (receiver as bf.d_2).u(type)
            }
            1 -> {val it = p1 as Throwable
                (receiver as lg.b<*>).cancel()
            }
            2 -> { val it = p1 as af.f_2
                oe.i_2.v(receiver as oe.i_2, it)
            }
            else -> { val it = p1 as String
                val requestCode = HorcruxMultipleContactActivity.REQUEST_CODE

                (receiver as HorcruxMultipleContactActivity).run {
                    // Each emitted search string is forwarded to the presenter's searchSubject.
                    presenter.searchSubject.onNext(it)
                }
            }
        }
    }

}
