/*
 * Declares an empty package-private class with no members or behaviour.
 */
package components.net.clr.network.httpheader;

class HttpHeaderHelper {
}
