/*
 * Supplies the Unit type from a given KotlinBuiltIns as an expected return type.
 */
package app.checks2

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object UnitReturnType : (KotlinBuiltIns) -> KotlinType {
    override fun invoke(builtIns: KotlinBuiltIns): KotlinType {
        return builtIns.unitType
    }
}
