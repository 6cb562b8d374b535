/*
 * Declares RadioSegmentSelection as a class with no members, constructor parameters or behavior.
 */
package com.seldaro.ui.component.input

class RadioSegmentSelection {
}
