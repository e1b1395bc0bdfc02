// Stand-in for the code-scanner library's (com.budiyev.android:code-scanner, not served) DecodeCallback.
package callbacks;

import com.google.zxing.Result;

/** Gets each code the scanner decodes, on the main thread. */
public interface ScanResultListener {
    void onDecoded(Result result);
}
