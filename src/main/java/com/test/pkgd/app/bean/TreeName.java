/*
 * Marks the String field TreeBuilder reads as a node's display name; runtime retention needed.
 */
package com.test.pkgd.app.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeName {

}
