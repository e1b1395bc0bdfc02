package pelriria

import be.y0_2
import be.z0_2
import pf.q1_2

internal object ClassifierPredicate : (q1_2) -> Boolean {
    /**
     * True for y0_2 or z0_2 classifiers; any other classifier, including null, gives false.
     */
    override fun invoke(kotlinType: q1_2): Boolean = when (kotlinType.J0().b()) {
        is y0_2, is z0_2 -> true
        else -> false
    }
}
