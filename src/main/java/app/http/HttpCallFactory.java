package app.http;

import java.util.List;

import resource.Resource;

///
/// A factory for creating HTTP calls.
///
public interface HttpCallFactory {
    /**
     * cachedVersions and requestBody are passed through as given; any may be null depending on the
     * caller.
     */
    HttpCall create(Resource resource, List cachedVersions, byte[] requestBody);
}
