/*
 * Answer response that also carries a list of live message items.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMessageList extends AnswerResponse {

    private List<LiveMessageItem2> list;

    public List<LiveMessageItem2> getList() {
        return list;
    }

}
