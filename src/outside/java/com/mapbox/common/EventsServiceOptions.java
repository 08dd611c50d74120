package com.mapbox.common;

import app.integration.StringBuilderUtils;
import app.integration.AppCallbacks;

import java.io.Serializable;
import java.util.Objects;

/**
 * Events service construction parameters
 */
public class EventsServiceOptions implements Serializable {

    /**
     * Mapbox access token
     **/
    private final String token;
    /**
     * Additional user-agent request header fragment
     */
    private final String userAgentFragment;
    /**
     * Base URL to send events to
     */
    private final String baseURL;

    /**
     * Construct EventsServiceOptions Object
     */
    public EventsServiceOptions(String token, String userAgentFragment, String baseURL) {
        this.token = token;
        this.userAgentFragment = userAgentFragment;
        this.baseURL = baseURL;
    }

    /**
     * Returns string representation of the Object.
     * @return a string representation of the Object.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append("token: ");
        // The token is printed as-is, so the result carries the access token wherever it is
        // logged.
        AppCallbacks.appendFieldString(token, stringBuilder, ", userAgentFragment: ");
        AppCallbacks.appendFieldString(userAgentFragment, stringBuilder, ", baseURL: ");
        return StringBuilderUtils.appendAndBuild(baseURL, stringBuilder, "]");
    }
    /**
     * Testing two objects for equality.
     * @param obj The reference object with which to compare.
     * @return {@code true} if this object is the same as the obj
     * argument; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because getClass() is compared, a subclass instance never equals a base instance, even
        // when the fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EventsServiceOptions rhs = (EventsServiceOptions) obj;
        // Objects.equals treats two null fields as equal, so options built with nulls can still
        // compare equal.
        if (!Objects.equals((Object)token, (Object)rhs.token))  return false;
        if (!Objects.equals((Object)userAgentFragment, (Object)rhs.userAgentFragment))  return false;
        return Objects.equals((Object)baseURL, (Object)rhs.baseURL);
    }
    /**
     * Generate a hash code for a object.
     * @return the hash code for a object.
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals(), so equal objects always get equal hash codes.
        // Null fields hash without error.
        return Objects.hash((Object)token, (Object)userAgentFragment, (Object)baseURL);
    }

    /**
     * Get the request baseURL the events service is configured with
     *
     * @return base URL
     */
    @Deprecated
    public String getBaseURL() {
        return baseURL;
    }
    /**
     * Get the access-token the events service is configured with
     * @return mapbox access token
     */
    public String getToken() {
        return token;
    }
    /**
     * Get the user-agent fragment the events service is configured with
     * @return additional user-agent request header fragment
     */
    public String getUserAgentFragment() {
        return userAgentFragment;
    }
}
