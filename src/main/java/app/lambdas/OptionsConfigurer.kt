package app.lambdas

import cd.h0
import cd.n_2
import app.builtins2.o_2

object OptionsConfigurer : (Options) -> Unit {
    override fun invoke(p1: Options) {
        // getTypes() is read before setTypes, so the new set is built from the current one.
        p1.setTypes(
            h0.f(
                p1.getTypes(),
                n_2.c(o_2.a_2.p, o_2.a_2.q)
            )
        )
    }

}
