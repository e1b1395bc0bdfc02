/*
 * Holds nullability report levels: a global level, an optional migration level and a
 * per-annotation map that is always empty here. equals and hashCode both use all three values, so
 * settings with equal levels compare equal and hash alike.
 */
package app.nullability

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.name.FqName

public class Jsr305Settings(
    public val globalLevel: ReportLevel,
    public val migrationLevel: ReportLevel?
) {

    public val userLevels: Map<FqName, ReportLevel> = emptyMap()

    init {
        // The lazy value is created but never read.
        lazy(SettingsInitializer(this))
    }

    /**
     * True only when both levels are IGNORE. A null migrationLevel makes this false.
     */
    public val ignoreAll: Boolean = globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE

    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (any !is Jsr305Settings) return false
        if (globalLevel != any.globalLevel) return false
        if (migrationLevel != any.migrationLevel) return false
        if (userLevels != any.userLevels) return false
        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migrationLevel contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userLevels.hashCode()
        return result
    }

    override fun toString(): String {
        // userLevels is printed under the label userDefinedLevelForSpecificAnnotation.
        return "Jsr305Settings(globalLevel=" + globalLevel + ", migrationLevel=" + migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userLevels + ")"
    }
}
