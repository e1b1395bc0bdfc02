package pelriria

import be.y0_2
import be.z0_2
import pf.q1_2

internal object AliasClassifierPredicate : (q1_2) -> Boolean {
    /**
     * True only for a z0_2 classifier whose e_5() is a y0_2; anything else gives false.
     */
    override fun invoke(kotlinType: q1_2): Boolean = when (val descriptor =
        kotlinType.J0().b()) {
        is z0_2 -> descriptor.e_5() is y0_2
        else -> false
    }
}
