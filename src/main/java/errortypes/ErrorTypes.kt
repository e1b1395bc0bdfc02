package errortypes

import collections.EmptyList
import java.util.Collections as f1_2
import kotlin.reflect.jvm.internal.impl.name.Name as ErrorReporter
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor as KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as ModuleCapability
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorClassDescriptor as UnresolvedClassType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity as ErrorMessages
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor as ErrorScope
import kotlin.reflect.jvm.internal.impl.types.error.ErrorPropertyDescriptor as ErrorModulesProvider
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScope as ErrorScopeImpl
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind as ErrorScopeType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType as ErrorTypeImpl
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ThrowingScope as ErrorScopeMarked

object ErrorTypes {
    @JvmField
    val ERROR_SCOPE: ErrorScope = ErrorScope.INSTANCE

    @JvmField
    val UNRESOLVED_CLASS: UnresolvedClassType =
        UnresolvedClassType(ErrorReporter.special(String.format(ErrorMessages.ERROR_CLASS.debugText, "unknown class")))

    @JvmField
    val CYCLIC_SUPERTYPES_TYPE: ErrorTypeImpl =
        createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES)

    @JvmField
    val ERROR_PROPERTY_TYPE: ErrorTypeImpl =
        createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE)

    /**
     * withFlag selects ErrorScopeMarked instead of a plain ErrorScopeImpl; the format params pass
     * through unchanged either way.
     */
    @JvmStatic
    fun createScope(
        kind: ErrorScopeType,
        withFlag: Boolean,
        vararg formatParams: String?
    ): ErrorScopeImpl {
        return if (withFlag) ErrorScopeMarked(
            kind,
            *formatParams
        ) else ErrorScopeImpl(kind, *formatParams)
    }

    @JvmStatic
    fun createScopeNoFlag(kind: ErrorScopeType, vararg formatParams: String?): ErrorScopeImpl {
        return createScope(kind, false, *formatParams)
    }

    @JvmStatic
    fun createErrorType(kind: ErrorTypeKind, vararg formatParams: String?): ErrorTypeImpl {
        // The type gets no arguments, and the same format params feed both the constructor and the
        // type itself.
        return createErrorTypeWithArguments(
            kind,
            EmptyList.INSTANCE,
            createConstructor(kind, *formatParams),
            *formatParams
        )
    }

    @JvmStatic
    fun createConstructor(
        kind: ErrorTypeKind,
        vararg formatParams: String?
    ): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, *formatParams)
    }

    @JvmStatic
    fun createErrorTypeWithArguments(
        kind: ErrorTypeKind,
        arguments: List<TypeProjection>,
        constructor: TypeConstructor,
        vararg formatParams: String?
    ): ErrorTypeImpl {
        // The member scope is always an unflagged ERROR_TYPE_SCOPE whose only format param is the
        // constructor's text.
        return ErrorTypeImpl(
            constructor,
            createScopeNoFlag(
                ErrorScopeType.ERROR_TYPE_SCOPE,
                constructor.toString()
            ),
            kind,
            arguments,
            false,
            *formatParams
        )
    }

    @JvmStatic
    fun isError(type: KotlinType?): Boolean {
        // Null is never an error; otherwise the descriptor, its container, or identity with
        // ERROR_SCOPE counts.
        return (type != null
                && (type is UnresolvedClassType || type.containingDeclaration is UnresolvedClassType || type === ERROR_SCOPE))
    }

    @JvmField
    val ERROR_MODULES: Set<ModuleCapability> =
        f1_2.singleton(ErrorModulesProvider())
}
