// Stand-in for Google's Gmail REST API (a server that can't be had here), serving only the
// endpoints the app calls. This file: an error answered in Google's JSON error shape, so the
// client raises GoogleJsonResponseException with getDetails().getCode().
package standin.gmail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {
    final int code;
    final String reason;

    ApiError(int code, String reason, String message) {
        super(message);
        this.code = code;
        this.reason = reason;
    }

    static ApiError notFound() {
        return new ApiError(404, "notFound", "Requested entity was not found.");
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, "invalidArgument", message);
    }

    /** {"error":{"code":..,"message":..,"errors":[{"domain":"global","reason":..,"message":..}]}} */
    JsonObject toJson() {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        detail.addProperty("message", getMessage());
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", getMessage());
        error.add("errors", errors);
        JsonObject root = new JsonObject();
        root.add("error", error);
        return root;
    }
}
