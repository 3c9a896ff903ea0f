/*
 * Part of the backend stand-in (see BackendServer): an error answer in the shape the app reads
 * from a failed call's body (com.elritix.common.exception.ErrorModel: code and desc), sent with an
 * HTTP error status so Retrofit hands it to the app's error transform.
 */
package backend;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final int code;

    ApiError(int status, int code, String desc) {
        super(desc);
        this.status = status;
        this.code = code;
    }
}
