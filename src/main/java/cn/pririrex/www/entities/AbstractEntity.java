/*
 * Empty abstract base type with no members; LiveMessages extends it.
 */
package cn.pririrex.www.entities;

public abstract class AbstractEntity {
}
