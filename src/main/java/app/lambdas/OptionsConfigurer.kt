package app.lambdas

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames

object OptionsConfigurer : (Options) -> Unit {
    override fun invoke(p1: Options) {
        // getTypes() is read before setTypes, so the new set is built from the current one.
        p1.setTypes(
            LinkedHashSet(
                p1.getTypes() +
                listOf(FqNames.extensionFunctionType, FqNames.contextFunctionTypeParams)
            )
        )
    }

}
