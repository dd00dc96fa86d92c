// Stand-in for data-transport's cct BatchedLogRequest (transport-backend-cct, not on the class
// path): the batch of log requests that one upload sends, encoded field by field as JSON.
package cctmodel;

import java.util.List;

public final class BatchedLogRequest {
    public final List<Object> logRequests;

    public BatchedLogRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
