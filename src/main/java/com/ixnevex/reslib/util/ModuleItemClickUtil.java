/*
 * Declares an empty utility class with no fields or methods.
 */
package com.ixnevex.reslib.util;

public class ModuleItemClickUtil {
}
