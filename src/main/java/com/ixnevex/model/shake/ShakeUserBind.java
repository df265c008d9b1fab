/*
 * Declares an empty model class with no fields or methods.
 */
package com.ixnevex.model.shake;

public class ShakeUserBind {
}
