package cn.evrorio.analysis;

/** A failure with a numeric code (1007: invalid UTF-8 data). */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
