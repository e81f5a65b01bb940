/*
 * Empty subclass of BaseState that adds no members of its own.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.session.BaseState;

public class BaseBean extends BaseState {
}
