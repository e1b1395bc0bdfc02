/*
 * Stand-in for the Guava Strings.lenientFormat copy inside play-services-measurement (internal to that
 * library; Guava itself is not on the app's class path). Called member only: format.
 */
package util

object CommonUtils {
    /** Puts each argument in place of the next "%s"; arguments left over go at the end in [brackets]. */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            out.append(template, start, at).append(args[i++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (i < args.size) out.append(args.drop(i).joinToString(", ", " [", "]"))
        return out.toString()
    }
}
