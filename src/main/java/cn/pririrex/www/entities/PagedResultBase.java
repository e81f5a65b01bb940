package cn.pririrex.www.entities;

/**
 * A socket reply that carries one page of a list; the list itself is declared by each subclass.
 */
public class PagedResultBase extends AnswerResponse {

}
