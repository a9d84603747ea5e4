/*
 * Response holding a title and a content text, both read-only once deserialized.
 */
package net.calronix.lazy.repository.net.dto;

public class DriverCancelOrderTipBean extends BaseBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
