/*
 * An empty class with no members; none of the repositories here extends it.
 */
package com.sybetor.bdmessage.repository;

public class BaseInteractor {
}
