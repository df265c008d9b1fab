package com.ixnevex.model;

/**
 * An item of a module list; no field of it is read yet.
 */
public class ModuleItem {
}
