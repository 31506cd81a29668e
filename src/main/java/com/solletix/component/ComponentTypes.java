/*
 * Type-name string constants, each equal to its own field name.
 */
package com.solletix.component;

public class ComponentTypes
{
    public static final String beRender = "beRender";
    public static final String beUI = "beUI";
    public static final String beCollision = "beCollision";
}
