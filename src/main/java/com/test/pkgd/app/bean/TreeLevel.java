/*
 * Marks the int field TreeBuilder reads as a node's level; it needs runtime retention.
 */
package com.test.pkgd.app.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeLevel {

}
