// Stand-in for the code-scanner library's (com.budiyev.android:code-scanner, not served) ErrorCallback.
package callbacks;

/** Gets a failure to open or run the camera, on the main thread. */
public interface ErrorListener {
    void onError(Throwable thrown);
}
