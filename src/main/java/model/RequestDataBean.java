/*
 * Maps the response wrapper into a ResultBean status object plus the data member kept as text,
 * which has to be parsed again to get objects out of it.
 */
package model;

/** The backend envelope: {"result":{...},"data":...}; data is kept as its JSON text. */
public class RequestDataBean<T> {
    private ResultBean result;
    /**
     * Holds the raw text of the data member; nothing here converts it to any type.
     */
    private String data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class ResultBean {
        /**
         * Primitive boolean, so it reads false whenever the response gives no value for it.
         */
        private boolean success;
        private String code;
        private String message;
        /**
         * Separate from code; both are plain strings with no checks.
         */
        private String errorCode;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }
}
