/*
 * Declares an empty package-private class with no fields or methods.
 */
package widget.autoScrollList;

class ListPlaceholder {
}
