package app.checks2

import app.builtins2.BuiltIns
import app.builtins2.PrimitiveType
import app.types.KotlinType

/**
 * Supplies the expected type for return-type checks that require Boolean.
 */
object BooleanReturnType : (BuiltIns) -> KotlinType {
    override fun invoke(builtIns: BuiltIns): KotlinType {
        return builtIns.getPrimitiveType(PrimitiveType.BOOLEAN)
    }
}
