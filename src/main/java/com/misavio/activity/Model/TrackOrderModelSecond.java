/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.misavio.activity.Model;

public class TrackOrderModelSecond {
}
