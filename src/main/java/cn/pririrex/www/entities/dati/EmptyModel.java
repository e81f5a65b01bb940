/*
 * Declares a class with no fields or methods, so it carries no data at all.
 */
package cn.pririrex.www.entities.dati;

public class EmptyModel {
}
