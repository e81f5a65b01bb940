/*
 * A response whose model is a StringListData; all its behaviour comes from ApiResponse2.
 */
package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.ApiResponse2;

public class BeanHistoryPresenter extends ApiResponse2<StringListData> {

}
