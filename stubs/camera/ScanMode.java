// Stand-in for the code-scanner library's (com.budiyev.android:code-scanner, not served) ScanMode.
package camera;

/** SINGLE stops decoding after the first code, CONTINUOUS goes on, PREVIEW never decodes. */
public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
