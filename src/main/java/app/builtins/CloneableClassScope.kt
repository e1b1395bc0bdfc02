/*
 * Builds the member scope of a class descriptor that supplies a clone function. The storage
 * manager and containing class go to the GivenFunctionsMemberScope base, which takes the class's
 * declared functions from computeDeclaredFunctions, and lookup recording goes to the MemberScope
 * default.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class CloneableClassScope(storageManager: StorageManager, containingClass: ClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {
    /**
     * Returns exactly one declaration named clone, marked OPEN.
     */
    public override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // Kind DECLARATION makes clone count as declared by the class itself, not inherited; it
        // carries no annotations and no source element.
        val result = SimpleFunctionDescriptorImpl.create(
            containingClass, AnnotationsImpl(emptyList()),
            CLONE_NAME,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE
        )


        // No extension receiver, the class itself as dispatch receiver so clone is called on an
        // instance, empty lists so it takes no parameters, and Any from the class's built-ins as
        // its return type.
        result.initialize(
            null,
            containingClass.thisAsReceiverParameter,
            emptyList(),
            emptyList(),
            emptyList(),
            DescriptorUtilsKt.getBuiltIns(containingClass).anyType,
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED
        )
        // Each call builds a new descriptor.
        return listOf(result)
    }

    // kotlin-reflect keeps this interface default only as a bridge, which Kotlin does not see
    override fun recordLookup(name: Name, location: LookupLocation) = MemberScope.DefaultImpls.recordLookup(this, name, location)

    companion object {
        // @JvmField exposes the name as a static field, so Java reads it without going through
        // Companion.
        @JvmField
        val CLONE_NAME: Name = Name.identifier("clone")
    }
}
