package app.nullability

/**
 * The description of a [Jsr305Settings]: its global level, its migration level and each user level.
 */
class SettingsInitializer(private val settings: Jsr305Settings) : () -> Array<String> {
    override fun invoke(): Array<String> = buildList {
        add(settings.globalLevel.description)
        settings.migrationLevel?.let { add("under-migration:${it.description}") }
        settings.userLevels.forEach { add("@${it.key}:${it.value.description}") }
    }.toTypedArray()
}
