/*
 * Declares an empty package-private class with no members.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

class MassResponsePlaceholder {
}
