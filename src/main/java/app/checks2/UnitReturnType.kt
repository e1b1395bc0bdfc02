package app.checks2

import app.builtins2.BuiltIns
import app.types.KotlinType

/**
 * Supplies the expected type for return-type checks that require Unit.
 */
object UnitReturnType : (BuiltIns) -> KotlinType {
    override fun invoke(builtIns: BuiltIns): KotlinType {
        return builtIns.unitType
    }
}
