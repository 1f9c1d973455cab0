/*
 * Reports a method call's outcome either as a success value or as an error code, message and
 * details.
 */
package channel;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
