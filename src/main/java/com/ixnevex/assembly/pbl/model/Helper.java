/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnevex.assembly.pbl.model;

public class Helper {

}
