/*
 * Paging contract: read and write the current page number and the page size.
 */
package net.calronix.lazy.repository.net.interfaces;

public interface IPageSize {
    int getPage();
    void setPage(int page);

    void setPageSize(int pageSize);

    int getPageSize();
}
