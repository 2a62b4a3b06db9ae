/*
 * An empty public class with no fields, constructors or methods.
 */
package com.sybetor.bdmessage.wrapper;

@SuppressWarnings("unused")
public class UpdateWrapper {
}
