// Stands in for kotlin-reflect's JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS (internal there):
// the name of @Target's argument.
package annotations

import kotlin.reflect.jvm.internal.impl.name.Name

object AnnotationNames {
    val allowedTargetsName: Name = Name.identifier("allowedTargets")
}
