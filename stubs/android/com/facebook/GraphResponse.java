// Stand-in for Facebook Login (com.facebook, not rebuilt): GraphResponse, the answer to a Graph
// request, passed to the request's callback beside the answer's object.
package com.facebook;

/** The answer to a {@link GraphRequest}. */
public final class GraphResponse {

    GraphResponse() {
    }
}
