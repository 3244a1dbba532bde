package com.norvolix.plugin.util;

import app.util2.Md5Hasher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

/**
 * Utility class for signing HTTP requests using a secret key.
 * This class handles signing GET and POST requests based on the provided parameters and secret key.
 */
public class RequestSigner {

    /**
     * Application name.
     */
    public static final String APP_NAME = "YOUR_APP_NAME";

    /**
     * Method for POST requests.
     */
    public static final String METHOD_POST = "POST";

    /**
     * Method for GET requests.
     */
    public static final String METHOD_GET = "GET";

    /**
     * Secret key used for signing requests.
     */
    private static final String SECRET_KEY = "YOUR_SIGNING_SECRET";

    /**
     * User id, sent as gui.
     */
    public static String lastUserId;

    /**
     * User type, sent as gut.
     */
    public static String lastUserType;

    /**
     * Timestamp, sent as gts.
     */
    public static String lastTimestamp;

    /**
     * Anonymous user id, sent as gaui.
     */
    public static String lastAnonUserId;

    /**
     * Header key used in API requests.
     */
    public static final String HEADER_KEY = "X-Yq-Key";

    /**
     * Header for YQCI in API requests.
     */
    public static final String HEADER_YQCI = "X-Yq-Yqci";

    /**
     * Header for MKCI in API requests.
     */
    public static final String HEADER_MKCI = "x-mk-mkci";

    /**
     * Header for request ID in API requests.
     */
    public static final String HEADER_REQUEST_ID = "x-request-id";

    /**
     * Parameter for anonymous authentication.
     */
    public static final String PARAM_IS_ANONYMOUS = "yq_is_anonymous";

    /**
     * Header for authorization token in API requests.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Values of the X-Yq-Key and X-Yq-Yqci headers.
     */
    public static String lastUserKey;
    public static String lastClientInfo;

    /**
     * Value of the yq_is_anonymous header.
     */
    public static String lastIsAnonymous;
    /**
     * Value of the Authorization header.
     */
    public static String lastAuthorization;

    /**
     * Key for the signature name in the request.
     */
    public static final String KEY_SIGN_NAME = "gsn";

    /**
     * Key for the signature method in the request.
     */
    public static final String KEY_SIGN_METHOD = "gsm";

    /**
     * Key for the signature FT value.
     */
    public static final String KEY_SIGN_FT = "gft";

    /**
     * Key for the signature timestamp in the request.
     */
    public static final String KEY_SIGN_TIMESTAMP = "gts";

    /**
     * Key for the access key in the request.
     */
    public static final String KEY_ACCESS_KEY = "gak";

    /**
     * Key for the access token in the request.
     */
    public static final String KEY_ACCESS_TOKEN = "gat";

    /**
     * Key for the authenticated user ID in the request.
     */
    public static final String KEY_AUTH_UID = "gaui";

    /**
     * Key for the UI ID in the request.
     */
    public static final String KEY_UI_ID = "gui";

    /**
     * Key for the user token in the request.
     */
    public static final String KEY_USER_TOKEN = "gut";

    /**
     * Key for the body of the request in POST requests.
     */
    public static final String KEY_BODY = "body";

    /**
     * MD5 algorithm name.
     */
    public static final String MD5_ALGORITHM = "md5";

    /**
     * JSON format name.
     */
    public static final String JSON_FORMAT = "json";

    /**
     * No instances are made; all members are static.
     */
    private RequestSigner() {
    }

    /**
     * Encodes parameters and appends them to the query string.
     *
     * @param params The parameter map.
     * @param sb     The StringBuilder to append encoded parameters.
     * @param key    The parameter key.
     * @throws UnsupportedEncodingException If encoding fails.
     */
    private static void appendEncodedParam(Map<String, String> params, StringBuilder sb, Object key)
            throws UnsupportedEncodingException {
        // A null value for the key makes URLEncoder.encode throw NullPointerException, so every
        // key in the map needs a non-null value.
        final String value = URLEncoder.encode(params.get(key), "UTF-8");
        // URLEncoder produces form encoding, and these replacements turn it into percent-encoding:
        // a space becomes %20 instead of +, ~ stays literal and * is escaped. For example, "a b*~"
        // encodes to "a+b*%7E" and ends as "a%20b%2A~".
        final String encodedValue = value.replace("+", "%20").replace("%7E", "~").replace("*", "%2A");
        sb.append(encodedValue);
    }

    /**
     * Signs a GET request by creating a signature from the provided parameters.
     *
     * @param params The GET parameters.
     * @return The generated signature.
     * @throws IOException If an I/O error occurs during signing.
     */
    public static String signGet(Map<String, String> params) throws IOException {
        // Keys sort in natural String order, which is case-sensitive, so uppercase keys come
        // before lowercase ones.
        final Object[] keys = params.keySet().toArray();
        Arrays.sort(keys); // Sort the parameters alphabetically

        // The signed text is the secret, the method, each key followed by its encoded value with
        // no separators, then the secret again. For {b=1, a=x y} that is secret + GET + ax%20yb1 +
        // secret. Keys are appended unencoded.
        final StringBuilder sb = new StringBuilder();
        sb.append(SECRET_KEY);
        sb.append(METHOD_GET);

        for (final Object key : keys) {
            sb.append(key);
            appendEncodedParam(params, sb, key);
        }

        sb.append(SECRET_KEY);
        return Md5Hasher.INSTANCE.md5(sb.toString());
    }

    /**
     * Signs a POST request by creating a signature from the provided body and parameters.
     * The body is added to the parameters for signing and removed again afterwards.
     *
     * @param body   The request body.
     * @param params The POST parameters.
     * @return The generated signature.
     * @throws IOException If an I/O error occurs during signing.
     */
    public static String signPost(String body, Map<String, String> params) throws IOException {
        // A null body is signed as an empty value. The body entry is added to the caller's map
        // while signing, so the map must be mutable, and any existing body entry is overwritten.
        if (body == null) {
            params.put(KEY_BODY, "");
        } else params.put(KEY_BODY, body);

        final Object[] keys = params.keySet().toArray();
        Arrays.sort(keys); // Sort the parameters alphabetically

        final StringBuilder sb = new StringBuilder();
        sb.append(SECRET_KEY);
        sb.append(METHOD_POST);

        for (final Object key : keys) {
            sb.append(key);
            appendEncodedParam(params, sb, key);
        }

        sb.append(SECRET_KEY);
        // This removes the body entry, including any value the caller had under that key before
        // the call.
        params.remove(KEY_BODY);
        return Md5Hasher.INSTANCE.md5(sb.toString());
    }
}
