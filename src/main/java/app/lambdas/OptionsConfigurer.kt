package app.lambdas

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames

object OptionsConfigurer : (Options) -> Unit {
    override fun invoke(options: Options) {
        // getExcludedTypeAnnotationClasses() is read before setExcludedTypeAnnotationClasses, so the
        // new set is built from the current one.
        options.setExcludedTypeAnnotationClasses(
            LinkedHashSet(
                options.getExcludedTypeAnnotationClasses() +
                listOf(FqNames.extensionFunctionType, FqNames.contextFunctionTypeParams)
            )
        )
    }

}
