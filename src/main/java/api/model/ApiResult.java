package api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer envelope: whether the call succeeded, its data, a message and, for OTP and
 * SIM-binding answers, the kind of error.
 */
public class ApiResult<T> {
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private T data;

    @SerializedName("message")
    private String message;

    @SerializedName("error_type")
    private String errorType;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorType() {
        return errorType;
    }
}
