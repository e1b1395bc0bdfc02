package app.checks2

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as BuiltIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Supplies the expected type for return-type checks that require Unit.
 */
object UnitReturnType : (BuiltIns) -> KotlinType {
    override fun invoke(builtIns: BuiltIns): KotlinType {
        return builtIns.unitType
    }
}
