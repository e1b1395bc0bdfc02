/*
 * Stand-in for kotlin-reflect's KTypeImpl (internal to kotlin-reflect): a KType backed by a compiler
 * type. Called member only: type.
 */
package reflection

import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface KTypeImpl : KType {
    val type: KotlinType
}
