/*
 * Declares an installation identifier contract: a nullable id, a delete operation, and a token
 * delivered asynchronously through a Task.
 */
package app.installations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface InstallationId {
    @Nullable
    String getId();

    void delete();

    @NonNull
    Task<String> getToken();
}
