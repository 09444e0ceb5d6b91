/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.torvirel.lylf.utility;

public class Validation {

}
