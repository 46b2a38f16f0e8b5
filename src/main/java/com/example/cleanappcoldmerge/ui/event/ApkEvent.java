/*
 * Declares an empty class that holds no fields or methods.
 */
package com.example.cleanappcoldmerge.ui.event;

public class ApkEvent {
}
