/*
 * Holds integer codes that a component's widget value is compared against.
 */
package com.cydelio.model.component;

public class ComponentType {
    public final static int TongLanHengFu = 3;
}
