/*
 * Groups argument and index checks that throw with formatted messages, reflection helpers that
 * wrap Java annotations and compute the JVM erasure of Kotlin types, and a builder for a
 * duplicate-free unmodifiable set. Instances carry only a kind code, which resolve uses to pick
 * one of ten holder lookups. Everything else is static and stateless. erasureOfType and
 * erasureOfClassifier call each other, walking type-parameter bounds until a class is reached. The
 * index checks share badIndexMessage, so their messages and the negative-size failure stay the
 * same across them.
 */
package app.checks

import com.google.android.gms.internal.measurement.ab_2
import com.google.android.gms.internal.measurement.bb_2
import com.google.android.gms.internal.measurement.gd_2
import com.google.android.gms.internal.measurement.jd_2
import com.google.android.gms.internal.measurement.mb_2
import com.google.android.gms.internal.measurement.nb_2
import com.google.android.gms.internal.measurement.rc_2
import com.google.android.gms.internal.measurement.sb_2
import com.google.android.gms.internal.measurement.sc_2
import com.google.android.gms.internal.measurement.sd_2
import com.google.android.gms.internal.measurement.tb_2
import com.google.android.gms.internal.measurement.tc_2
import com.google.android.gms.internal.measurement.ua_2
import com.google.android.gms.internal.measurement.va_2
import com.google.android.gms.internal.measurement.vd_2
import com.google.android.gms.internal.measurement.wc_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import measurement.Resolvable
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import reflection.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import util.CommonUtils
import java.util.Collections
import java.util.Objects

/**
 * kind is fixed at construction and is read only by resolve.
 */
open class Preconditions(@JvmField val kind: Int) : Resolvable {

    /**
     * Each kind reads the n holder of one class, casts what get returns to a paired type and calls
     * one method on it. A holder whose value has another type fails with ClassCastException. Kind
     * 8 converts its result to Int. Every kind outside 1 to 9, including 0 and negatives, takes
     * the else branch.
     */
    override fun resolve(): Any? {
        return when (this.kind) {
            1 -> (va_2.n.get() as ua_2).c()
            2 -> (sd_2.n.get() as vd_2).b()
            3 -> (va_2.n.get() as ua_2).G()
            4 -> (tb_2.n.get() as sb_2).c()
            5 -> (sc_2.n.get() as rc_2).b()
            6 -> (va_2.n.get() as ua_2).C()
            7 -> (tc_2.n.get() as wc_2).c()
            8 -> (bb_2.n.get() as ab_2).c().toInt()
            9 -> (gd_2.n.get() as jd_2).a()
            else -> (nb_2.n.get() as mb_2).b()
        }
    }

    /**
     * Does nothing here; it is open so subclasses can react to a ClassId.
     */
    open fun observeClassId(classId: ClassId?) {
    }

    companion object {
        @JvmStatic
        fun checkNotNull(obj: Any?, message: String?) {
            // Only null fails, with the caller's message; any other value returns normally.
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size minus one, so index 3 with size 3 fails with "index
            // (3) must be less than size (3)".
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    if (index < 0) {
                        CommonUtils.format("%s (%s) must not be negative", "index", index)
                    } else {
                        // A negative size is reported as IllegalArgumentException rather than as
                        // an index error, but only when the index is non-negative; index -1 still
                        // yields the negative-index message.
                        if (size < 0) {
                            throw IllegalArgumentException("negative size: $size")
                        }
                        CommonUtils.format("%s (%s) must be less than size (%s)", "index", index, size)
                    }
                )
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, an index equal to size is allowed as the position after
            // the last element. Index 5 with size 5 passes, while index 6 gives "index (6) must
            // not be greater than size (5)".
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Accepts 0 <= start <= end <= size, so an empty range with start equal to end passes,
            // even when both equal size.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end < 0 || end > size) {
                            badIndexMessage(end, size, "end index")
                        } else {
                            CommonUtils.format("end index (%s) must not be less than start index (%s)", end, start)
                        }
                    } else {
                        badIndexMessage(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun badIndexMessage(index: Int, size: Int, desc: String?): String {
            // The checks run in this order, so a negative index is reported even when size is also
            // negative; desc names the value in the message.
            return if (index < 0) {
                CommonUtils.format("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                CommonUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, fqName: FqName): ReflectJavaAnnotation? {
            for (annotation in annotations) {
                // Each annotation is matched by the fully qualified name of its annotation class.
                // The first match in array order is wrapped, and an empty array or no match gives
                // null.
                val annotationFqName = ReflectClassUtilKt.getClassId(
                    annotation.annotationClass.java
                ).asSingleFqName()
                if (annotationFqName == fqName) {
                    return ReflectJavaAnnotation(annotation)
                }
            }
            return null
        }

        @JvmStatic
        fun toAnnotationList(annotations: Array<Annotation>): ArrayList<ReflectJavaAnnotation> {
            // Pre-sized to the array length; order is kept and every annotation is wrapped, with
            // no filtering.
            val list = ArrayList<ReflectJavaAnnotation>(annotations.size)
            for (annotation in annotations) {
                list.add(ReflectJavaAnnotation(annotation))
            }
            return list
        }

        @JvmStatic
        fun erasureOfClassifier(classifier: KClassifier?): KClass<*> {
            // A class is already its own erasure and ends the recursion.
            if (classifier is KClass<*>) return classifier
            // Any classifier that is neither a class nor a type parameter, including null, fails
            // here.
            if (classifier !is KTypeParameter) {
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            } else {
                val upperBounds = classifier.upperBounds

                // Prefers the first bound that is a class, but neither an interface nor an annotation class.
                var classBound: KType? = null
                for (bound in upperBounds) {
                    // Bounds are cast to KTypeImpl, and the descriptor is a class descriptor only
                    // when the bound names a class, so type-parameter bounds are skipped. For T :
                    // Comparable<T>, Number, the interface is passed over and Number is chosen.
                    val descriptor = (bound as KTypeImpl).type.constructor.declarationDescriptor
                    val classDescriptor = descriptor as? ClassDescriptor
                    if (classDescriptor != null &&
                        classDescriptor.kind != ClassKind.INTERFACE &&
                        classDescriptor.kind != ClassKind.ANNOTATION_CLASS
                    ) {
                        classBound = bound
                        break
                    }
                }

                // Without a class bound, falls back to the bound firstOrNull returns, which may
                // be a type parameter and recurses; with no bound the erasure is Any.
                val bound = classBound ?: upperBounds.firstOrNull()
                return if (bound != null) erasureOfType(bound) else Any::class
            }
        }

        @JvmStatic
        fun erasureOfType(type: KType): KClass<*> {
            // Only the classifier matters here; type arguments and nullability do not change the
            // result, so List<String>? erases to List.
            val classifier = type.classifier
            // A null classifier ends in KotlinReflectionInternalError naming the whole type.
            val erasure = if (classifier === null) null else erasureOfClassifier(classifier)
            return erasure ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        }

        @JvmStatic
        fun unmodifiableSetOf(elements: Array<out Any?>): Set<Any> {
            val set: MutableSet<Any> = HashSet(elements.size)
            for (element in elements) {
                // A null element throws NullPointerException, and the method stops at that
                // element.
                val item: Any = Objects.requireNonNull<Any>(element)
                // add returns false for an element equal to one already present, so ["a", "b",
                // "a"] fails with "duplicate element: a".
                if (!set.add(item)) {
                    throw IllegalArgumentException("duplicate element: $item")
                }
            }
            // The returned view cannot be modified, and its iteration order follows the HashSet,
            // not the array.
            return Collections.unmodifiableSet(set)
        }
    }
}
