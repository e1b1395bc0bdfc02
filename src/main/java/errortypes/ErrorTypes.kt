/*
 * Supplies shared placeholder descriptors, types and scopes that stand in for entities the
 * reflection type system could not resolve. createErrorType first builds an ErrorTypeConstructor
 * from the kind and format params, then hands it to createErrorTypeWithArguments, which adds an
 * empty argument list and a non-throwing error scope. The fields are initialized in declaration
 * order when the object loads, so the two ready-made error types are built through these same
 * factory calls. isError lets callers recognize any descriptor produced by or nested in these
 * placeholders.
 */
package errortypes

import collections.EmptyList
import java.util.Collections
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScope
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ThrowingScope

object ErrorTypes {
    @JvmField
    val ERROR_MODULE: ErrorModuleDescriptor = ErrorModuleDescriptor.INSTANCE

    /**
     * The special name is the ERROR_CLASS debug text formatted with "unknown class" as its single
     * argument.
     */
    @JvmField
    val UNRESOLVED_CLASS: ErrorClassDescriptor =
        ErrorClassDescriptor(Name.special(String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class")))

    /**
     * Built with no format params, so both the constructor and the type receive an empty vararg
     * array.
     */
    @JvmField
    val CYCLIC_SUPERTYPES_TYPE: ErrorType =
        createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES)

    @JvmField
    val ERROR_PROPERTY_TYPE: ErrorType =
        createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE)

    /**
     * throwExceptions selects ThrowingScope instead of a plain ErrorScope; the format params pass
     * through unchanged either way.
     */
    @JvmStatic
    fun createScope(
        kind: ErrorScopeKind,
        throwExceptions: Boolean,
        vararg formatParams: String?
    ): ErrorScope {
        return if (throwExceptions) ThrowingScope(
            kind,
            *formatParams
        ) else ErrorScope(kind, *formatParams)
    }

    /**
     * Always picks the plain ErrorScope, never ThrowingScope.
     */
    @JvmStatic
    fun createScopeNoFlag(kind: ErrorScopeKind, vararg formatParams: String?): ErrorScope {
        return createScope(kind, false, *formatParams)
    }

    @JvmStatic
    fun createErrorType(kind: ErrorTypeKind, vararg formatParams: String?): ErrorType {
        // The same formatParams feed both the new constructor and the type itself; type arguments
        // are always empty.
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
    ): ErrorType {
        // The scope ignores formatParams: its only parameter is the constructor's string form, and
        // it is always the non-throwing kind.
        return ErrorType(
            constructor,
            createScopeNoFlag(
                ErrorScopeKind.ERROR_TYPE_SCOPE,
                constructor.toString()
            ),
            kind,
            arguments,
            false,
            *formatParams
        )
    }

    /**
     * Only the immediate containing declaration is inspected, so a descriptor nested two levels
     * inside an error class is not reported.
     */
    @JvmStatic
    fun isError(candidate: DeclarationDescriptor?): Boolean {
        // Null is never an error; otherwise the descriptor, its container, or identity with
        // ERROR_MODULE counts.
        return (candidate != null
                && (candidate is ErrorClassDescriptor || candidate.containingDeclaration is ErrorClassDescriptor || candidate === ERROR_MODULE))
    }

    /**
     * Collections.singleton yields an immutable one-element set, created once with a single
     * ErrorPropertyDescriptor shared by every reader.
     */
    @JvmField
    val ERROR_PROPERTY_GROUP: Set<PropertyDescriptor> =
        Collections.singleton(ErrorPropertyDescriptor())
}
