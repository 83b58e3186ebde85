/*
 * Declares an empty package-private class with no members.
 */
package widget;

class Placeholder {

}
