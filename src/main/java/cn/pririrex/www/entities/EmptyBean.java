/*
 * Declares no fields or methods, so only the members inherited from Object exist.
 */
package cn.pririrex.www.entities;

public class EmptyBean {

    /**这个结构没有任何字段**/

}
