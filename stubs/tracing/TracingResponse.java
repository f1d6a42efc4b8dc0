// Stand-in for a library-internal class merged into app.ui: the type of CopyFileTask's tracing
// response, which TracingReceiver's own onReceive now sends; app.ui uses no member of it.
package tracing;

public class TracingResponse {
}
