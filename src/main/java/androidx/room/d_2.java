package androidx.room;

import androidx.work.impl.WorkerWrapper;

import io.sentry.SpotlightIntegration;
import io.sentry.i3_2;
import io.sentry.k0_2;
import io.sentry.m3_2;
import io.sentry.w_2;
import io.sentry.y0_2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import s6.i_2;
import s6.i_2$a;

public final class d_2 implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    public d_2(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) this.n, (String) this.o);
                return;
            case 1:
                WorkerWrapper.a((WorkerWrapper) this.n, (i6.c_2) this.o);
                return;
            case 2:
                // Passes the shutdown timeout, in milliseconds, to k0_2.a.
                long shutdownTimeoutMillis = ((w_2) this.n).a.getShutdownTimeoutMillis();
                ((k0_2) this.o).a(shutdownTimeoutMillis);
                return;
            case 3:
                y0_2 envelope = (y0_2) this.o;
                SpotlightIntegration spotlightIntegration = (SpotlightIntegration) this.n;
                spotlightIntegration.getClass();
                try {
                    m3_2 options = spotlightIntegration.m;
                    if (options == null) {
                        // This exception is caught by the outer catch and logged; it does not
                        // leave run().
                        throw new IllegalArgumentException("SentryOptions are required to send envelopes.");
                    }
                    String url;
                    if (options.getSpotlightConnectionUrl() != null) {
                        url = spotlightIntegration.m.getSpotlightConnectionUrl();
                    } else {
                        url = io.sentry.util.g_2.a ? "http://10.0.2.2:8969/stream" : "http://localhost:8969/stream";
                    }
                    HttpURLConnection httpURLConnection = SpotlightIntegration.j(url);
                    // Try-with-resources closes the gzip stream, writing its trailer, and the
                    // output stream before finally runs, so getResponseCode sees the whole body.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        spotlightIntegration.m.getSerializer().b(envelope, gzipOutputStream);
                    } catch (Throwable e) {
                        spotlightIntegration.n.d(i3_2.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", e);
                    } finally {
                        // Always reports the response code and releases the connection.
                        spotlightIntegration.n.f(i3_2.DEBUG, "Envelope sent to spotlight: %d", Integer.valueOf(httpURLConnection.getResponseCode()));
                        SpotlightIntegration.e(httpURLConnection);
                    }
                } catch (Exception e) {
                    spotlightIntegration.n.d(i3_2.ERROR, "An exception occurred while creating the connection to spotlight.", e);
                }
                return;
            default:
                Callable callable = (Callable) this.n;
                i_2.b completer = (i_2.b) this.o;
                // Only Exception subclasses go to setException; an Error propagates out of run()
                // and leaves the completer unset.
                try {
                    Object result = callable.call();
                    ((i_2$a) completer).this$0.set(result);
                    return;
                } catch (Exception e) {
                    ((i_2$a) completer).this$0.setException(e);
                    return;
                }
        }
    }
}
