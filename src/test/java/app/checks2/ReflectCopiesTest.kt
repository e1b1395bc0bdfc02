/*
 * Checks the return-type checkers and the clone function against the built-ins of the reflection
 * library, and checks that a new ResumableState accepts a value. The first test resolves equals
 * and hashCode on Any's member scope and feeds them to the Boolean and Int checkers. It then asks
 * CloneableClassScope for clone and pins its modality, visibility and return type.
 */
package app.checks2

import app.builtins.CloneableClassScope
import app.builtins2.DefaultBuiltIns
import continuation.ResumableState
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReflectCopiesTest {
    @Test
    fun checkersTakeTheirTypeFromTheBuiltInsAndCloneIsOneOpenProtectedFunction() {
        val any = DefaultBuiltIns.DEFAULT.any
        val scope = any.unsubstitutedMemberScope
        // single() fails the test if the scope contributes no equals or more than one.
        val equals = scope.getContributedFunctions(Name.identifier("equals"), NoLookupLocation.FROM_TEST).single()
        val hashCode = scope.getContributedFunctions(Name.identifier("hashCode"), NoLookupLocation.FROM_TEST).single()
        // equals passes the Boolean checker and fails the Int one, so each checker tests its own
        // return type rather than accepting any function.
        assertTrue(ReturnTypeChecker.BooleanReturnChecker.BOOLEAN_CHECKER.check(equals))
        assertFalse(ReturnTypeChecker.IntReturnChecker.INT_CHECKER.check(equals))
        assertTrue(ReturnTypeChecker.IntReturnChecker.INT_CHECKER.check(hashCode))

        // The storage manager's label only names it; the scope is built over Any's descriptor and
        // asked for its clone function.
        val clone = CloneableClassScope(LockBasedStorageManager("test"), any)
            .getContributedFunctions(CloneableClassScope.CLONE_NAME, NoLookupLocation.FROM_TEST).single()
        // Clone must be exactly one open, protected function returning the built-in Any type.
        assertEquals(Modality.OPEN, clone.modality)
        assertEquals(DescriptorVisibilities.PROTECTED, clone.visibility)
        assertEquals(DefaultBuiltIns.DEFAULT.anyType, clone.returnType)
    }

    @Test
    fun aValueQueuedOnAResumableStateReportsItResumed() {
        // The first tryResume on a fresh state reports true.
        assertTrue(ResumableState<String>().tryResume("value", Any()))
    }
}
