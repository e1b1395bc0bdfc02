/*
 * Bundles an extension registry with the generated protobuf extensions that attach annotation
 * lists, and one compile-time value, to each kind of metadata message. Callers read an element's
 * annotations by passing the matching extension to that message.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation as ProtoAnnotation
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class as ProtoClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Constructor as ProtoConstructor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry as ProtoEnumEntry
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as ProtoFunction
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property as ProtoProperty
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeAlias as ProtoTypeAlias
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter as ProtoTypeParameter
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter as ProtoValueParameter

/**
 * Each extension's type parameters give the message it extends and what it stores. Most store a
 * list of annotations, but compileTimeValues stores a single argument value on a property. The
 * getter and setter extensions both extend the property message, so they are told apart by the
 * extension object rather than by the message type.
 */
open class ProtobufExtensions(
    val extensionRegistry: ExtensionRegistryLite,
    // Accepted but not kept.
    packageExtension: GeneratedExtension<*, *>,

    val classAnnotations: GeneratedExtension<ProtoClass, List<ProtoAnnotation>>,
    val constructorAnnotations: GeneratedExtension<ProtoConstructor, List<ProtoAnnotation>>,
    val functionAnnotations: GeneratedExtension<ProtoFunction, List<ProtoAnnotation>>,
    val propertyAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>,
    val propertyGetterAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>,
    val propertySetterAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>,
    val enumEntryAnnotations: GeneratedExtension<ProtoEnumEntry, List<ProtoAnnotation>>,
    val compileTimeValues: GeneratedExtension<ProtoProperty, ProtoAnnotation.Argument.Value>,
    val valueParameterAnnotations: GeneratedExtension<ProtoValueParameter, List<ProtoAnnotation>>,
    val typeParameterAnnotations: GeneratedExtension<ProtoTypeParameter, List<ProtoAnnotation>>,
    val typeAliasAnnotations: GeneratedExtension<ProtoTypeAlias, List<ProtoAnnotation>>,
) {
    /**
     * This field and the three below have no constructor parameter and are final vals set to null,
     * so they are always null, even in subclasses. Code reading them must handle null and skip
     * those annotations.
     */
    val functionReceiverAnnotations: GeneratedExtension<ProtoFunction, List<ProtoAnnotation>>? = null
    val propertyReceiverAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>? = null
    val propertyFieldAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>? = null
    val propertyDelegateAnnotations: GeneratedExtension<ProtoProperty, List<ProtoAnnotation>>? = null
}
