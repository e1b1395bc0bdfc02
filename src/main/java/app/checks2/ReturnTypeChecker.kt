/*
 * Checks that a function descriptor's declared return type equals one fixed built-in type. The
 * expected type is given as a function that picks it out of a KotlinBuiltIns. Each nested subclass
 * exposes one shared instance in its companion, for Boolean, Int and Unit.
 */
package app.checks2

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

abstract class ReturnTypeChecker(
    typeName: String,
    private val expectedType: (KotlinBuiltIns) -> KotlinType
) : Checker {
    /**
     * With typeName "Int" this reads "must return Int".
     */
    override val description: String = "must return $typeName"

    override fun check(functionDescriptor: FunctionDescriptor): Boolean {
        // The expected type is looked up on each call from the built-ins of the descriptor's own
        // module, then compared by equality, so only an equal type passes.
        return functionDescriptor.returnType == expectedType(DescriptorUtilsKt.getBuiltIns(functionDescriptor))
    }

    class BooleanReturnChecker(
        typeName: String,
        expectedType: (KotlinBuiltIns) -> KotlinType
    ) : ReturnTypeChecker(typeName, expectedType) {

        companion object {
            val BOOLEAN_CHECKER = BooleanReturnChecker("Boolean", BooleanReturnType)
        }
    }


    class IntReturnChecker(
        typeName: String,
        expectedType: (KotlinBuiltIns) -> KotlinType
    ) : ReturnTypeChecker(typeName, expectedType) {
        companion object {
            val INT_CHECKER = IntReturnChecker("Int", IntReturnType)
        }
    }

    class UnitReturnChecker(
        typeName: String,
        expectedType: (KotlinBuiltIns) -> KotlinType
    ) : ReturnTypeChecker(typeName, expectedType) {
        companion object {
            val UNIT_CHECKER = UnitReturnChecker("Unit", UnitReturnType)
        }
    }

}
